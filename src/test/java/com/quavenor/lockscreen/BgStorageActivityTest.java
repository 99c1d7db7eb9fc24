/*
 * Drives the launcher activity under Robolectric as a user would, against a storage folder holding
 * one real image copied from the assets. Setup builds the activity through create, start and
 * resume and finds its grid; the helpers read the grid's items, scroll a cell into view, tap it,
 * or long-press it and pick a context-menu entry. The tests check the first-launch service start,
 * choosing a background and the auto-change guard, cropping, deleting and hiding, the gallery,
 * settings and help buttons, and the exit menu.
 */
package com.quavenor.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavenor.lockscreen.activity.BgStorageActivity;
import com.quavenor.lockscreen.activity.HelpActivity;
import com.quavenor.lockscreen.activity.SettingsActivity;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.other.LockScreenService;
import com.quavenor.lockscreen.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background library (the launcher) and the help page it opens. */
@RunWith(RobolectricTestRunner.class)
public class BgStorageActivityTest {
	private static final String BUNDLED = "lsimages/bg_002.jpg";
	/**
	 * Unique per run and deleted after each test, so tests never see each other's file.
	 */
	private final File own = new File(Constants.BG_STORAGE_DIR, "tbg_lib_" + System.nanoTime() + ".jpg");
	private Application app;
	private BgStorageActivity activity;
	private GridView grid;

	@Before
	public void openWithOwnFile() throws Exception {
		app = RuntimeEnvironment.getApplication();
		new File(Constants.BG_STORAGE_DIR).mkdirs();
		// A copy of a bundled JPEG gives the own file real image content.
		try (InputStream in = app.getAssets().open("lsimages/bg_003.jpg")) {
			Files.copy(in, own.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		activity = Robolectric.buildActivity(BgStorageActivity.class).setup().get();
		grid = TestSupport.find(activity.getWindow().getDecorView(), GridView.class, null);
	}

	@After
	public void removeOwnFile() {
		own.delete();
	}

	@Test
	public void firstLaunchStartsServiceAndTapSetsBackgroundUnlessAutoChange() {
		// The service was started while the activity was set up, and its class name is resolved
		// through the package manager.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LockScreenService.class.getName(), app.getPackageManager().resolveService(service, 0).serviceInfo.name);
		assertTrue(PrefsUtil.getDefPrefs(app).getBoolean("PREF_LAUNCHED_LOCK_SCREEN_SERVICE", false));

		assertTrue(items().contains(own.getAbsolutePath()));
		assertTrue(items().contains(BUNDLED));

		// A tap stores the path both as the user's choice and as the current background.
		click(BUNDLED);
		assertEquals(BUNDLED, PrefsUtil.getDefPrefs(app).getString("PREF_USER_SELECTED_BG_FILE", null));
		assertEquals(BUNDLED, PrefsUtil.getDefPrefs(app).getString("PREF_CURRENT_BACKGROUND", null));
		assertEquals("成功设为锁屏背景", ShadowToast.getTextOfLatestToast());

		// With automatic change on, a tap is refused with a toast and both stored paths stay as
		// they were.
		PrefsUtil.getDefPrefs(app).edit().putBoolean("PREF_SETTING_AUTOMATIC_CHANGE_BG", true).commit();
		click(own.getAbsolutePath());
		assertEquals("选择单张图片请先关闭设置中的\"自动更换背景\"选项", ShadowToast.getTextOfLatestToast());
		assertEquals(BUNDLED, PrefsUtil.getDefPrefs(app).getString("PREF_USER_SELECTED_BG_FILE", null));
		assertEquals(BUNDLED, PrefsUtil.getDefPrefs(app).getString("PREF_CURRENT_BACKGROUND", null));
	}

	@Test
	public void longPressMenuCropsOwnFilesAndDeletesOrHides() {
		// Bundled images can't be cropped: only a toast follows and no activity is started.
		choose(BUNDLED, "裁剪");
		assertEquals("默认主题图片不能裁剪", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		choose(own.getAbsolutePath(), "裁剪");
		// The crop request reads and writes the same file, given as both data and output.
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(own), crop.intent.getData());
		assertEquals(Uri.fromFile(own), crop.intent.getParcelableExtra("output"));

		// Deleting a bundled image only hides it through the stored hidden list.
		choose(BUNDLED, "从背景库中删除");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PrefsUtil.getDefPrefs(app).getString("PREF_USER_HIDE_BG_FILES", "").contains(BUNDLED));
		assertFalse(items().contains(BUNDLED));

		choose(own.getAbsolutePath(), "从背景库中删除");
		assertFalse(own.exists());
		assertFalse(items().contains(own.getAbsolutePath()));
		assertTrue(items().contains("lsimages/bg_001.jpg"));
	}

	@Test
	public void buttonsAndExitMenu() {
		TestSupport.find(activity.getWindow().getDecorView(), Button.class, "从相册选图").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		Uri output = pick.intent.getParcelableExtra("output");
		// The picked image is to be saved in the storage folder.
		assertEquals(new File(Constants.BG_STORAGE_DIR).getAbsolutePath(), new File(output.getPath()).getParent());
		// An OK result with no data is enough for the added-to-library toast.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
		assertEquals("图片已经添加到背景库", ShadowToast.getTextOfLatestToast());

		TestSupport.find(activity.getWindow().getDecorView(), Button.class, "锁屏设置").performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// The help page opens and shows its text.
		TestSupport.find(activity.getWindow().getDecorView(), Button.class, "锁屏帮助").performClick();
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		String text = helpActivity.getString(R.string.about_text);
		// The help text is checked for a fixed substring, then found shown in a TextView.
		assertTrue(text.contains("0000"));
		assertNotNull(TestSupport.find(helpActivity.getWindow().getDecorView(), TextView.class, text));

		// The top button is the only one without text.
		TestSupport.find(activity.getWindow().getDecorView(), Button.class, "").performClick();
		assertEquals("丧心病狂开发中...", ShadowToast.getTextOfLatestToast());

		// A RoboMenu lets the options menu be built and its item selected without a real menu
		// panel.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("退出", menu.getItem(0).getTitle());
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		assertTrue(activity.isFinishing());
	}

	/** The backgrounds as the grid's adapter gives them. */
	private List<String> items() {
		// Reads positions straight from the adapter, so it lists backgrounds whether or not their
		// cells are on screen.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			list.add((String) grid.getAdapter().getItem(i));
		}
		return list;
	}

	/** Brings the cell of that background on screen and returns it. */
	private View cell(String path) {
		int position = items().indexOf(path);
		assertTrue(path, position >= 0);
		// setSelection scrolls the grid and idling the main looper runs the layout, so the cell
		// exists as a child.
		grid.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes start at the first visible position, not at zero.
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		assertNotNull(cell);
		return cell;
	}

	private void click(String path) {
		View cell = cell(path);
		// performItemClick goes through the grid's item-click listener, passing id 0.
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
	}

	/** Long-presses the cell (the grid's own long-press path) and picks that context-menu entry. */
	private void choose(String path, String entry) {
		// True means a context menu was shown; its entries are then read as the list of the latest
		// alert dialog.
		assertTrue(grid.showContextMenuForChild(cell(path)));
		ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (entry.equals(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString())) {
				shadowOf(menu).performItemClick(i);
				// Idling lets work posted by the menu choice finish before the test checks its
				// effects.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no entry has the title, so a renamed menu item fails with its name.
		throw new AssertionError("no menu entry " + entry);
	}
}
