/*
 * Tracks whether a call is ringing or in progress and puts the result in the static isCalling
 * flag, which LockScreenReceiver reads before showing the lock screen.
 */
package com.quavenor.lockscreen.other;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quavenor.lockscreen.util.LOG;

/** 
 * 监听通话状态，记录当前是否处于通话中（来电响铃或通话中）
 * */
public class MyPhoneStateListener extends PhoneStateListener {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Ringing and off-hook both set it to true and idle sets it to false; any other state keeps
	 * the previous value.
	 */
	public static boolean isCalling = false;
	
	/**
	 * 电话状态改变监听方法
	 */
	public void onCallStateChanged(int callState, String incomingNumber) {
		switch (callState) {
		case TelephonyManager.CALL_STATE_RINGING:// 来电响铃
		{
			LOG.zz(TAG, "CALL_STATE_RINGING");
			isCalling = true;
			break;
		}
		case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机，通话中
		{
			LOG.zz(TAG, "CALL_STATE_OFFHOOK");
			isCalling = true;
			break;
		}
		case TelephonyManager.CALL_STATE_IDLE:// 电话空闲
		{
			LOG.zz(TAG, "CALL_STATE_IDLE");
			isCalling = false;
			break;
		}
		default:
			break;
		}
		super.onCallStateChanged(callState, incomingNumber);
	}
}
