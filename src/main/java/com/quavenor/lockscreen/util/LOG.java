/*
 * Wraps android.util.Log so every message goes out under a tag, at a level chosen by a one-letter
 * string.
 */
package com.quavenor.lockscreen.util;

import android.util.Log;

/**
 * 日志工具。zz(tag, msg) 以 debug 级别输出，zz(tag, msg, level) 按 "v"、"d"、"i"、"w"、"e" 选择级别。
 */
public class LOG {

	public static void zz(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * An unknown or null level logs at debug, like the two-argument form.
	 */
	public static void zz(String tag, String msg, String level) {
		// String.valueOf turns a null message into "null", so Log always gets text.
		String m = String.valueOf(msg);
		if ("v".equals(level)) {
			Log.v(tag, m);
		} else if ("i".equals(level)) {
			Log.i(tag, m);
		} else if ("w".equals(level)) {
			Log.w(tag, m);
		} else if ("e".equals(level)) {
			Log.e(tag, m);
		} else {
			Log.d(tag, m);
		}
	}
}
