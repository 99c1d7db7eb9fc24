/*
 * Main photo screen with three tabs: hot and latest pictures as two waterfall fragments, plus a
 * category list, each given its data URI through arguments. An ad gallery above the tabs is filled
 * by SpecialGalleryAdapter, which also serves as the callback for the ad ResourceList.
 * setGalleryChange advances the gallery and sets a one-shot alarm that broadcasts
 * BRAOADCAST_ACTION_CHANGE_GALLERY after 4000 ms. changeReceiver answers that broadcast with
 * setGalleryChange again, so the ads keep rotating while the receiver is registered.
 */
package com.quavenor.lockscreen.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.adapter.SpecialGalleryAdapter;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.fragment.ClassifyListFragment;
import com.quavenor.lockscreen.fragment.WaterFallFragment;
import com.quavenor.lockscreen.layout.widget.HorizontalScrollGallery;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class PhotoMainActivity extends LSFragmentActivity {

	private final static String TAG = "PhotoMainActivity";
	
	/**
	 * A wrapper view whose inner Gallery, from getGallery(), is what gets moved and clicked.
	 */
	HorizontalScrollGallery mGallery;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<FragmentInfo> fInfoList = new ArrayList<FragmentInfo>();

		WaterFallFragment hottest = new WaterFallFragment();
		Bundle hottestparams = new Bundle();
		hottestparams.putString(Constants.KEY_DATA_URI, Api.getFiveStarUri(Constants.DATA_WATER_FLOW_START_PAGE_NO, Constants.DATA_WATER_FLOW_PAGE_SIZE));
		hottest.setArguments(hottestparams);
		fInfoList.add(new FragmentInfo(0, "热门/Hots", hottest));

		WaterFallFragment newest = new WaterFallFragment();
		Bundle newestparams = new Bundle();
		newestparams.putString(Constants.KEY_DATA_URI, Api.getLatestUri(Constants.DATA_WATER_FLOW_START_PAGE_NO, Constants.DATA_WATER_FLOW_PAGE_SIZE));
		newest.setArguments(newestparams);
		fInfoList.add(new FragmentInfo(1, "最新/News", newest));

		ClassifyListFragment classifyList = new ClassifyListFragment();
		Bundle params = new Bundle();
		params.putString(Constants.KEY_DATA_URI, Api.getCategoryUri());
		classifyList.setArguments(params);
		fInfoList.add(new FragmentInfo(2, "分类/Sort", classifyList));

		addTabView(fInfoList, false);

		//创建广告展示布局
		RelativeLayout.LayoutParams topLineLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, LSApp.int4scalX(5));
		
		ImageView galleryTopLine = (ImageView)findViewById(R.id.photo_main_title_top_line);  
		galleryTopLine.setLayoutParams(topLineLP);

		mGallery = (HorizontalScrollGallery)findViewById(R.id.photo_main_gallery);
		RelativeLayout photoMainTitleLy = (RelativeLayout)findViewById(R.id.photo_main_title_layout);
		
		SpecialGalleryAdapter galleryAdapter = new SpecialGalleryAdapter(this , photoMainTitleLy);
		// The adapter receives the load results and also holds the list through setDataModel.
		ResourceList data = new ResourceList(Api.getNgChannelADUri(), galleryAdapter);
		galleryAdapter.setDataModel(data);
		data.load();
		
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LSApp.int4scalX(130));
		lp0.setMargins(LSApp.int4scalX(3), LSApp.int4scalX(8),LSApp.int4scalX(3), 0);
		mGallery.setLayoutParams(lp0);//设置宽度高度
		mGallery.setAdapter(galleryAdapter);
		
		mGallery.setBackgroundResource(R.drawable.photo_main_gallery_bg);

		// Every ad opens the same special screen with the five-star list URI; the position is only
		// logged.
		mGallery.getGallery().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent , View view , int position ,long id) {
				LOG.zz(TAG, "onItemClick position = "+position);
				Intent intent = new Intent();
				intent.putExtra(Constants.KEY_DATA_URI, Api.getFiveStarUri(Constants.DATA_WATER_FLOW_START_PAGE_NO, Constants.DATA_WATER_FLOW_PAGE_SIZE));
				intent.setClass(PhotoMainActivity.this,SepecialActivity.class );
				startActivity(intent);
			}
		});
		
		// The adapter is already set, so this arms the alarm even before any ads arrive; with
		// count 0 it selects 0.
		setGalleryChange(); // 启动广告自动轮播
		
		findViewById(R.id.photo_main_title_layout).getLayoutParams().height = LSApp.int4scalX(147);
		findViewById(R.id.photo_main_title_top_shadow).getLayoutParams().height = LSApp.int4scalX(4);

		findViewById(R.id.photo_main_title_line).getLayoutParams().height = LSApp.int4scalX(2);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.BRAOADCAST_ACTION_CHANGE_GALLERY);
		registerReceiver(changeReceiver, filter);
		
		// Paired with the reverse transition in finish().
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}
	
	@Override
	protected void setActivityContentView(int layoutid) {
		// Ignores layoutid and always uses photo_activity_main.
		super.setActivityContentView(R.layout.photo_activity_main);
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeReceiver);
	}

	public BroadcastReceiver changeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Constants.BRAOADCAST_ACTION_CHANGE_GALLERY)) {
				setGalleryChange();
			}
		}
	};

	/**
	 * Wraps around the end: with 4 items, position 3 goes to 0 and 1 goes to 2. With nothing
	 * selected (-1) it goes to 0. Without a gallery or adapter nothing is re-armed and the
	 * rotation stops.
	 */
	protected void setGalleryChange() {
		Gallery gallery = mGallery.getGallery();
		if (gallery != null && gallery.getAdapter() != null) {
			final int count = gallery.getAdapter().getCount();
			final int index = gallery.getSelectedItemPosition();
			if (index + 1 >= count) {
				gallery.setSelection(0, true);
			} else {
				gallery.setSelection(index + 1, true);
			}
			// 修改闹钟
			changeAlarm(this, 4000L, Constants.BRAOADCAST_ACTION_CHANGE_GALLERY);
		}
	}

	/**
	 * Schedules one broadcast of action, delay ms ahead on the wall clock, waking the device if
	 * needed. Every call uses request code 0 with a plain intent for the action, so calls from
	 * either activity with the same action replace one pending alarm rather than adding more.
	 */
	public static void changeAlarm(Context context, long delay, String action) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Without an AlarmManager nothing is scheduled, and the rotation stops after this step.
		if (am != null) {
			Intent intent = new Intent(action);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					0, intent, PendingIntent.FLAG_ONE_SHOT);
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay,
					pendingIntent);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
	}
}
