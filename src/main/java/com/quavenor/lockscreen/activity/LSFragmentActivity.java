/*
 * Hosts fragments in a TabHost, building one tab per FragmentInfo entry and showing the matching
 * fragment when a tab is selected. onCreate has to run before addTabView, since addTabView needs
 * the TabHost it sets up. Each tab switch runs one fragment transaction that detaches every listed
 * fragment and then attaches or adds the selected one. An optional extra "search" tab opens a
 * search popup instead of switching fragments.
 */
package com.quavenor.lockscreen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.widget.SearchPopWin;
import com.quavenor.lockscreen.other.DummyTabContent;
import com.quavenor.lockscreen.util.LOG;

import java.util.List;

public class LSFragmentActivity extends FragmentActivity {

	private final static String TAG = "LSFragmentActivity";
	protected TabHost mTabHost;
	FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Protected so a subclass can supply its own layout; the lookup below needs that layout to
		// contain R.id.mytabhost, and setup() must run before any tab is added.
		setActivityContentView(0);
		mTabHost =  (TabHost) findViewById(R.id.mytabhost);
		mTabHost.setup();
		mTabHost.setCurrentTab(0);
	}
	
	protected void setActivityContentView(int resId){
		setContentView(resId);
	}

	protected void addTabView(final  List<FragmentInfo> fragmentInfo, boolean isPhotoMainActivity){
		LOG.zz(TAG, "addTabView fragmentList.size() = " + fragmentInfo.size());
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				LOG.zz(TAG, "tagId = " + tabId, "i");
				// The search tab has no fragment, so selecting it leaves the current fragment as
				// it is.
				if (tabId.equals("search")) {
				}else {
					FragmentManager fm = getSupportFragmentManager();  
					ft = fm.beginTransaction();    
					Fragment f;
					// First pass: detach each listed fragment already known to the manager, so at
					// most the selected one is attached after commit.
					for (int i = 0; i < fragmentInfo.size(); i++) {
						f = fm.findFragmentByTag(fragmentInfo.get(i).getName());
						if (f != null) {
							ft.detach(f);
						}

					}

					// The tab id is the fragment name, so only the selected entry matches; its
					// fragment is added under that name the first time and reattached afterwards.
					// Switching from tab A to B detaches A and B (if B exists yet), then attaches
					// B.
					for (int i = 0; i < fragmentInfo.size(); i++) {
						f = fm.findFragmentByTag(fragmentInfo.get(i).getName());
						if (tabId.equalsIgnoreCase(fragmentInfo.get(i).getName())) {        
							if (f == null) {
								ft.add(R.id.realtabcontent, fragmentInfo.get(i).getFragment(), fragmentInfo.get(i).getName());
							} else {
								ft.attach(f);
							}
						}

					}
					ft.commit(); 
				}
			}
		};
		
		mTabHost.setOnTabChangedListener(tabChangeListener);

		TabWidget tw = (TabWidget) mTabHost
				.findViewById(R.id.photo_content)
				.findViewById(android.R.id.tabs);
		for (int i = 0; i < fragmentInfo.size(); i++) {
			RelativeLayout indicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, tw, false);
			TextView tvTab = (TextView) indicator.getChildAt(0);
			tvTab.setText(fragmentInfo.get(i).getName());

			indicator.getLayoutParams().height = LSApp.int4scalX(50);

			// The tab tag doubles as the fragment tag, which the change listener uses to find and
			// match fragments.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(fragmentInfo.get(i).getName());
			tabSpec.setIndicator(indicator);
			// Fragments are placed into R.id.realtabcontent by the change listener, not through
			// this tab content.
			tabSpec.setContent(new DummyTabContent(getBaseContext()));
			mTabHost.addTab(tabSpec);
		}
		if (isPhotoMainActivity) {
			addSearchTab();
		}

	}
	private void addSearchTab() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LSApp.int4scalX(70), LSApp.int4scalX(50));
		
		RelativeLayout searchLayout = new RelativeLayout(getBaseContext());
		// Returning true consumes touches that reach the layout itself, so tapping the search tab
		// outside its icon doesn't select it; the clickable icon receives its own touches first.
		searchLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		searchLayout.setBackgroundResource(R.drawable.tab_unselected);
		
		searchLayout.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams searchLP =new RelativeLayout.LayoutParams(LSApp.int4scalX(42), LSApp.int4scalX(39));
		searchLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView search = new ImageView(getBaseContext());
		search.setLayoutParams(searchLP);
		search.setImageResource(R.drawable.tab_photo_main_search);
				
		searchLayout.addView(search);
		search.setSelected(false);
		
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchPopWin searchPopWin = new SearchPopWin(LSFragmentActivity.this);
				searchPopWin.showSearchPopupWindow(search);
			}
		});

		TabHost.TabSpec tabSpec = mTabHost.newTabSpec("search");
		tabSpec.setIndicator(searchLayout);
		tabSpec.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tabSpec);

	}
	
	/**
	 * Pairs a fragment with the name that serves as its tab label, tab id and fragment tag,
	 * alongside a stored position.
	 */
	public class FragmentInfo{
		private int position;
		private String name;
		private Fragment fragment;
		
		public FragmentInfo(int position, String name, Fragment fragment) {
			this.position = position;
			this.name = name;
			this.fragment = fragment;
		}
		
		public int getPosition() {
			return position;
		}
		public String getName() {
			return name;
		}
		public Fragment getFragment() {
			return fragment;
		}
		
	}

}
