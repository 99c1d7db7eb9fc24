package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.LSRelativeLayout;

import java.util.ArrayList;

/**
 * 横向滑动画廊: a Gallery filling the view with a row of dots over its bottom edge, one dot per
 * picture, the selected picture's dot lit. Built in code, also when inflated from XML.
 */
public class HorizontalScrollGallery extends LSRelativeLayout {

	private Context mContext;
	private Gallery gallery;
	private LinearLayout dotLayout;
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();

	public HorizontalScrollGallery(Context context) {
		super(context);
		mContext = context;
		initialize();
	}

	public HorizontalScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initialize();
	}

	private void initialize() {
		initGallery();
		// Added after the gallery so the dots draw over it.
		initDotLayout();
	}

	private void initGallery() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		gallery = new Gallery(mContext);
		gallery.setLayoutParams(lp);
		gallery.setSpacing(0);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setDotSelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		addView(gallery);
	}

	private void initDotLayout() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.bottomMargin = int4scalX(6);
		dotLayout = new LinearLayout(mContext);
		dotLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotLayout.setLayoutParams(lp);
		addView(dotLayout);
	}

	public Gallery getGallery() {
		return gallery;
	}

	public void setAdapter(SpinnerAdapter adapter) {
		gallery.setAdapter(adapter);
	}

	/**
	 * Replaces the dots with size new ones. The selected picture's dot is lit, the first one
	 * while nothing is selected yet.
	 */
	public void setDotSize(int size) {
		dotLayout.removeAllViews();
		dots.clear();
		for (int i = 0; i < size; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(int4scalX(10), int4scalX(10));
			lp.setMargins(int4scalX(4), 0, int4scalX(4), 0);
			ImageView dot = new ImageView(mContext);
			dot.setLayoutParams(lp);
			dotLayout.addView(dot);
			dots.add(dot);
		}
		setDotSelected(Math.max(gallery.getSelectedItemPosition(), 0));
	}

	private void setDotSelected(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == position ? R.drawable.point_ngindex_light
					: R.drawable.point_ngindex_dark);
		}
	}

	/**
	 * Hides the dot row; later setDotSize calls keep it hidden.
	 */
	public void hideDot() {
		dotLayout.setVisibility(View.GONE);
	}

	/**
	 * How long the gallery takes to settle on a picture, in milliseconds.
	 */
	public void setGalleryAnimationDuration(int duration) {
		gallery.setAnimationDuration(duration);
	}

}
