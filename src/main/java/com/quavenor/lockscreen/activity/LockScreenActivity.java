package com.quavenor.lockscreen.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.adapter.BasePagerAdapter;
import com.quavenor.lockscreen.layout.CodeLSLayout;
import com.quavenor.lockscreen.layout.GlideVerticalPager;
import com.quavenor.lockscreen.layout.SlideLSLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.PrefsUtil;
import com.quavenor.lockscreen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏界面: 滑动解锁或四位数字密码解锁。
 * Extends Activity, not BaseActivity, so showing and leaving it use no slide animation.
 */
public class LockScreenActivity extends Activity {
	private static final String TAG = "LockScreenActivity";
	/** 未读短信 */
	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
	/**
	 * True from create/resume until unlocked. LockScreenReceiver reads it and does not send the
	 * HOME key to the launcher while it is true.
	 */
	public static boolean invalidHome = false;
	private boolean isCodeMode;
	/** Read once, before SlideLSLayout reads the same setting to decide whether it has a clock. */
	private boolean isTimeDisplayed;
	private SlideLSLayout slideLayout;
	private CodeLSLayout codeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.zz(TAG, "onCreate", "i");
		invalidHome = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 在系统锁屏之上显示,全屏,并解除非安全的系统锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);

		isCodeMode = PrefsUtil.getDefPrefs(this).getBoolean(Constants.PREF_SETTING_CODE_LOCKSCREEN, false);
		if (isCodeMode) {
			initCodeLayout();
		} else {
			initSlideLayout();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invalidHome = true;
		if (isCodeMode) {
			codeLayout.updateTimeLayout();
		} else {
			// SlideLSLayout has a clock only when this setting was on at its construction.
			if (isTimeDisplayed) {
				slideLayout.updateTimeLayout();
			}
			if (hasRows(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " and " + CallLog.Calls.NEW + "=1")) {
				slideLayout.showMissCallBtn();
			}
			if (hasRows(SMS_INBOX_URI, "read=0")) {
				slideLayout.showUnreadMsgBtn();
			}
		}
	}

	/**
	 * 数字密码解锁界面
	 */
	private void initCodeLayout() {
		codeLayout = new CodeLSLayout(this);
		codeLayout.addNumText4Tw(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// clearCodeText empties the fourth box too; that change is no entry.
				if (s.length() == 0) {
					return;
				}
				String code = PrefsUtil.getDefPrefs(LockScreenActivity.this).getString(Constants.PREF_SETTING_CODE_LOCKSCREEN_ID, "0000");
				if (codeLayout.getInputCode().equals(code)) {
					unlock();
				} else {
					LOG.zz(TAG, "wrong code");
					ToastUtil.getInstance(LockScreenActivity.this).makeText("密码错误,请重新输入");
					codeLayout.clearCodeText();
				}
			}
		});
		setContentView(codeLayout);
	}

	/**
	 * 滑动解锁界面: 第一页为锁屏界面,滑到第二页(透明的空页)即解锁
	 */
	private void initSlideLayout() {
		isTimeDisplayed = PrefsUtil.getDefPrefs(this).getBoolean(Constants.PREF_SETTING_DATE_AND_TIME_DISPLAY, false);
		slideLayout = new SlideLSLayout(this);
		slideLayout.setMissCallOnClickLsn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开通话记录
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType(CallLog.Calls.CONTENT_TYPE);
				startActivityAndUnlock(intent);
			}
		});
		slideLayout.setUnreadMsgOnClickLsn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开短信
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
				startActivityAndUnlock(intent);
			}
		});

		View emptyView = new View(this);
		emptyView.setBackgroundResource(R.drawable.transparent);
		List<View> views = new ArrayList<View>();
		views.add(slideLayout);
		views.add(emptyView);

		GlideVerticalPager pager = new GlideVerticalPager(this);
		pager.setBasePagerAdapter(new BasePagerAdapter(views));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				LOG.zz(TAG, "onPageSelected position = " + position);
				if (position == 1) {
					unlock();
				}
			}
		});
		setContentView(pager);
	}

	/**
	 * A provider that is missing, refuses access or gives no cursor counts as no rows.
	 */
	private boolean hasRows(Uri uri, String selection) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, null, selection, null, null);
		} catch (SecurityException e) {
			LOG.zz(TAG, "e = " + e.getMessage(), "e");
		}
		if (cursor == null) {
			return false;
		}
		int count = cursor.getCount();
		cursor.close();
		LOG.zz(TAG, uri + " count = " + count);
		return count > 0;
	}

	private void startActivityAndUnlock(Intent intent) {
		// Its own task, so leaving it does not come back into this app's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LOG.zz(TAG, "e = " + e.getMessage(), "e");
		}
		unlock();
	}

	/**
	 * 解锁: 按设置震动,释放传感器监听,关闭锁屏界面
	 */
	private void unlock() {
		LOG.zz(TAG, "unlock", "i");
		if (PrefsUtil.getDefPrefs(this).getBoolean(Constants.PREF_SETTING_DEBLOKING_SUCCEED_VIBERATE, true)) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(Constants.DEBLOKING_SUCCEED_VIBRATE_MILLISECONDS);
		}
		if (isCodeMode) {
			codeLayout.unregisterAutoScrollSensorLsn();
		} else {
			slideLayout.unregisterAutoScrollSensorLsn();
		}
		invalidHome = false;
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键: the lock screen is left only by unlocking.
	}
}
