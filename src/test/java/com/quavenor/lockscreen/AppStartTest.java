/*
 * Runs LSApp's startup under Robolectric and checks the background list it builds: files in the
 * storage folder first, then the bundled images minus the hidden ones. A stored version equal to
 * the manifest's keeps the hidden list; an older one clears it and stores the new version. It also
 * checks that the launcher opens the background grid and that screen_width is the shorter side in
 * landscape.
 */
package com.quavenor.lockscreen;

import android.content.Intent;
import android.widget.GridView;

import com.quavenor.lockscreen.activity.BgStorageActivity;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** App start: LSApp as the manifest creates it, and the launcher it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private static final String B1 = "lsimages/bg_001.jpg", B2 = "lsimages/bg_002.jpg", B3 = "lsimages/bg_003.jpg";
	/**
	 * A unique name per run keeps this file apart from others in the shared folder; it is deleted
	 * after each test.
	 */
	private final File own = new File(Constants.BG_STORAGE_DIR, "tbg_start_" + System.nanoTime() + ".jpg");

	@After
	public void removeOwnFile() {
		own.delete();
	}

	@Test
	public void bgListIsOwnFilesThenBundledLessHiddenAndAnUpgradeClearsHidden() throws Exception {
		LSApp app = (LSApp) RuntimeEnvironment.getApplication();
		int manifestVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		new File(Constants.BG_STORAGE_DIR).mkdirs();
		// An empty file is enough, since only its path is checked.
		assertTrue(own.createNewFile());

		// Same version as stored: the hidden list stands.
		PrefsUtil.getDefPrefs(app).edit().putInt("PREF_VERSION_CODE", manifestVersion)
				.putString("PREF_USER_HIDE_BG_FILES", B2).commit();
		// onCreate is called again so startup reruns against the preferences just written.
		app.onCreate();
		List<String> list = LSApp.getBgList();
		assertTrue(list.contains(own.getAbsolutePath()));
		// The bundled images close the list in order, with B2 left out.
		assertEquals(Arrays.asList(B1, B3), list.subList(list.size() - 2, list.size()));
		assertEquals(B2, PrefsUtil.getDefPrefs(app).getString("PREF_USER_HIDE_BG_FILES", null));
		// Everything before the bundled images comes from the storage folder.
		for (String path : list.subList(0, list.size() - 2)) {
			assertTrue(path, path.startsWith(new File(Constants.BG_STORAGE_DIR).getAbsolutePath()));
		}

		// An older stored version is an upgrade: hidden images come back, the version is stored.
		PrefsUtil.getDefPrefs(app).edit().putInt("PREF_VERSION_CODE", manifestVersion - 1).commit();
		app.onCreate();
		list = LSApp.getBgList();
		assertEquals(Arrays.asList(B1, B2, B3), list.subList(list.size() - 3, list.size()));
		// The list is cleared to an empty string, not removed, since a removed key would read as
		// null.
		assertEquals("", PrefsUtil.getDefPrefs(app).getString("PREF_USER_HIDE_BG_FILES", null));
		assertEquals(manifestVersion, PrefsUtil.getDefPrefs(app).getInt("PREF_VERSION_CODE", 0));
		assertNotNull(app.getBitmapLoader());

		// The manifest's launcher opens the background grid over that list.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(BgStorageActivity.class.getName(), launch.getComponent().getClassName());
		BgStorageActivity activity = Robolectric.buildActivity(BgStorageActivity.class, launch).setup().get();
		GridView grid = TestSupport.find(activity.getWindow().getDecorView(), GridView.class, null);
		// One grid cell per background in the list.
		assertEquals(LSApp.getBgList().size(), grid.getAdapter().getCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void screenWidthIsTheShorterSide() {
		android.util.DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		assertTrue(metrics.widthPixels > metrics.heightPixels);
		// In landscape the wider metric is the width, yet screen_width still takes the shorter
		// side; xScale is that width over 480, e.g. 1.0 for a 480-wide side.
		assertTrue(LSApp.screen_width < LSApp.screen_height);
		assertEquals(LSApp.screen_width / 480f, LSApp.xScale, 0.0001f);
	}
}
