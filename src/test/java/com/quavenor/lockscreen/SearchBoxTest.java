/*
 * Checks the search UI inside a HelpActivity host. DialogUtil.showSearchDialog must show one
 * dialog containing a SearchItem with one hint and one button, and a second call must not add
 * another dialog. SearchPopWin must stay open when its search button is pressed with an empty box,
 * and close once text is entered.
 */
package com.quavenor.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.quavenor.lockscreen.activity.HelpActivity;
import com.quavenor.lockscreen.layout.widget.SearchItem;
import com.quavenor.lockscreen.layout.widget.SearchPopWin;
import com.quavenor.lockscreen.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The search dialog (DialogUtil with SearchItem) and SearchPopWin. */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxTest {

	@Test
	public void searchDialogShowsASearchItemOnce() {
		// Any activity would do as a window host; HelpActivity is only used for that.
		Activity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
		DialogUtil.showSearchDialog(a);
		Dialog dialog = ShadowDialog.getLatestDialog();
		try {
			assertTrue(dialog.isShowing());
			SearchItem item = TestSupport.views(dialog.getWindow().getDecorView(), SearchItem.class).get(0);
			// The expected hint starts with a space, so the comparison is exact, including that
			// space.
			assertEquals(" 此处戳入关键字", TestSupport.views(item, EditText.class).get(0).getHint().toString());
			assertEquals(1, TestSupport.views(item, Button.class).size());

			// Calling a second time while the dialog is showing must reuse it: the latest dialog
			// stays the same object and only one was shown.
			DialogUtil.showSearchDialog(a);
			assertSame(dialog, ShadowDialog.getLatestDialog());
			assertEquals(1, ShadowDialog.getShownDialogs().size());
		} finally {
			// In finally, so the dialog is closed even when an assertion fails.
			dialog.dismiss();
		}
	}

	@Test
	public void searchPopupClosesOnlyWithText() {
		Activity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
		SearchPopWin pop = new SearchPopWin(a);
		pop.showSearchPopupWindow(a.getWindow().getDecorView());
		assertTrue(pop.isShowing());
		Button search = TestSupport.views(pop.getContentView(), Button.class).get(0);
		// With an empty search box the click is ignored, so the popup stays open.
		search.performClick();
		assertTrue(pop.isShowing());
		// With text present, the same button dismisses the popup.
		pop.getSearchEdit().setText("风景");
		search.performClick();
		assertFalse(pop.isShowing());
	}
}
