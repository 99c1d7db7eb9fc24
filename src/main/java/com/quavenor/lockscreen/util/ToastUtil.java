/*
 * Shows toasts through one shared instance that holds a Context; the instance is reached only
 * through getInstance, so mContext is always set before makeText runs.
 */
package com.quavenor.lockscreen.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示信息。makeText(String) 为短提示，makeText(String, int) 使用给定的时长。
 */
public class ToastUtil {
	private static ToastUtil sInstance;
	private Context mContext;

	private ToastUtil() {
	}

	/**
	 * One shared instance. It keeps the application context of the latest caller, so no activity
	 * is held after it ends.
	 */
	public static synchronized ToastUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ToastUtil();
		}
		Context app = context.getApplicationContext();
		// getApplicationContext can be null for some contexts, so the caller's own context is the
		// fallback.
		sInstance.mContext = app != null ? app : context;
		return sInstance;
	}

	public void makeText(String text) {
		makeText(text, Toast.LENGTH_SHORT);
	}

	/**
	 * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
	 */
	public void makeText(String text, int duration) {
		Toast.makeText(mContext, text, duration).show();
	}
}
