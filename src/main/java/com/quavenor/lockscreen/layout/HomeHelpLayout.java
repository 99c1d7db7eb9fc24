package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 屏蔽HOME键的帮助界面：三个带编号的步骤，每步一段说明和它下面的按钮。
 * 1 清除当前默认桌面，2 把动漫锁屏设为默认桌面，3 选择平时使用的桌面。
 * Callers wire the buttons through setBtn1OnClickLsn / setBtn2OnClickLsn / setBtn3OnClickLsn.
 */
public class HomeHelpLayout extends LSRelativeLayout {
	private Context mContext;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	/** Holds the title and the steps, and scrolls them when the screen is short. */
	private RelativeLayout steps;

	/**
	 * Sibling ids for the BELOW rules; each differs from the others in this layout.
	 */
	private static final int ID_TITLE = 1306201001;
	private static final int ID_STEP1_TEXT = 1306201002;
	private static final int ID_STEP1_BTN = 1306201003;
	private static final int ID_STEP2_TEXT = 1306201004;
	private static final int ID_STEP2_BTN = 1306201005;
	private static final int ID_STEP3_TEXT = 1306201006;
	private static final int ID_STEP3_BTN = 1306201007;

	public HomeHelpLayout(Context context) {
		super(context);
		mContext = context;
		// The activity uses the wallpaper theme, so a dark veil keeps the white text readable.
		this.setBackgroundColor(0xAA000000);
		init();
	}

	private void init() {
		steps = new RelativeLayout(mContext);
		ScrollView scrollView = new ScrollView(mContext);
		scrollView.addView(steps);
		addView(scrollView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initTitle();
		btn1 = initStep(ID_TITLE, ID_STEP1_TEXT, ID_STEP1_BTN,
				"第一步:清除当前默认桌面\n点击下面的按钮,在打开的程序信息页中点击\"清除默认设置\"。若已没有默认桌面,会提示进行第二步。",
				"清除默认桌面");
		btn2 = initStep(ID_STEP1_BTN, ID_STEP2_TEXT, ID_STEP2_BTN,
				"第二步:设动漫锁屏为默认桌面\n点击下面的按钮,在弹出的选择框中勾选\"默认使用此操作\",再选择\"动漫锁屏\"。",
				"设为默认桌面");
		btn3 = initStep(ID_STEP2_BTN, ID_STEP3_TEXT, ID_STEP3_BTN,
				"第三步:选择您平时使用的桌面\n点击下面的按钮,从列表中选择一个桌面程序。不在锁屏界面时按HOME键,会进入这个桌面。",
				"选择常用桌面");
	}

	private void initTitle() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.setMargins(int4scalX(30), int4scalX(30), int4scalX(30), int4scalX(10));
		TextView title = new TextView(mContext);
		title.setId(ID_TITLE);
		title.setLayoutParams(lp);
		title.setTextColor(Color.WHITE);
		title.setTextSize(int4density(26));
		title.setText("屏蔽HOME键\n按以下三步设置后,锁屏界面上的HOME键将失效。");
		steps.addView(title);
	}

	/**
	 * Adds one step: its explanation below the view with id belowId, and its button below the
	 * explanation. Returns the button.
	 */
	private Button initStep(int belowId, int textId, int btnId, String text, String btnText) {
		RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLP.addRule(RelativeLayout.BELOW, belowId);
		textLP.setMargins(int4scalX(30), int4scalX(25), int4scalX(30), int4scalX(10));
		TextView tv = new TextView(mContext);
		tv.setId(textId);
		tv.setLayoutParams(textLP);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(int4density(20));
		tv.setText(text);
		steps.addView(tv);

		RelativeLayout.LayoutParams btnLP = new RelativeLayout.LayoutParams(
				int4scalX(250), int4scalX(65));
		btnLP.addRule(RelativeLayout.BELOW, textId);
		btnLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		Button btn = new Button(mContext);
		btn.setId(btnId);
		btn.setLayoutParams(btnLP);
		btn.setTextSize(int4density(22));
		btn.setText(btnText);
		steps.addView(btn);
		return btn;
	}

	public void setBtn1OnClickLsn(View.OnClickListener lsn) {
		btn1.setOnClickListener(lsn);
	}

	public void setBtn2OnClickLsn(View.OnClickListener lsn) {
		btn2.setOnClickListener(lsn);
	}

	public void setBtn3OnClickLsn(View.OnClickListener lsn) {
		btn3.setOnClickListener(lsn);
	}
}
