/*
 * Keeps the lock screen active by running as a started service that registers a LockScreenReceiver
 * for screen, boot and home-key broadcasts. It also attaches a MyPhoneStateListener to
 * TelephonyManager so that call state is tracked. onDestroy undoes both registrations. The static
 * startLSService and stopLSservice methods start and stop the service through an action intent
 * limited to this package.
 */
package com.quavenor.lockscreen.other;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quavenor.lockscreen.util.LOG;

/**
 * 解锁服务类
 * 
 * 
 */
public class LockScreenService extends Service {
	private final String TAG = getClass().getSimpleName();
	private TelephonyManager manager = null;
	private BroadcastReceiver mLockScreenReceiver;
	/**
	 * Created once per service instance, so onDestroy passes listen the same listener that
	 * onCreate registered.
	 */
	private PhoneStateListener mPhoneStateListener = new MyPhoneStateListener();

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started and stopped.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON); // 开屏
		filter.addAction(Intent.ACTION_SCREEN_OFF);// 锁屏
		filter.addAction(Intent.ACTION_BOOT_COMPLETED); // 开机
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); // 监听HOME键

		mLockScreenReceiver = new LockScreenReceiver();
		registerReceiver(mLockScreenReceiver, filter);
		
		LOG.zz(TAG, "onCreate");

		// 注册通话状态监听器,判断来电状态
		manager = ((TelephonyManager) (getSystemService(TELEPHONY_SERVICE)));
		// Call-state callbacks update MyPhoneStateListener.isCalling, which the receiver checks
		// before locking the screen.
		manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with onCreate, so a recreated service does not leave a second receiver behind.
		unregisterReceiver(mLockScreenReceiver);
		// LISTEN_NONE detaches the listener so it stops getting call-state callbacks after the
		// service ends.
		manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * 启动服务
	 */
	public static void startLSService(Context context) {
		// The package name feeds the log line and makes the intent explicit, as Android 5.0+ requires.
		LOG.zz("LSService", "startLSService packageName = " + context.getPackageName());
		Intent intent = new Intent(".other.LockScreenService");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}

	/**
	 * 停止服务
	 */
	public static void stopLSservice(Context context) {
		LOG.zz("LSService", "stopLSservice packageName = " + context.getPackageName());
		// Must match the intent used by startLSService, action and package both, so that it
		// targets the same service.
		Intent intent = new Intent(".other.LockScreenService");
		intent.setPackage(context.getPackageName());
		context.stopService(intent);
	}
	
}
