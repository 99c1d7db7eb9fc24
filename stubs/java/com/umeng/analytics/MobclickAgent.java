// Stand-in written for this project for the hosted Umeng analytics service: sends and records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private MobclickAgent() {
	}

	/**
	 * Umeng's onResume starts timing a session for its usage statistics, but this body is empty.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
