/*
 * Supplies a gallery with four fixed images taken from drawable resources, one for each position
 * from 0 to 3. getView reuses a passed ImageView or creates a new one. It then sets the default
 * background, stretch scaling and a full-width height of int4scalX(184), and finally sets the
 * image chosen by position.
 */
package com.quavenor.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;

/**
 * 画廊adapter(这里的广告是资源文件中的固定值)
 */
public class ADGalleryAdapter extends BaseAdapter {
	private final String TAG=getClass().getSimpleName(); 
	Context mContext;
	
	public ADGalleryAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		// The count is fixed at four to match the four cases in getView, so any higher count would
		// reach positions where no image is set.
		return 4;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv ;
		if(convertView != null && convertView instanceof ImageView){
			iv = (ImageView) convertView;
		}else{
			iv = new ImageView(mContext);
		}
		iv.setBackgroundResource(R.drawable.water_flow_default_icon);//加载图片时的默认背景
		iv.setScaleType(ImageView.ScaleType.FIT_XY);//缩放类型
		iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,LSApp.int4scalX(184)));
		
		// Each position picks its own drawable, gallery_1 to gallery_4, and no position loads
		// anything at run time.
		switch (position) {
			case 0:
				iv.setImageResource(R.drawable.gallery_1);
				break;
			case 1:
				iv.setImageResource(R.drawable.gallery_2);
				break;
			case 2:
				iv.setImageResource(R.drawable.gallery_3);
				break;
			case 3:
				iv.setImageResource(R.drawable.gallery_4);
				break;
		}
	
		return iv;
	}
	
	
}
