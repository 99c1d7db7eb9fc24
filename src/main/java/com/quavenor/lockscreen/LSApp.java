/*
 * Sets up shared app-wide state when the process starts. It builds two disk-cached request queues,
 * registers the JSON parsers, and records screen metrics and scale factors in static fields. It
 * also assembles the list of background images from a storage folder and bundled assets, leaving
 * out any the user has hidden. sInstance is set before anything else, so the static helpers such
 * as updateBgList can reach the Application.
 */
package com.quavenor.lockscreen;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.quavenor.lockscreen.data.CommentParser;
import com.quavenor.lockscreen.data.DirJsonParser;
import com.quavenor.lockscreen.data.FlowParser;
import com.quavenor.lockscreen.data.NetgameParser;
import com.quavenor.lockscreen.data.SpecialParser;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.FileUtil;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.PrefsUtil;
import com.quavenor.lockscreen.util.StringUtil;
import com.downjoy.android.base.bitmap.BitmapLoader;
import com.downjoy.android.base.data.Cache;
import com.downjoy.android.base.data.Request;
import com.downjoy.android.base.data.RequestExecutorFactory;
import com.downjoy.android.base.data.RequestQueue;
import com.downjoy.android.base.data.extra.DiskBasedCache;
import com.downjoy.android.base.data.extra.JsonParser;
import com.downjoy.android.base.data.extra.JsonRawParserFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LSApp extends Application {
	public static boolean isPad;
	public static int screen_width;
	public static int screen_height;
	public static float xScale;
	public static float density;
	public static int statusbar_height=25;

	private static LSApp sInstance;
	private final String TAG = this.getClass().getSimpleName();
	private RequestQueue mQueue;
	private Cache mCache;
	private Cache mBitmapCache;
	private RequestQueue mBitmapQueue;
	private BitmapLoader mBitmapLoader;
	public static int versionCode;
	public static String versionName;

	public static int sdkVersion;
	public static String imei;
	
	public static ArrayList<String> allBgList;
	@Override
	public void onCreate() {
		super.onCreate();
		// This must come before initBgList, because updateBgList reads assets and preferences
		// through sInstance.
		sInstance = this;
		
		initDatabase();
		initUiParams();
		
		initBgList();
		
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		LOG.zz(TAG, "onCreate sysVersion = " + sdkVersion);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
	}

	private void initDatabase() {
		// The general cache is 1 MiB and the image cache is 4 MiB, each in its own subfolder of
		// the app cache directory.
		mCache = new DiskBasedCache(getCacheDir("main"), 1024 * 1024);
		mBitmapCache = new DiskBasedCache(getCacheDir("images"), 4 * 1024 * 1024);
		initJsonParser();
		// The parsers and the request factory are set up after both caches exist, since
		// initRequestFactory passes mCache and mBitmapCache on.
		initRequestFactory();
		mQueue = new RequestQueue(getApplicationContext(), mCache, 2);
		mQueue.start();
		mBitmapQueue = new RequestQueue(getApplicationContext(), mBitmapCache);
		mBitmapQueue.start();
		mBitmapLoader = new BitmapLoader(mBitmapQueue);
	}

	private void initUiParams() {
		DisplayMetrics display = getContext().getResources().getDisplayMetrics();
		screen_width=display.widthPixels;
		screen_height=display.heightPixels;
		
		//确保screen_width中小的那一边。
		if(screen_width>screen_height){
			screen_width=screen_width+screen_height;
			screen_height=screen_width-screen_height;
			screen_width=screen_width-screen_height;
		}
		
		density = getContext().getResources().getDisplayMetrics().density;
		
		// The pixel diagonal is divided by 160*density to give an approximate size in inches. For
		// 720x1280 at density 2, sqrt(720²+1280²)≈1468.6 and 1468.6/320≈4.6, which is not above 6,
		// so the device is not treated as a pad.
		if(Math.sqrt(screen_width*screen_width+screen_height*screen_height)/(160*density)>6){
			isPad=true;
		}else{
			isPad=false;
		}
		
		if(isPad)
			xScale=1;
		else
			xScale = (float)screen_width / 480;

		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static LSApp getInstance() {
		return sInstance;
	}

	private Context getContext() {
		return getApplicationContext();
	}

	/**
	 * This overload creates the named subfolder, along with any missing parents, before handing it
	 * to the cache.
	 */
	private File getCacheDir(String dir) {
		File file = new File(getCacheDir(), dir);
		file.mkdirs();
		return file;
	}

	private void initJsonParser() {
		List<JsonParser> jsonParsers = new ArrayList<JsonParser>();
		jsonParsers.add(new DirJsonParser());
		jsonParsers.add(new FlowParser());
		jsonParsers.add(new NetgameParser());
		jsonParsers.add(new SpecialParser());
		jsonParsers.add(new CommentParser());

		// initial json parser in response handler
		JsonRawParserFactory jsonFactory = JsonRawParserFactory.getInstance(jsonParsers);
		// The factory result is only checked for logging; the parsers are registered by the
		// getInstance call itself.
		if (jsonFactory == null) {
			Log.i("x", ":(");
		}
	}

	private void initRequestFactory() {
		RequestExecutorFactory.getInstance(getApplicationContext(), mCache, mBitmapCache);
	}

	public void addRequest(Request request) {
		mQueue.add(request);
	}

	public BitmapLoader getBitmapLoader() {
		return mBitmapLoader;
	}

	private void initBgList() {
		int newVersionCode = 0;
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);//当前应用的版本名称和版本号
			newVersionCode = pi.versionCode;
			LOG.zz(TAG, "newVersionCode = " + newVersionCode, "i");
		} catch (PackageManager.NameNotFoundException e) {
			LOG.zz(TAG, "e = " + e.getMessage(), "e");
		}

		int oldVersionCode = PrefsUtil.getDefPrefs(sInstance).getInt(Constants.PREF_VERSION_CODE, 0);
		// On the first run after an upgrade, the new version code is stored and the
		// hidden-background list is cleared. If the package lookup failed, newVersionCode stays 0
		// and nothing is reset.
		if (newVersionCode > oldVersionCode) {
			PrefsUtil.getDefPrefs(sInstance).edit().putInt(Constants.PREF_VERSION_CODE, newVersionCode).commit();
			PrefsUtil.getDefPrefs(sInstance).edit().putString(Constants.PREF_USER_HIDE_BG_FILES, "").commit();
		}
		
		updateBgList();	
	}
	
	/**
	 * This replaces allBgList on each call: first the .jpg files found in the storage folder, then
	 * the asset images.
	 */
	public static void updateBgList(){
		List<String> appImages = null;
		try {
			appImages = Arrays.asList(sInstance.getAssets().list(Constants.ASSETS_IMAGES_FOLDER));
		} catch (IOException e) {
			LOG.zz("LSApp", "e = " + e.getMessage());
		}

		allBgList = FileUtil.scanJpgByDir(new File(Constants.BG_STORAGE_DIR));
		String[] strings = StringUtil.getStringsWithSeparate(PrefsUtil.getDefPrefs(sInstance).getString(Constants.PREF_USER_HIDE_BG_FILES, ""), Constants.SEPARATE_SYMBOL);
		List<String> hideList = new ArrayList<String>();
		for (String s : strings) {
			hideList.add(s);
		}

		for (String name : appImages) {
			// Asset names get the folder prefix before the hidden-list check, so hidden entries
			// must be stored in that same "folder/name" form to match.
			name = Constants.ASSETS_IMAGES_FOLDER + "/" + name;
			if ((name.endsWith("jpg") || name.endsWith("jpeg"))) {
				if (!hideList.contains(name)) {
					allBgList.add(name);
				}
			}
		}
	}
	public static ArrayList<String> getBgList() {
		return LSApp.allBgList;
	}

	public static int getBgListSize() {
		return allBgList.size();
	}
	
    public Cache getBitmapCache(){
    	return mBitmapCache;
    }
	//according to the scale of screen,lock screen adjust interface size
	public static int int4scalX(int i){
		return (int)(i*xScale);
	}
	
	/**
	 * This converts through density as well: with xScale 1.5 and density 2, 100 becomes 75.
	 */
	public static int int4density(int i){
		return (int)(i*xScale/density);
	}
}
