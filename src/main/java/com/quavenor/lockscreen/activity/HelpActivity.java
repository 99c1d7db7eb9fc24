package com.quavenor.lockscreen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.util.LOG;

/**
 * 锁屏帮助：可滚动的帮助文字，来自 R.string.about_text。由背景库的"锁屏帮助"按钮打开。
 */
public class HelpActivity extends BaseActivity {
	private static final String TAG = "HelpActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.zz(TAG, "onCreate", "i");

		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		scrollView.setBackgroundResource(R.drawable.photo_main_waterflow_bg);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(LSApp.int4scalX(25), LSApp.int4scalX(20), LSApp.int4scalX(25), LSApp.int4scalX(30));

		TextView title = new TextView(this);
		title.setTextColor(Color.BLACK);
		title.setTextSize(LSApp.int4density(26));
		title.setText("锁屏帮助");
		ll.addView(title);

		TextView content = new TextView(this);
		LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLP.topMargin = LSApp.int4scalX(15);
		content.setLayoutParams(contentLP);
		content.setTextColor(Color.DKGRAY);
		content.setTextSize(LSApp.int4density(20));
		content.setLineSpacing(LSApp.int4scalX(6), 1);
		content.setText(getString(R.string.about_text));
		ll.addView(content);

		scrollView.addView(ll);
		setContentView(scrollView);
	}
}
