/*
 * Handles screen-on, screen-off, boot-completed and close-system-dialogs broadcasts to drive the
 * lock screen. Screen-off starts LockScreenActivity, but only when the service flag in preferences
 * is set and MyPhoneStateListener reports no call. Boot restarts LockScreenService, and a home-key
 * press sends the user to the home launcher. LockScreenService registers an instance of this
 * receiver at runtime.
 */
package com.quavenor.lockscreen.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.activity.LockScreenActivity;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.PrefsUtil;

/**
 * 开机锁屏广播接收者
 * 
 * 
 */
public class LockScreenReceiver extends BroadcastReceiver {

	// 捕获homekey广播的相关参量
	private static final String SYSTEM_HOME_KEY = "homekey";
	/**
	 * Extra key whose value says why system dialogs were closed; "homekey" marks a home-button
	 * press.
	 */
	private static final String SYSTEM_REASON = "reason";
	/**
	 * Static, so it is shared with every other class; it is set true on screen-on and false only
	 * when screen-off actually shows the lock screen.
	 */
	public static boolean isScreenOn = false;
	private final String TAG = getClass().getSimpleName();

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LOG.zz(TAG, "onReceive action = " + action, "i");
		// 获取是否启动解锁界面服务
		boolean isLSStarted = PrefsUtil.getDefPrefs(context).getBoolean(Constants.PREF_LAUNCHED_LOCK_SCREEN_SERVICE, false);
		// A screen-off during a call, or with the service flag off, matches none of the branches,
		// so nothing happens and isScreenOn keeps its old value.
		if (action.equals(Intent.ACTION_SCREEN_ON)) {//开屏
			LOG.zz(TAG, "ACTION_SCREEN_ON");
			isScreenOn = true;
		} else if (action.equals(Intent.ACTION_SCREEN_OFF) && isLSStarted && !MyPhoneStateListener.isCalling) {//锁屏
			LOG.zz(TAG, "ACTION_SCREEN_OFF");
			isScreenOn = false;
			startScreenLockActivity(context);
		} else if (action.equals(Intent.ACTION_BOOT_COMPLETED) && isLSStarted) {//开机
			LockScreenService.startLSService(context);
		} else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			if (reason != null) {
				// LockScreenActivity.invalidHome set to true stops this jump to the launcher.
				if (reason.equals(SYSTEM_HOME_KEY) && !LockScreenActivity.invalidHome)// 如果是按home键则回到桌面
				{
					LOG.zz(TAG, "ON HOME KEY");
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(i);
				}
			}
		}
	}

	/**
	 * desc: 启动锁屏界面 
	 * @param context
	 */
	public static void startScreenLockActivity(Context context) {
		
		Intent screenIntent = new Intent(context, LockScreenActivity.class);
		screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The lock screen is left out of the back stack only on API 16 or higher with the numeric
		// password setting off; with the password on, it stays in history.
		if(LSApp.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN && !PrefsUtil.getDefPrefs(context).getBoolean(Constants.PREF_SETTING_CODE_LOCKSCREEN, false))
		{
			// SDK16及以上且未开启数字密码时，锁屏界面不保留在历史栈中
			screenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		}
		
		context.startActivity(screenIntent);

		LOG.zz("LSReceiver", "startScreenLockActivity");
	}

}
