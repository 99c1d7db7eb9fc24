/*
 * Robolectric tests for LockScreenService and LockScreenReceiver. The service registers the
 * receiver for screen-off and a phone-state listener, and screen broadcasts then start the lock
 * screen depending on prefs and call state. setUp resets the static flags shared by the receiver,
 * the listener and the activity. broadcast idles the main looper so that dynamically registered
 * receivers run before the assertions. screenOffStarts clears earlier recorded starts, so it
 * returns only what one screen-off caused.
 */
package com.quavenor.lockscreen;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.quavenor.lockscreen.activity.LockScreenActivity;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.other.LockScreenReceiver;
import com.quavenor.lockscreen.other.LockScreenService;
import com.quavenor.lockscreen.other.MyPhoneStateListener;
import com.quavenor.lockscreen.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock service and its receiver. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
	private Application app;
	private ShadowApplication shadowApp;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		LockScreenActivity.invalidHome = false;
		// These statics outlive a test, so a value left by one test would change another's result.
		MyPhoneStateListener.isCalling = false;
		LockScreenReceiver.isScreenOn = false;
	}

	private void prefs(String key, boolean value) {
		PrefsUtil.getDefPrefs(app).edit().putBoolean(key, value).commit();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent screenOffStarts() {
		shadowApp.clearNextStartedActivities();
		broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		return shadowApp.getNextStartedActivity();
	}

	private LockScreenService startService() {
		LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
		// Creating the service must register exactly one receiver for screen-off, a
		// LockScreenReceiver.
		List<BroadcastReceiver> receivers = shadowApp.getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(1, receivers.size());
		assertTrue(receivers.get(0) instanceof LockScreenReceiver);
		return service;
	}

	@Test
	public void screenOffLocksUnlessCallingOrFlagOff() {
		assertTrue(shadowApp.getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
		LockScreenService service = startService();
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE));
		// The service hands a MyPhoneStateListener to the telephony manager, and setCallState
		// below reaches the receiver's logic through it.
		assertTrue(tm.getListener() instanceof MyPhoneStateListener);

		// flag off: nothing
		assertNull(screenOffStarts());

		prefs(Constants.PREF_LAUNCHED_LOCK_SCREEN_SERVICE, true);
		// Marking the screen as on makes the screen-off a real transition; the receiver clears the
		// flag when it locks.
		LockScreenReceiver.isScreenOn = true;
		Intent lock = screenOffStarts();
		assertNotNull(lock);
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		// NEW_TASK is needed to start an activity from a receiver's context; NO_HISTORY drops the
		// slide lock screen once it is left.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
		assertFalse(LockScreenReceiver.isScreenOn);

		broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(LockScreenReceiver.isScreenOn);

		// Ringing or an ongoing call suppresses locking; the state goes back to idle so the later
		// check is not blocked.
		tm.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertNull(screenOffStarts());
		tm.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertNull(screenOffStarts());
		tm.setCallState(TelephonyManager.CALL_STATE_IDLE);

		// the code lock keeps the lock screen in history
		prefs(Constants.PREF_SETTING_CODE_LOCKSCREEN, true);
		lock = screenOffStarts();
		assertNotNull(lock);
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// With the code lock on, NO_HISTORY is left out.
		assertEquals(0, lock.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
	}

	@Test
	public void bootStartsServiceWhenFlagOn() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// setPackage limits the query to this app, so the check is that the manifest declares this
		// receiver for boot.
		List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(boot.setPackage(app.getPackageName()), 0);
		assertEquals(1, declared.size());
		assertEquals(LockScreenReceiver.class.getName(), declared.get(0).activityInfo.name);

		// Called directly with the pref off, the receiver starts nothing.
		new LockScreenReceiver().onReceive(app, boot);
		assertNull(shadowApp.getNextStartedService());

		prefs(Constants.PREF_LAUNCHED_LOCK_SCREEN_SERVICE, true);
		new LockScreenReceiver().onReceive(app, boot);
		Intent started = shadowApp.getNextStartedService();
		assertNotNull(started);
		assertEquals(".other.LockScreenService", started.getAction());
		// The service is started by its action, which the manifest resolves to LockScreenService.
		assertEquals(LockScreenService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
	}

	@Test
	public void homeKeyGoesToLauncherUnlessBlocked() {
		startService();
		// The system sends ACTION_CLOSE_SYSTEM_DIALOGS with the reason "homekey" when the home key
		// is pressed.
		Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
		broadcast(home);
		Intent launcher = shadowApp.getNextStartedActivity();
		assertNotNull(launcher);
		assertEquals(Intent.ACTION_MAIN, launcher.getAction());
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// other reasons, or no reason, are ignored
		broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		assertNull(shadowApp.getNextStartedActivity());

		// While a lock screen is up (invalidHome true), the home key is ignored.
		LockScreenActivity.invalidHome = true;
		broadcast(home);
		assertNull(shadowApp.getNextStartedActivity());
	}
}
