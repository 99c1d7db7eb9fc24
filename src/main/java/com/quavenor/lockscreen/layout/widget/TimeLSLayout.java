/*
 * Builds the clock at the top of the lock screen: a large time text centred at the top and a
 * smaller date-and-weekday text centred below it, on a fixed background. Construction sets the
 * background, makes both texts, then fills them once through updateColorAndTime. The layout shows
 * the time of its last updateColorAndTime call and schedules no refresh itself, so its owner must
 * call it again to keep it current.
 */
package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.LSRelativeLayout;
import com.quavenor.lockscreen.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 锁屏界面上方的时间日期布局: 大号的时间(HH:mm),其下为日期和星期
 */
public class TimeLSLayout extends LSRelativeLayout {
	/** Fixed id so the date can be placed BELOW the time. */
	private static final int ID_TIME_TEXT = 1305161020;
	/** Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first. */
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private Context mContext;
	private TextView timeText, dateText;

	public TimeLSLayout(Context context) {
		super(context);
		mContext = context;
		setBackgroundResource(R.drawable.lockscreen_time_bg);
		init();
	}

	private void init() {
		initTimeText();
		initDateText();
		// Filled at once so a new layout never shows blank texts.
		updateColorAndTime();
	}

	//时间
	private void initTimeText() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = int4scalX(20);
		timeText = new TextView(mContext);
		timeText.setId(ID_TIME_TEXT);
		timeText.setLayoutParams(lp);
		timeText.setGravity(Gravity.CENTER);
		timeText.setTextSize(int4density(80));
		addView(timeText);
	}

	//日期和星期
	private void initDateText() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ID_TIME_TEXT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.bottomMargin = int4scalX(20);
		dateText = new TextView(mContext);
		dateText.setLayoutParams(lp);
		dateText.setGravity(Gravity.CENTER);
		dateText.setTextSize(int4density(24));
		addView(dateText);
	}

	/**
	 * 设置文字颜色并显示当前的时间和日期, 例如 "09:05" 和 "12月16日 星期三"
	 */
	public void updateColorAndTime() {
		timeText.setTextColor(Color.WHITE);
		dateText.setTextColor(Color.WHITE);
		// One Date feeds both texts, so the time and the weekday can't disagree across midnight.
		Date now = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// HH is the 24-hour clock, so a quarter past nine in the evening shows 21:15.
		timeText.setText(DateUtil.getString(now, "HH:mm"));
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7; a Wednesday gives 4, index 3, 星期三.
		dateText.setText(DateUtil.getString(now, "M月d日") + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
	}
}
