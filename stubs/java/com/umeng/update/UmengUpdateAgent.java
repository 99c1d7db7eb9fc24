// Stand-in written for this project for the hosted Umeng update-check service: never offers an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private UmengUpdateAgent() {
	}

	/**
	 * Umeng's update asks its server for a newer build and prompts the user, but this body does
	 * nothing.
	 */
	public static void update(Context context) {
	}
}
