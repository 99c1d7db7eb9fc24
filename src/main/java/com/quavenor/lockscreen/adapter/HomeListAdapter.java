package com.quavenor.lockscreen.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.activity.HomeHelpActivity;

import java.util.ArrayList;

/**
 * 桌面程序列表的adapter：每行一个桌面程序的图标和名称，顺序与 homeList 相同，
 * 因为 DialogUtil 用行的 position 直接取 homeList 的元素。
 */
public class HomeListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HomeHelpActivity.LauncherItem> homeList;

	public HomeListAdapter(Context context, ArrayList<HomeHelpActivity.LauncherItem> homeList) {
		mContext = context;
		this.homeList = homeList;
	}

	@Override
	public int getCount() {
		return homeList == null ? 0 : homeList.size();
	}

	@Override
	public Object getItem(int position) {
		return homeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LSApp.int4scalX(80)));
		row.setPadding(LSApp.int4scalX(15), 0, LSApp.int4scalX(15), 0);

		HomeHelpActivity.LauncherItem item = homeList.get(position);

		ImageView icon = new ImageView(mContext);
		icon.setLayoutParams(new LinearLayout.LayoutParams(LSApp.int4scalX(60), LSApp.int4scalX(60)));
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setImageDrawable(item.getIcon());
		row.addView(icon);

		LinearLayout.LayoutParams nameLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameLP.leftMargin = LSApp.int4scalX(20);
		TextView name = new TextView(mContext);
		name.setLayoutParams(nameLP);
		name.setTextSize(LSApp.int4density(22));
		name.setText(item.getName());
		row.addView(name);

		return row;
	}
}
