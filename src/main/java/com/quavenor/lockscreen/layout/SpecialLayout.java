/*
 * Lays out a topic screen as a fixed title bar, a thin line below it, and a waterfall view that
 * fills the rest. Each piece is placed with BELOW rules on the title and line IDs. Callers fill
 * the waterfall through setWaterFallViewData or reach it directly with getWaterFallView.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.data.ResourceList;

public class SpecialLayout extends LSRelativeLayout {

	private Context mContext;
	private static final int ID_TITLE_TEXT = 1305091133;
	private static final int ID_TITLE_LINE = 1305091134;
	private WaterFallView waterFallView;

	public SpecialLayout(Context context) {
		super(context);
		mContext = context;
		initialize();
	}

	private void initialize() {
		initTitle();
		initTitleLine();
		initWaterFallView();
	}
	
	private void initTitle(){
		RelativeLayout.LayoutParams lp = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,int4scalX(50));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		TextView title = new TextView(mContext);
		title.setText("专题名称");
		title.setTextSize(int4density(20));
		title.setBackgroundColor(getResources().getColor(R.color.classify_title_bg_gray));
		title.setTextColor(Color.WHITE);
		// Centers the text both ways within the 50-unit-tall, full-width bar.
		title.setGravity(Gravity.CENTER);
		title.setId(ID_TITLE_TEXT);
		title.setLayoutParams(lp);
		addView(title);
	}
	
	private void initTitleLine(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,int4scalX(2));
		lp.addRule(RelativeLayout.BELOW,ID_TITLE_TEXT);
		ImageView titleLine = new ImageView(mContext);
		titleLine.setBackgroundResource(R.drawable.particular_top_line);
		titleLine.setId(ID_TITLE_LINE);
		titleLine.setLayoutParams(lp);
		addView(titleLine);
	}
	
	private void initWaterFallView(){
		RelativeLayout.LayoutParams lp = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW,ID_TITLE_LINE);
		waterFallView = new WaterFallView(mContext);
		waterFallView.setLayoutParams(lp);
		addView(waterFallView);
	}

	/**
	 * Passes the list and the head URL straight to the waterfall view's setAdapterData.
	 */
	public void setWaterFallViewData(ResourceList model,String headUrl){
		waterFallView.setAdapterData(model,headUrl);
	}
	
	public WaterFallView getWaterFallView(){
		return waterFallView;
	}
	
}
