/*
 * Robolectric tests for HomeHelpActivity, the three-step helper for picking a home app.
 * registerHomes adds two fake home activities, OTHER and SECOND, each with a home intent filter,
 * to the shadow package manager before every test. setDefaultHome then makes one of them, this
 * app, or none the preferred home. The tests click step buttons found by their label text and read
 * the toasts and started intents that Robolectric records. The third step's dialog lists the other
 * homes and saves the chosen one in the default prefs, and the home-launch test reads those prefs
 * back.
 */
package com.quavenor.lockscreen;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;

import com.quavenor.lockscreen.activity.HomeHelpActivity;
import com.quavenor.lockscreen.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-key helper, with home activities registered in Robolectric's package manager. */
@RunWith(RobolectricTestRunner.class)
public class HomeHelpActivityTest {
	private static final ComponentName OTHER = new ComponentName("com.other.home", "com.other.home.Launcher");
	private static final ComponentName SECOND = new ComponentName("com.second.home", "com.second.home.Desk");
	private Application app;
	private PackageManager pm;
	private ComponentName self;

	@Before
	public void registerHomes() throws Exception {
		app = RuntimeEnvironment.getApplication();
		pm = app.getPackageManager();
		// self is this app's HomeHelpActivity as a component: it is the third candidate default
		// home, and it is the entry step 3 must leave out.
		self = new ComponentName(app, HomeHelpActivity.class);
		for (ComponentName home : Arrays.asList(OTHER, SECOND)) {
			// Registering the component makes it resolvable, and the filter lets MAIN/HOME queries
			// return it.
			shadowOf(pm).addActivityIfNotPresent(home);
			shadowOf(pm).addIntentFilterForActivity(home, homeFilter());
		}
	}

	@Test
	public void stepsOneAndTwoFollowTheDefaultHome() {
		HomeHelpActivity activity = open();
		// The buttons are found by their label text, so a changed label breaks the lookup.
		Button step1 = TestSupport.find(activity.getWindow().getDecorView(), Button.class, "清除默认桌面");
		Button step2 = TestSupport.find(activity.getWindow().getDecorView(), Button.class, "设为默认桌面");

		// Another app is the default home: step 1 opens its details page, step 2 sends back.
		setDefaultHome(OTHER);
		step1.performClick();
		Intent details = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// The details page takes a package URI, here built from OTHER's package.
		assertEquals("package:com.other.home", details.getDataString());
		step2.performClick();
		assertEquals("清先返回第一步清空默认桌面", ShadowToast.getTextOfLatestToast());
		// A null result shows that step 2 started nothing while another app is still the default.
		assertNull(shadowOf(app).getNextStartedActivity());

		// No default: the system's chooser ("android") answers; step 2 asks for home.
		setDefaultHome(null);
		// With the chooser flag on and no preferred activity, resolveActivity answers with the
		// system chooser in package "android", which the activity reads as "no default".
		assertEquals("android", pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0).activityInfo.packageName);
		step1.performClick();
		assertEquals("设置成功,请进行第二步操作", ShadowToast.getTextOfLatestToast());
		step2.performClick();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// No component is set, so the system is asked to choose among all home apps.
		assertNull(home.getComponent());

