/*
 * Builds a failure bar: a fixed-size retry button pinned to the right edge and an orange caution
 * text taking the width left of it. The children are made first, then the bar's own background is
 * set. The button does nothing until a listener is given through setRetryBtnLsn.
 */
package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.LSRelativeLayout;

/**
 * 加载失败时的重试栏: a caution text on the left and a retry button on the right.
 */
public class RetryItem extends LSRelativeLayout {

	/**
	 * The caution text's LEFT_OF rule refers to this fixed id, so the text ends where the button
	 * begins.
	 */
	private static final int ID_RETRY_BTN = 1305141701;
	private Context mContext;
	private Button retryBtn;

	public RetryItem(Context context) {
		super(context);
		mContext = context;
		initialize();
		setBackgroundResource(R.drawable.water_flow_retry_item_bg);
	}

	private void initialize() {
		initRetryBtn();
		initCautionText();
	}

	private void initRetryBtn() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(int4scalX(90), int4scalX(45));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// Keeps the button 20 units in from the right edge, matching the caution text's 20-unit
		// left margin.
		lp.rightMargin = int4scalX(20);
		retryBtn = new Button(mContext);
		retryBtn.setLayoutParams(lp);
		retryBtn.setId(ID_RETRY_BTN);
		retryBtn.setText("重试");
		retryBtn.setTextColor(Color.WHITE);
		retryBtn.setTextSize(int4density(18));
		// Zero padding gives the whole fixed button size to its label.
		retryBtn.setPadding(0, 0, 0, 0);
		retryBtn.setBackgroundResource(R.drawable.water_flow_retry_btn_bg);
		addView(retryBtn);
	}

	private void initCautionText() {
		// Fills the space from the left edge to the button.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, ID_RETRY_BTN);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = int4scalX(20);
		TextView caution = new TextView(mContext);
		caution.setLayoutParams(lp);
		caution.setText("加载失败,请检查网络");
		caution.setGravity(Gravity.CENTER_VERTICAL);
		caution.setTextSize(int4density(20));
		caution.setTextColor(getResources().getColor(R.color.water_flow_retry_caution_text_orange));
		addView(caution);
	}

	/**
	 * Replaces any listener set before, since a view holds only one click listener.
	 */
	public void setRetryBtnLsn(OnClickListener lsn) {
		retryBtn.setOnClickListener(lsn);
	}

}
