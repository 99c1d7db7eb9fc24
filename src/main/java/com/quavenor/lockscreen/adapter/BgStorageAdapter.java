package com.quavenor.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.util.ImageUtil;

import java.util.List;

/**
 * 背景库九宫格的adapter。每次都从 LSApp.getBgList() 读取，所以 LSApp.updateBgList 后
 * notifyDataSetChanged 即显示新的列表。
 */
public class BgStorageAdapter extends BaseAdapter {
	private Context mContext;

	public BgStorageAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		List<String> list = LSApp.getBgList();
		return list == null ? 0 : list.size();
	}

	/**
	 * The background's path: "lsimages/..." for a bundled image, a file path otherwise.
	 */
	@Override
	public Object getItem(int position) {
		List<String> list = LSApp.getBgList();
		return list != null && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView != null && convertView instanceof ImageView) {
			iv = (ImageView) convertView;
		} else {
			iv = new ImageView(mContext);
		}
		// Screen-shaped cell: 140 wide, and for 480x800 the height is 140*800/480 = 233.
		int width = LSApp.int4scalX(140);
		int height = LSApp.screen_width > 0 ? width * LSApp.screen_height / LSApp.screen_width : width;
		iv.setLayoutParams(new AbsListView.LayoutParams(width, height));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setBackgroundResource(R.drawable.bgstorage_gridview_bg);
		int padding = LSApp.int4scalX(4);
		iv.setPadding(padding, padding, padding, padding);
		// Decoded small, at about the cell's size; a file that can't be read leaves the cell
		// empty.
		iv.setImageBitmap(ImageUtil.getSampledBitmap(mContext, (String) getItem(position), width, height));
		return iv;
	}
}
