/*
 * Returns the app's default SharedPreferences for any Context, so every screen and service reads
 * and writes one shared store.
 */
package com.quavenor.lockscreen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtil {

	/**
	 * The default SharedPreferences, the same store SettingsActivity's preferences write, so a
	 * checkbox set there is what the lock screen and the background screen read.
	 */
	public static SharedPreferences getDefPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
