/*
 * Builds a background-storage screen entirely in code: a top button that only shows a toast, a
 * thumbtack strip, a three-column thumbnail grid, and a bottom bar with gallery, settings and help
 * buttons, framed by thin top and bottom line images. Children are placed by RelativeLayout rules
 * that refer to each other through the fixed ids below. The grid is squeezed between the thumbtack
 * and the bottom bar. Callers fill the grid and attach the gallery-button and grid listeners
 * through the public setters. Those setters work once the constructor has run, because it creates
 * every view they touch.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.activity.HelpActivity;
import com.quavenor.lockscreen.activity.SettingsActivity;
import com.quavenor.lockscreen.util.ToastUtil;

public class BgStorageLayout extends LSRelativeLayout {
	private Button addBgBtn;
	private Context mContext;
	private GridView mBgStorageGrid;
	private RelativeLayout.LayoutParams mPreviewGalleryLP;
	
	/**
	 * Fixed ids let the layout rules below name sibling views. Each must differ from every other
	 * child id in this layout, or a BELOW/ABOVE rule would anchor to the wrong view.
	 */
	private static final int ID_INTO_PHOTO_MAIN = 1306191730;
	private static final int ID_PREVIEW_GALLERY = 1303270933;
	private static final int ID_THUMBTACK = 1306191729;
	private static final int ID_BOTTOM_LINEARLAYOUT = 1306191731;
	
	public BgStorageLayout(Context context) {
		super(context);
		mContext = context;
		this.setBackgroundResource(R.drawable.photo_main_waterflow_bg);
		init();		
	}
	/**
	 * 添加布局
	 */
	private void init() {
		// Rule order does not matter, since RelativeLayout resolves BELOW/ABOVE ids when it
		// measures, which is why the grid can refer to the bottom bar before that bar is added.
		// Add order still sets drawing order: the two line images are added last and draw over the
		// views they overlap.
		initIntoBtn();
		initThumbtack();
		initPreviewGallery();
		initCustomBgBtn();
		initTopLine();
		initBottomLine();
	}
	
	/**
	 * 添加按钮布局
	 */
	private void initIntoBtn() {
		/* 按钮按钮部分 */
		RelativeLayout.LayoutParams intoButtonLP = new RelativeLayout.LayoutParams(
				int4scalX(432), int4scalX(92));
		// The button sits centred at the top with 15 units above it, and the thumbtack hangs 5
		// units below it.
		intoButtonLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		intoButtonLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		intoButtonLP.setMargins(0, int4scalX(15), 0, int4scalX(5));
		Button intoButton = new Button(mContext);
		intoButton.setLayoutParams(intoButtonLP);
		intoButton.setId(ID_INTO_PHOTO_MAIN);
		intoButton.setBackgroundResource(R.drawable.bgstor_into_btn_developing);
		// The click only shows a toast; it opens no other screen.
		intoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.getInstance(mContext).makeText("丧心病狂开发中...");
			}
		});
		addView(intoButton);

	}

	private void initThumbtack() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, int4scalX(32));
		// A full-width strip 32 units tall sits directly under the top button and is the grid's
		// upper anchor.
		lp.addRule(RelativeLayout.BELOW, ID_INTO_PHOTO_MAIN);
		ImageView iv = new ImageView(mContext);
		iv.setBackgroundResource(R.drawable.bgstorage_thumbtack);
		iv.setLayoutParams(lp);
		iv.setId(ID_THUMBTACK);
		addView(iv);
	}

	/**
	 * 添加预览图布局
	 */
	private void initPreviewGallery() {
		mPreviewGalleryLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Between the thumbtack and the bottom bar, 20 units above the bar, so no row hides under it.
		mPreviewGalleryLP.addRule(RelativeLayout.BELOW, ID_THUMBTACK);
		mPreviewGalleryLP.addRule(RelativeLayout.ABOVE, ID_BOTTOM_LINEARLAYOUT);
		// Left and right margins differ, 7 against 10, so the grid sits slightly off centre toward
		// the left.
		mPreviewGalleryLP.setMargins(int4scalX(7), int4scalX(10),
				int4scalX(10), int4scalX(20));
		mBgStorageGrid = new GridView(mContext);
		// A transparent selector hides the default highlight drawn behind a touched cell.
		mBgStorageGrid.setSelector(R.drawable.transparent);
		mBgStorageGrid.setId(ID_PREVIEW_GALLERY);
		mBgStorageGrid.setNumColumns(3);
		mBgStorageGrid.setLayoutParams(mPreviewGalleryLP);
		addView(mBgStorageGrid);
	}

	/**
	 * 添加底部布局
	 */
	private void initCustomBgBtn() {
		/* 底部linearlayout */
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, int4scalX(70));
		// The 70-unit bar is pinned to the bottom and centres its buttons vertically; the grid and
		// the bottom line both anchor above it by its id.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setId(ID_BOTTOM_LINEARLAYOUT);
		linearLayout
				.setBackgroundResource(R.drawable.photo_main_waterflow_bg_two);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setLayoutParams(lp);

		LinearLayout.LayoutParams addBgBtnLP = new LinearLayout.LayoutParams(
				int4scalX(142), int4scalX(45));
		// Only the first button has a left margin, so the row is 30 + 3 × 142 = 456 units wide and
		// packed from the left.
		addBgBtnLP.leftMargin = int4scalX(30);
		addBgBtnLP.bottomMargin = int4scalX(3);
		// Kept as a field because no click listener is set here; setDiyBgBtnOnClickLsn attaches
		// it, and until then a tap does nothing.
		addBgBtn = new Button(mContext);
		addBgBtn.setText("从相册选图");
		addBgBtn.setLayoutParams(addBgBtnLP);
		addBgBtn.setTextColor(getResources().getColor(
				R.color.bgstor_btn_text_yellow));
		addBgBtn.setBackgroundResource(R.drawable.selector_bgstor_gallery);

		LinearLayout.LayoutParams settingsLP = new LinearLayout.LayoutParams(
				int4scalX(142), int4scalX(45));
		settingsLP.bottomMargin = int4scalX(3);
		Button settings = new Button(mContext);
		settings.setText("锁屏设置");
		settings.setLayoutParams(settingsLP);
		settings.setTextColor(getResources().getColor(
				R.color.bgstor_btn_text_yellow));
		// Both the settings and help buttons open their screens with an explicit Intent started
		// from the context this layout was built with.
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, SettingsActivity.class);
				mContext.startActivity(intent);
			}
		});
		settings.setBackgroundResource(R.drawable.selector_bgstor_settings);

		LinearLayout.LayoutParams helpLP = new LinearLayout.LayoutParams(
				int4scalX(142), int4scalX(45));
		helpLP.bottomMargin = int4scalX(3);
		Button help = new Button(mContext);
		help.setText("锁屏帮助");
		help.setLayoutParams(helpLP);
		help.setTextColor(getResources().getColor(
				R.color.bgstor_btn_text_yellow));
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, HelpActivity.class);
				mContext.startActivity(intent);
			}
		});
		help.setBackgroundResource(R.drawable.selector_bgstor_help);

		linearLayout.addView(addBgBtn);
		linearLayout.addView(settings);
		linearLayout.addView(help);

		addView(linearLayout);
	}

	/**
	 * 添加上线条
	 */
	private void initTopLine() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, int4scalX(6));
		// The 6-unit line covers the top of the 15-unit gap above the top button and is drawn over
		// it, since it is added later.
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(lp);
		iv.setBackgroundResource(R.drawable.bgstorage_top_line);
		addView(iv);
	}

	/**
	 * 添加下线条
	 */
	private void initBottomLine() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, int4scalX(5));
		// The 5-unit line sits directly on top of the bottom bar, inside the grid's 20-unit bottom
		// margin, so it does not cover grid cells.
		lp.addRule(RelativeLayout.ABOVE, ID_BOTTOM_LINEARLAYOUT);
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(lp);
		iv.setBackgroundResource(R.drawable.bgstorage_bottom_line);
		addView(iv);
	}

	/**
	 * Each setter replaces any listener set before, because the widgets hold only one listener of
	 * each kind.
	 */
	public void setDiyBgBtnOnClickLsn(View.OnClickListener lsn) {
		addBgBtn.setOnClickListener(lsn);
	}
	
	public void setAdapter(BaseAdapter adapter) {
		mBgStorageGrid.setAdapter(adapter);
	}
	
	public void setOnItemClick(AdapterView.OnItemClickListener listener) {
		mBgStorageGrid.setOnItemClickListener(listener);
	}
	
	public void setSelection(int position) {
		mBgStorageGrid.setSelection(position);
	}
	
	public void setLongClickLsn(AdapterView.OnItemLongClickListener lsn){
		mBgStorageGrid.setOnItemLongClickListener(lsn);
	}
	
	/**
	 * Returns the live grid, so callers can change it beyond what these setters cover.
	 */
	public GridView getGridView(){
		return mBgStorageGrid;
	}

}