		// This app is the default: both steps say go on to step 3.
		setDefaultHome(self);
		step1.performClick();
		assertEquals("设置成功,请进行第三步操作", ShadowToast.getTextOfLatestToast());
		// Clearing the recorded toast means the next assertion passes only if step 2 shows the
		// text itself, not by reading step 1's toast.
		ShadowToast.reset();
		step2.performClick();
		assertEquals("设置成功,请进行第三步操作", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void stepThreeListsTheOtherHomesAndSavesTheChoice() {
		HomeHelpActivity activity = open();
		TestSupport.find(activity.getWindow().getDecorView(), Button.class, "选择常用桌面").performClick();
		// Step 3 shows its list in a dialog, so the ListView is searched in the latest dialog's
		// window, not the activity's.
		ListView list = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
		List<ComponentName> listed = new ArrayList<ComponentName>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The items are LauncherItem, so their components can be compared directly with the
			// registered ones.
			listed.add(((HomeHelpActivity.LauncherItem) list.getAdapter().getItem(i)).getComponent());
		}
		assertEquals(2, listed.size());
		assertTrue(listed.containsAll(Arrays.asList(OTHER, SECOND)));
		assertFalse(listed.contains(self));

		// The position is looked up because the adapter's order is not asserted.
		int pick = listed.indexOf(SECOND);
		shadowOf(list).performItemClick(pick);
		// Idling the main looper runs the click handling and the dialog dismissal before the prefs
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.second.home", PrefsUtil.getDefPrefs(app).getString("PREF_USER_DESKTOP_PKG_NAME", null));
		assertEquals("com.second.home.Desk", PrefsUtil.getDefPrefs(app).getString("PREF_USER_DESKTOP_CLASS_NAME", null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startedAsHomeForwardsToTheSavedDesktopElseShowsTheSteps() {
		HomeHelpActivity activity = Robolectric.buildActivity(HomeHelpActivity.class).setup().get();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNotNull(TestSupport.find(activity.getWindow().getDecorView(), Button.class, "清除默认桌面"));

		PrefsUtil.getDefPrefs(app).edit().putString("PREF_USER_DESKTOP_PKG_NAME", OTHER.getPackageName())
				.putString("PREF_USER_DESKTOP_CLASS_NAME", OTHER.getClassName()).commit();
		// Launched as a home (MAIN with CATEGORY_HOME) while a saved desktop still resolves, the
		// activity forwards by starting that saved component.
		Robolectric.buildActivity(HomeHelpActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
		assertEquals(OTHER, shadowOf(app).getNextStartedActivity().getComponent());

		// a saved desktop that has since been removed: the steps again
		shadowOf(app).checkActivities(true);
		PrefsUtil.getDefPrefs(app).edit().putString("PREF_USER_DESKTOP_PKG_NAME", "com.gone.home")
				.putString("PREF_USER_DESKTOP_CLASS_NAME", "com.gone.home.Launcher").commit();
		activity = Robolectric.buildActivity(HomeHelpActivity.class).setup().get();
		assertNotNull(TestSupport.find(activity.getWindow().getDecorView(), Button.class, "清除默认桌面"));
	}

	@Test
	public void thirdStepGetsItsFullHeightAndScrollsIntoViewOnTheDefaultScreen() {
		Button step3 = TestSupport.find(open().getWindow().getDecorView(), Button.class, "选择常用桌面");
		// Idling lets the layout pass run, so the button has a real size.
		shadowOf(Looper.getMainLooper()).idle();
		// A height equal to the layout-param height shows that the parent did not squeeze the
		// button.
		assertEquals(step3.getLayoutParams().height, step3.getHeight());
		// Passing true asks the parent scroll views to bring the whole button into view at once;
		// the visible rect must then cover its full height.
		step3.requestRectangleOnScreen(new Rect(0, 0, step3.getWidth(), step3.getHeight()), true);
		Rect shown = new Rect();
		assertTrue(step3.getGlobalVisibleRect(shown));
		assertEquals(step3.getHeight(), shown.height());
	}

	private HomeHelpActivity open() {
		// The extra marks an explicit opening of the steps, as opposed to a launch as home.
		Intent intent = new Intent(app, HomeHelpActivity.class).putExtra("INTENT_DISPLAY_HOMEHELPACTIVITY", true);
		return Robolectric.buildActivity(HomeHelpActivity.class, intent).setup().get();
	}

	/** Makes that activity the preferred home; null leaves none, so the chooser answers. */
	private void setDefaultHome(ComponentName home) {
		// Clearing by package for all three candidates undoes any preferred activity set by an
		// earlier call.
		for (ComponentName c : Arrays.asList(OTHER, SECOND, self)) {
			pm.clearPackagePreferredActivities(c.getPackageName());
		}
		shadowOf(pm).setShouldShowActivityChooser(home == null);
		if (home != null) {
			// The filter comes from homeFilter, so it matches the MAIN/HOME query the activity
			// resolves.
			pm.addPreferredActivity(homeFilter(), IntentFilter.MATCH_CATEGORY_EMPTY, null, home);
		}
	}

	private static IntentFilter homeFilter() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		// Android adds CATEGORY_DEFAULT to implicit activity intents, so a home filter without it
		// would not match them.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		return filter;
	}
}
