/*
 * Drives the settings screen through its preferences and checks what ends up in the default
 * SharedPreferences. It also checks the dialogs, toasts and started or stopped components that
 * result. Preferences are found by key, or by title through a recursive search of the preference
 * tree. The password tests depend on order: the code-lock checkbox must be on before the
 * set-password preference is enabled. Main-looper idling follows each dialog button press so
 * posted work runs before the checks.
 */
package com.quavenor.lockscreen;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavenor.lockscreen.activity.HomeHelpActivity;
import com.quavenor.lockscreen.activity.SettingsActivity;
import com.quavenor.lockscreen.other.LockScreenService;
import com.quavenor.lockscreen.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private Application app;
	private SettingsActivity activity;
	private SharedPreferences prefs;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		// The same default preferences the activity writes to, read through the app's own helper.
		prefs = PrefsUtil.getDefPrefs(app);
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	@Test
	public void fourCheckboxesPersistUnderTheirKeys() {
		String[] keys = {"PREF_SETTING_AUTOMATIC_CHANGE_BG", "PREF_SETTING_DATE_AND_TIME_DISPLAY",
				"PREF_SETTING_DEBLOKING_SUCCEED_VIBERATE", "PREF_SETTING_CODE_LOCKSCREEN"};
		// Default states in key order: only the vibrate-on-unlock box starts checked.
		boolean[] defaults = {false, false, true, false};
		for (int i = 0; i < keys.length; i++) {
			CheckBoxPreference box = (CheckBoxPreference) activity.findPreference(keys[i]);
			assertEquals(keys[i], defaults[i], box.isChecked());
			box.performClick(activity.getPreferenceScreen());
			// The fallback passed to getBoolean is the opposite of the expected value. A key that
			// was never written therefore fails the check, so the test proves the click stored it.
			assertEquals(keys[i], !defaults[i], prefs.getBoolean(keys[i], defaults[i]));
			box.performClick(activity.getPreferenceScreen());
			// The second click restores the default, and the fallback is flipped again for the
			// same reason.
			assertEquals(keys[i], defaults[i], prefs.getBoolean(keys[i], !defaults[i]));
		}
	}

	@Test
	public void passwordIsSetOnlyWithCodeLockOnAndTwoEqualFourDigitEntries() {
		Preference setCode = titled("设置密码");
		// With code lock off the preference is disabled, and clicking it opens no dialog.
		assertFalse(setCode.isEnabled());
		setCode.performClick(activity.getPreferenceScreen());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		activity.findPreference("PREF_SETTING_CODE_LOCKSCREEN").performClick(activity.getPreferenceScreen());
		assertTrue(setCode.isEnabled());

		// A fifth digit is cut off as it is typed, so "12345" matches "1234".
		passwordDialog(setCode, "12345", "1234");
		assertEquals("1234", prefs.getString("PREF_SETTING_CODE_LOCKSCREEN_ID", null));
		assertEquals("设置成功!解锁密码为 1234", ShadowToast.getTextOfLatestToast());

		// Mismatched entries: the toast reports that the two entries differ.
		passwordDialog(setCode, "5678", "5679");
		assertEquals("失败,两次输入密码不相同", ShadowToast.getTextOfLatestToast());
		// Matching but only three digits: the toast reports that a four-digit code is required.
		// After both failures the saved code is still 1234.
		passwordDialog(setCode, "567", "567");
		assertEquals("失败,密码须为四位数字", ShadowToast.getTextOfLatestToast());
		assertEquals("1234", prefs.getString("PREF_SETTING_CODE_LOCKSCREEN_ID", null));
	}

	@Test
	public void blockHomeOpensTheHomeHelper() {
		// The title is the block-HOME item, and clicking it must start HomeHelpActivity with its
		// display flag set.
		titled("屏蔽HOME键").performClick(activity.getPreferenceScreen());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeHelpActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("INTENT_DISPLAY_HOMEHELPACTIVITY", false));
	}

	@Test
	public void switchStartsOrStopsTheServiceAndSavesTheFlag() {
		Preference onOff = titled("选择开关");
		onOff.performClick(activity.getPreferenceScreen());
		// The positive button of the on/off dialog starts the lock-screen service and stores the
		// launched flag as true.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything the dialog handler posted before the started service and the preference
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertService(shadowOf(app).getNextStartedService());
		assertTrue(prefs.getBoolean("PREF_LAUNCHED_LOCK_SCREEN_SERVICE", false));

		// killProcess runs last and reads this host's `ps` output, which has no line naming the
		// package: it then kills nothing.
		onOff.performClick(activity.getPreferenceScreen());
		// The negative button stops the service and stores the flag as false.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertService(shadowOf(app).getNextStoppedService());
		assertFalse(prefs.getBoolean("PREF_LAUNCHED_LOCK_SCREEN_SERVICE", true));
	}

	private void assertService(Intent intent) {
		// The intent is resolved through the package manager, so the check holds whether the app
		// names the service by class or by action. The service must be declared in the manifest
		// for this to resolve.
		assertEquals(LockScreenService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
	}

	/** Opens the password dialog, types both entries and presses 确定. */
	private void passwordDialog(Preference setCode, String first, String second) {
		setCode.performClick(activity.getPreferenceScreen());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<EditText> boxes = new ArrayList<EditText>();
		// Collects the dialog's EditTexts in depth-first order, so the first box gets the first
		// entry. Exactly two boxes are expected, and both must mask their input.
		collect(shadowOf(dialog).getView(), boxes);
		assertEquals(2, boxes.size());
		for (EditText box : boxes) {
			assertTrue(box.getTransformationMethod() instanceof PasswordTransformationMethod);
		}
		boxes.get(0).setText(first);
		boxes.get(1).setText(second);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any work posted by the button handler, so the toast and preference are in place
		// when the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first collection of EditTexts; an EditText's own children are not searched.
	 */
	private static void collect(View v, List<EditText> out) {
		if (v instanceof EditText) {
			out.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The preference with that title, anywhere in the screen. */
	private Preference titled(String title) {
		// Fails with the title as its message when no preference has that title.
		Preference found = titled(activity.getPreferenceScreen(), title);
		assertNotNull(title, found);
		return found;
	}

	/**
	 * Searches preferences in order and descends into nested groups such as categories. It returns
	 * the first match, or null when none exists. A preference without a title compares as the
	 * string "null".
	 */
	private static Preference titled(PreferenceGroup group, String title) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference p = group.getPreference(i);
			if (title.equals(String.valueOf(p.getTitle()))) {
				return p;
			}
			if (p instanceof PreferenceGroup && titled((PreferenceGroup) p, title) != null) {
				return titled((PreferenceGroup) p, title);
			}
		}
		return null;
	}
}
