/*
 * Guides the user through making this app the default home screen in three steps. When the guide
 * isn't requested, it forwards straight to a desktop saved in preferences. Each button first asks
 * PackageManager which home activity is the current default. The first button opens the settings
 * page of another default launcher so its default can be cleared. The second opens the system
 * chooser once no default exists, and the third gathers every other home activity into
 * LauncherItem objects for a dialog.
 */
package com.quavenor.lockscreen.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.layout.HomeHelpLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.DialogUtil;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.PrefsUtil;
import com.quavenor.lockscreen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeHelpActivity extends BaseActivity {

	private HomeHelpLayout homeHelpLayout;
	private final String TAG = this.getClass().getSimpleName();
	private Context mContext;
	private PackageManager pkgMgt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.zz(TAG, "onCreate", "i");
		// The theme is applied before any setContentView below, so the layout inflates over the
		// wallpaper without title or status bars.
		setTheme(android.R.style.Theme_Wallpaper_NoTitleBar_Fullscreen);
		mContext = this;
		homeHelpLayout = new HomeHelpLayout(mContext);
		homeHelpLayout.setBtn1OnClickLsn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_MAIN);
				it.addCategory(Intent.CATEGORY_HOME);
				// When no default home is chosen, resolveActivity returns the system chooser,
				// whose package is "android"; otherwise it returns the default launcher itself.
				final ResolveInfo res = getPackageManager().resolveActivity(it, 0);
				String defaultName = res.activityInfo.packageName;
				if (res.activityInfo == null){ 
					LOG.zz(TAG, "res.activityInfo == null", "e");
				}
				
				// Step one: no default means clearing is already done, and this app as default
				// means steps one and two are done. Any other default opens that launcher's app
				// details page, where its defaults can be cleared.
				if (defaultName.equals("android")) {
					LOG.zz(TAG, "default desktop =1= null");
					ToastUtil.getInstance(HomeHelpActivity.this).makeText("设置成功,请进行第二步操作");
				}else {
					if (defaultName.equals(LSApp.getInstance().getPackageName())) {
						ToastUtil.getInstance(HomeHelpActivity.this).makeText("设置成功,请进行第三步操作");
					}else {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);  
						Uri uri = Uri.fromParts("package", defaultName, null);  
						intent.setData(uri);  
						startActivity(intent);
					}
					LOG.zz(TAG, "defaultName = " + defaultName);
				}
				
				
			}
		});
		homeHelpLayout.setBtn2OnClickLsn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent it = new Intent(Intent.ACTION_MAIN);
				it.addCategory(Intent.CATEGORY_HOME);
				final ResolveInfo res = getPackageManager().resolveActivity(it, 0);
				String defaultName = res.activityInfo.packageName;
				
				if (defaultName.equals(LSApp.getInstance().getPackageName())) {
					ToastUtil.getInstance(HomeHelpActivity.this).makeText("设置成功,请进行第三步操作");
				}else if (defaultName.equals("android")){
					// No default is set, so a plain home intent makes the system show its chooser,
					// where this app can be picked; NEW_TASK is added on the intent.
					Intent i = new Intent(Intent.ACTION_MAIN);
		        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	i.addCategory(Intent.CATEGORY_HOME);
		        	i.addCategory(Intent.CATEGORY_DEFAULT);
		        	HomeHelpActivity.this.startActivity(i);
				}else {
					// Another launcher is still the default, so step one has to be done before the
					// chooser can appear.
					LOG.zz(TAG, "default desktop != null");
					ToastUtil.getInstance(HomeHelpActivity.this).makeText("清先返回第一步清空默认桌面");
				}
			}
		});
		homeHelpLayout.setBtn3OnClickLsn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<LauncherItem> homeList = new ArrayList<HomeHelpActivity.LauncherItem>();
				pkgMgt = getPackageManager();
			    Intent it = new Intent(Intent.ACTION_MAIN);
			    it.addCategory(Intent.CATEGORY_HOME);
			    // CATEGORY_DEFAULT limits the query to home activities that accept implicit
			    // intents.
			    it.addCategory(Intent.CATEGORY_DEFAULT);
			    List<ResolveInfo> ra = pkgMgt.queryIntentActivities(it, 0);
			    LOG.zz(TAG, "ra.size() = " + ra.size());
			    
			    for(int i=0;i<ra.size();i++){
			    	ActivityInfo ai=ra.get(i).activityInfo;
			    	
			    	// This app is skipped so the dialog offers only other launchers; with three
			    	// home apps installed, this one included, the list gets two items.
			    	if (!ai.applicationInfo.packageName.equals(LSApp.getInstance().getPackageName())) {
			    		
			    		Drawable icon = ai.loadIcon(pkgMgt);
			    		String label = ai.loadLabel(pkgMgt).toString();
			    		// Package plus activity class name is enough to start that launcher
			    		// explicitly later.
			    		ComponentName componentName = new ComponentName(ai.applicationInfo.packageName, ai.name);
			    		LOG.zz(TAG,String.format("ai.applicationInfo.packageName = %s, ai.name = %s, label = %s", 
			    				ai.applicationInfo.packageName, ai.name, label));
			    		
			    		LauncherItem item = new LauncherItem(icon, label, componentName);
			    		
			    		homeList.add(item);
					}
			    	
			    }
				DialogUtil.showHomeListDialog(HomeHelpActivity.this, homeList);
			}
		});
		// Only a true extra shows the help screen. Otherwise the saved desktop is launched, or the
		// help screen is shown if none was saved or it can't be started.
		boolean displayThis = getIntent().getBooleanExtra(Constants.INTENT_DISPLAY_HOMEHELPACTIVITY, false);
		LOG.zz(TAG, "onResume displayThis = " + displayThis);
		
		if (displayThis) {
			setContentView(homeHelpLayout);
		}else {
			String userDesktopPkgName = PrefsUtil.getDefPrefs(this).getString(Constants.PREF_USER_DESKTOP_PKG_NAME, null);
			String userDesktopClsName = PrefsUtil.getDefPrefs(this).getString(Constants.PREF_USER_DESKTOP_CLASS_NAME, null);
			
			LOG.zz(TAG, "userDesktopPkgName = " + userDesktopPkgName);
			LOG.zz(TAG, "userDesktopClsName = " + userDesktopClsName);
			if (userDesktopClsName != null) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				//感兴趣的包类名
				intent.setClassName(userDesktopPkgName, userDesktopClsName);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// The saved desktop is gone: show the help screen, as when none was saved.
					setContentView(homeHelpLayout);
				}
			}else {
				setContentView(homeHelpLayout);
			}
		}
		
	}
	
	@Override
	protected void setInAnim() {
	}

	@Override
	protected void setOutAnim() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LOG.zz(TAG, "onResume");

	}
	
	/**
	 * One entry of the desktop dialog: the launcher's icon, its visible label and the component
	 * that starts it.
	 */
	public class LauncherItem 
	{
		Drawable icon;
		String name;
		ComponentName component;
		
		LauncherItem(Drawable d, String s, ComponentName cn) 
		{
			icon = d;
			name = s;
			component = cn;
		}
		
		public Drawable getIcon() 
		{
			return icon;
		}
		
		public String getName() 
		{
			return name;
		}
		
		public ComponentName getComponent() 
		{
			return component;
		}
	}

}
