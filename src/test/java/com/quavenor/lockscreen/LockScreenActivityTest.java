/*
 * Robolectric tests for LockScreenActivity. They cover the background choice, tilt panning, the
 * slide handle and empty-page unlocks, the clock, the missed-call and unread buttons, and the code
 * pad. Each test writes default prefs through pref, builds a fresh activity with start, and finds
 * views by type under the decor view. The static LockScreenActivity.invalidHome, reset in setUp,
 * is true while a lock screen is up, and every unlock path must clear it. RowsProvider answers the
 * call-log and SMS queries from a static map that setUp empties.
 */
package com.quavenor.lockscreen;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavenor.lockscreen.activity.LockScreenActivity;
import com.quavenor.lockscreen.layout.FullScreenImageLayout;
import com.quavenor.lockscreen.layout.SlideLSLayout;
import com.quavenor.lockscreen.layout.widget.CodeGridView;
import com.quavenor.lockscreen.layout.widget.TimeLSLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen, slide and code modes. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
	private Application app;
	private File ownBg;

	/** Call log and inbox rows; a query's "col=value and ..." selection picks among them. */
	public static class RowsProvider extends ContentProvider {
		/**
		 * The map is keyed by authority, so one provider class registered under two authorities
		 * serves separate lists; it is static because Robolectric creates the provider instances
		 * itself.
		 */
		static final Map<String, List<Map<String, String>>> ROWS = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Only an _id column is offered, so callers can rely on the row count and nothing
			// else.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
			for (Map<String, String> row : ROWS.getOrDefault(uri.getAuthority(), new ArrayList<>())) {
				boolean match = true;
				// Terms are split on "and" in any case, together with the whitespace around it,
				// and a null selection gives no terms, so every row matches. Each term must hold
				// an '=' and its value is compared as plain text after trimming: "type=3 AND
				// new=1" matches a row whose type is "3" and whose new is "1".
				for (String term : selection == null ? new String[0] : selection.split("(?i)\\s+and\\s+")) {
					String[] kv = term.split("=");
					match &= kv[1].trim().equals(row.get(kv[0].trim()));
				}
				if (match) {
					// The row's _id is the running count, so matched rows get ids 0, 1, 2 in
					// order.
					cursor.addRow(new Object[] { cursor.getCount() });
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The static flag would otherwise carry one test's lock state into the next.
		LockScreenActivity.invalidHome = false;
		RowsProvider.ROWS.clear();
	}

	@After
	public void tearDown() {
		if (ownBg != null) {
			// The file sits in the app's shared background folder, not in a temporary one, so it
			// is removed by hand.
			ownBg.delete();
		}
	}

	private void pref(String key, Object value) {
		// Only String and Boolean values are supported; any other type fails the cast.
		if (value instanceof String) {
			PrefsUtil.getDefPrefs(app).edit().putString(key, (String) value).commit();
		} else {
			PrefsUtil.getDefPrefs(app).edit().putBoolean(key, (Boolean) value).commit();
		}
	}

	private LockScreenActivity start() {
		return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
	}

	private static View root(LockScreenActivity a) {
		return a.getWindow().getDecorView();
	}

	private static Bitmap shownBg(LockScreenActivity a) {
		FullScreenImageLayout layout = TestSupport.views(root(a), FullScreenImageLayout.class).get(0);
		// Expects the background ImageView as the first child of the layout's first child.
		ImageView iv = (ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	private Bitmap asset(String path) throws Exception {
		return BitmapFactory.decodeStream(app.getAssets().open(path));
	}

	private static void assertSize(int w, int h, Bitmap bm) {
		assertEquals(w + "x" + h, bm.getWidth() + "x" + bm.getHeight());
	}

	private static void swipeToEmptyPage(LockScreenActivity a) {
		// Page 1 is the empty page; idling lets the page-change handling run.
		TestSupport.views(root(a), ViewPager.class).get(0).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> row = new HashMap<>();
		// Arguments come in key, value pairs; an odd count fails on the last key.
		for (int i = 0; i < kv.length; i += 2) {
			row.put(kv[i], kv[i + 1]);
		}
		return row;
	}

	@Test
	public void backgroundIsTheChoiceOrFromTheListWithFallback() throws Exception {
		// mkdirs creates the storage folder when it does not exist yet on the test machine.
		new File(Constants.BG_STORAGE_DIR).mkdirs();
		ownBg = new File(Constants.BG_STORAGE_DIR, "t-lock-" + System.nanoTime() + ".jpg");
		// write returns false when no JPEG writer exists. The 400x300 size is what later proves
		// that this file was the one shown.
		assertTrue(ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", ownBg));
		pref(Constants.PREF_USER_SELECTED_BG_FILE, ownBg.getPath());
		assertSize(400, 300, shownBg(start()));

		// the chosen file was deleted: bg_001
		ownBg.delete();
		// The bitmaps are compared pixel by pixel, because the activity decodes its own copy of
		// the asset.
		Bitmap bg001 = asset(Constants.PREF_DEFAULT_BACKGROUND);
		assertTrue(shownBg(start()).sameAs(bg001));

		// auto change takes LSApp's list, whatever was chosen; a listed file now gone gives bg_001
		pref(Constants.PREF_SETTING_AUTOMATIC_CHANGE_BG, true);
		// A one-item list fixes which background auto change picks, and the 960x640 size tells it
		// apart from bg_001.
		LSApp.allBgList = new ArrayList<>(Arrays.asList("lsimages/bg_003.jpg"));
		assertSize(960, 640, shownBg(start()));
		// ownBg was deleted above, so this listed path no longer exists.
		LSApp.allBgList = new ArrayList<>(Arrays.asList(ownBg.getPath()));
		assertTrue(shownBg(start()).sameAs(bg001));
	}

	@Test
	public void wideBackgroundPansWithRollUntilUnlocked() {
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// Registering an orientation sensor gives the activity one to listen to; exactly one
		// listener is expected after start.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(orientation);
		pref(Constants.PREF_USER_SELECTED_BG_FILE, "lsimages/bg_003.jpg");
		LockScreenActivity a = start();
		FullScreenImageLayout layout = TestSupport.views(root(a), FullScreenImageLayout.class).get(0);
		assertEquals(1, sensors.getListeners().size());
		shadowOf(Looper.getMainLooper()).idle();
		int x = FullScreenImageLayout.currentX;
		// Idling lets the initial pan position post, and a positive currentX means the view starts
		// scrolled away from the left edge.
		assertTrue(x > 0);
		assertEquals(x, layout.getScrollX());

		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
				.setValues(new float[] { 0, 0, 20 }).setTimestamp(1).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(x + 5, FullScreenImageLayout.currentX);
		assertEquals(x + 5, layout.getScrollX());

		swipeToEmptyPage(a);
		// Unlocking must unregister the sensor listener.
		assertTrue(sensors.getListeners().isEmpty());
	}

	/** Drags the slide handle, at the bottom centre, leftwards. */
	private static void dragHandle(LockScreenActivity a) {
		View pager = TestSupport.views(root(a), ViewPager.class).get(0);
		// The handle sits LSApp.int4scalX(80) above the pager's bottom. The drag starts at the
		// centre and takes ten moves of from/12, ending at from/6: with a width of 480, from is
		// 240 and the moves go 220, 200 … 40, then the finger lifts at 40.
		int y = pager.getHeight() - LSApp.int4scalX(80);
		int from = pager.getWidth() / 2;
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, from - i * from / 12, y, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, from / 6, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragOfTheHandleUnlocksOverWideAndPortraitBackgrounds() {
		// Both a wide and a portrait background are tried, since the handle must work over either.
		for (String bg : new String[] { "lsimages/bg_003.jpg", Constants.PREF_DEFAULT_BACKGROUND }) {
			pref(Constants.PREF_USER_SELECTED_BG_FILE, bg);
			LockScreenActivity a = start();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(LockScreenActivity.invalidHome);
			dragHandle(a);
			assertTrue(bg, a.isFinishing());
			assertFalse(LockScreenActivity.invalidHome);
		}
	}

	@Test
	public void clockShowsOnlyWithItsSetting() {
		assertTrue(TestSupport.views(root(start()), TimeLSLayout.class).isEmpty());

		pref(Constants.PREF_SETTING_DATE_AND_TIME_DISPLAY, true);
		List<TimeLSLayout> clocks = TestSupport.views(root(start()), TimeLSLayout.class);
		assertEquals(1, clocks.size());
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		assertEquals(now, TestSupport.views(clocks.get(0), TextView.class).get(0).getText().toString());
	}

	@Test
	public void swipeToEmptyPageUnlocksAndVibratesPerSetting() {
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		// The vibration setting is off here; removing the key later restores the default, which
		// vibrates.
		pref(Constants.PREF_SETTING_DEBLOKING_SUCCEED_VIBERATE, false);
		LockScreenActivity a = start();
		assertTrue(LockScreenActivity.invalidHome);
		// Neither a back key event nor onBackPressed may close the lock screen.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		a.onBackPressed();
		assertFalse(a.isFinishing());
		swipeToEmptyPage(a);
		assertTrue(a.isFinishing());
		assertFalse(LockScreenActivity.invalidHome);
		assertFalse(vibrator.isVibrating());

		PrefsUtil.getDefPrefs(app).edit().remove(Constants.PREF_SETTING_DEBLOKING_SUCCEED_VIBERATE).commit();
		a = start();
		swipeToEmptyPage(a);
		assertTrue(a.isFinishing());
		assertTrue(vibrator.isVibrating());
		assertEquals(Constants.DEBLOKING_SUCCEED_VIBRATE_MILLISECONDS, vibrator.getMilliseconds());
	}

	@Test
	public void missedCallAndUnreadButtonsShowOnlyForSuchEntriesAndOpenThem() {
		// The provider is registered under the call-log authority and "sms", so the activity's
		// queries reach the map.
		Robolectric.setupContentProvider(RowsProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(RowsProvider.class, "sms");
		// A seen missed call (new 0), a new incoming call and a read message: none of them
		// qualifies, so buttons 0 and 2 stay hidden.
		RowsProvider.ROWS.put(CallLog.AUTHORITY, new ArrayList<>(Arrays.asList(
				row(CallLog.Calls.TYPE, "" + CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, "0"),
				row(CallLog.Calls.TYPE, "" + CallLog.Calls.INCOMING_TYPE, CallLog.Calls.NEW, "1"))));
		RowsProvider.ROWS.put("sms", new ArrayList<>(Arrays.asList(row("read", "1"))));
		List<Button> buttons = TestSupport.views(TestSupport.views(root(start()), SlideLSLayout.class).get(0), Button.class);
		assertEquals(View.GONE, buttons.get(0).getVisibility());
		assertEquals(View.GONE, buttons.get(2).getVisibility());

		// A new missed call and an unread message make both buttons visible.
		RowsProvider.ROWS.get(CallLog.AUTHORITY).add(row(CallLog.Calls.TYPE, "" + CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, "1"));
		RowsProvider.ROWS.get("sms").add(row("read", "0"));
		// The expected MIME type for each button index; index 1 is not tested, hence null.
		String[] types = { CallLog.Calls.CONTENT_TYPE, null, "vnd.android-dir/mms-sms" };
		for (int i : new int[] { 0, 2 }) {
			LockScreenActivity a = start();
			Button button = TestSupport.views(TestSupport.views(root(a), SlideLSLayout.class).get(0), Button.class).get(i);
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertNotNull(opened);
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(types[i], opened.getType());
			// Opening an entry also unlocks.
			assertTrue(a.isFinishing());
			assertFalse(LockScreenActivity.invalidHome);
		}
	}

	private static void press(LockScreenActivity a, String keys) {
		List<Button> pad = TestSupport.views(TestSupport.views(root(a), CodeGridView.class).get(0), Button.class);
		// Keys are comma-separated and matched by button label; a label that matches no button
		// does nothing.
		for (String key : keys.split(",")) {
			for (Button b : pad) {
				if (b.getText().toString().equals(key)) {
					b.performClick();
				}
			}
		}
	}

	private static String boxes(LockScreenActivity a) {
		StringBuilder sb = new StringBuilder();
		for (TextView t : TestSupport.views(root(a), TextView.class)) {
			// Buttons are TextViews too, so they are skipped; the expected strings assume the code
			// boxes are the only other TextViews.
			if (!(t instanceof Button)) {
				sb.append('[').append(t.getText()).append(']');
			}
		}
		return sb.toString();
	}

	@Test
	public void codeLockTakesTheSavedCodeOrDefault() {
		pref(Constants.PREF_SETTING_CODE_LOCKSCREEN, true);
		LockScreenActivity a = start();
		assertEquals(12, TestSupport.views(root(a), CodeGridView.class).get(0).getChildCount());
		// With no saved code, three zeros fill three boxes with '*', and the fourth zero unlocks.
		press(a, "0,0,0");
		assertEquals("[*][*][*][]", boxes(a));
		assertFalse(a.isFinishing());
		press(a, "0");
		assertTrue(a.isFinishing());
		assertFalse(LockScreenActivity.invalidHome);

		// A saved code replaces the default, so four zeros now fail, clear the boxes and show an
		// error toast.
		pref(Constants.PREF_SETTING_CODE_LOCKSCREEN_ID, "1234");
		a = start();
		press(a, "0,0,0,0");
		assertFalse(a.isFinishing());
		assertEquals("密码错误,请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("[][][][]", boxes(a));
		// The clear key empties partial input.
		press(a, "1,2,清空");
		assertEquals("[][][][]", boxes(a));
		press(a, "1,2,3,4");
		assertTrue(a.isFinishing());
	}
}
