/*
 * Fills the layout with a full-size list that has no dividers and no selection highlight, with a
 * thin shadow image laid over its top and bottom edges. Each shadow is inset 15 units, which
 * matches the list's 15-unit top and bottom padding, so the shadows line up with where rows start
 * and end. Callers supply the list's adapter and item-click listener through the two public
 * setters.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.R;

public class ClassifyListLayout extends LSRelativeLayout {
	private static final int ID_TOP_SHADOW = 1305071521;
	ListView lv;
	private Context mContext;
	public ClassifyListLayout(Context context) {
		super(context);
		mContext = context;
		// The background is set after the children are built; this has no effect on order, because
		// the layout's own background is always drawn beneath its children.
		init();
		this.setBackgroundResource(R.drawable.photo_main_waterflow_bg);
	}

	private void init(){
		initListView();
		initListViewTopShadow();
		initListViewBottomShadow();
	}
	
	private void initListView() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		lv = new ListView(mContext);
		// A transparent cache-color hint keeps the list transparent while scrolling, so the layout
		// background stays visible.
		lv.setCacheColorHint(Color.TRANSPARENT);
		// A divider height of 0 removes the gap between rows.
		lv.setDividerHeight(0);
		// The padding keeps 15 units clear at each end, and both shadows are inset by the same 15.
		lv.setPadding(0, int4scalX(15), 0, int4scalX(15));
		lv.setSelector(R.drawable.transparent);
		lv.setLayoutParams(lp);
		addView(lv);
	}

	private void initListViewTopShadow()
	{
		RelativeLayout.LayoutParams topShadowLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				int4scalX(5));
		// Added after the list and with no vertical rule, the shadow sits at the top, drawn over
		// the list and 15 units down to meet the first row.
		topShadowLP.topMargin = int4scalX(15);
		ImageView headerView = new ImageView(mContext);
		headerView.setLayoutParams(topShadowLP);
		headerView.setId(ID_TOP_SHADOW);
		headerView.setBackgroundResource(R.drawable.classify_listview_top_shadow); 
		addView(headerView);
	}

	private void initListViewBottomShadow()
	{
		RelativeLayout.LayoutParams bottomShadowLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				int4scalX(5));
		bottomShadowLP.bottomMargin = int4scalX(15);
		// The bottom shadow mirrors the top one: pinned to the bottom and lifted 15 units to meet
		// the padded end of the list.
		bottomShadowLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ImageView headerView = new ImageView(mContext);
		headerView.setLayoutParams(bottomShadowLP);
		headerView.setBackgroundResource(R.drawable.classify_listview_bottom_shadow); 
		addView(headerView);
	}
	/*****
	 * 设置listview的adapter
	 * @param adapter
	 */
	public void setListViewAdapter(ListAdapter adapter) {
		lv.setAdapter(adapter);
	}
	/*****
	 * 设置listview监听
	 * @param lsn
	 */
	public void setListItemOnClickLsn(AdapterView.OnItemClickListener lsn) {
		lv.setOnItemClickListener(lsn);
	}
}
