/*
 * Holds the app's shared constants: storage paths, SharedPreferences key names, paging and size
 * limits, and broadcast and intent action names. The paths are built by chaining: ENVIROMENT_DIR
 * is the external storage root, read once when the class loads, and BASE_FOLDER_PATH adds
 * "/quavenor/" to it. The download, temp and background folders then add one more segment each,
 * all ending in "/". Most PREF_ keys have a value equal to their own name. PREF_DEFAULT_BACKGROUND
 * is not a key but the asset path "lsimages/bg_001.jpg".
 */
package com.quavenor.lockscreen.other;

import android.os.Environment;

/**
 * 存放应用常量的一个类
 * 
 */
public abstract class Constants {


	/**手机外部存储目录*/
	public static final String ENVIROMENT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**基础目录 */
	public static final String BASE_FOLDER_PATH = ENVIROMENT_DIR + "/quavenor/";
	/**图片下载目录*/
	public static final String DOWNLOADED_PICTURE_PATH = BASE_FOLDER_PATH + "download/";
	/**"分享"时，存放用户唯美截图所在的目录*/
	public static final String SHARE_TEMP_PICTRUE = BASE_FOLDER_PATH + "temp/";
	/** 存放换背景时用户选中的图片存储目录 */
	public static final String BG_STORAGE_DIR = BASE_FOLDER_PATH + "background/";
	/** 图片换背景时，assets的文件夹名称 */
	public static final String ASSETS_IMAGES_FOLDER = "lsimages";
	
	/** 启动解锁界面服务是否已启动 */
	public static final String PREF_LAUNCHED_LOCK_SCREEN_SERVICE = "PREF_LAUNCHED_LOCK_SCREEN_SERVICE";
	/** 版本号 */
	public static final String PREF_VERSION_CODE = "PREF_VERSION_CODE";
	/** 用户上次使用背景的索引 */
	public static final String PREF_CURRENT_BACKGROUND = "PREF_CURRENT_BACKGROUND";
	/** 设置，是否震动的键值 */
	public static final String PREF_SETTING_DEBLOKING_SUCCEED_VIBERATE = "PREF_SETTING_DEBLOKING_SUCCEED_VIBERATE";
	/** 设置，解锁界面是否显示时间和日期 */
	public static final String PREF_SETTING_DATE_AND_TIME_DISPLAY = "PREF_SETTING_DATE_AND_TIME_DISPLAY";
	/** 设置，选中保存的数字密码 */
	public static final String PREF_SETTING_CODE_LOCKSCREEN = "PREF_SETTING_CODE_LOCKSCREEN";
	/** PREF_SETTING_CODE_LOCKSCREEN选中的数值 */
	public static final String PREF_SETTING_CODE_LOCKSCREEN_ID = "PREF_SETTING_CODE_LOCKSCREEN_ID";
	/** 设置，选中自动更换壁纸 */
	public static final String PREF_SETTING_AUTOMATIC_CHANGE_BG = "PREF_SETTING_AUTOMATIC_CHANGE_BG";
	/** 选定的默认背景 */
	public static final String PREF_DEFAULT_BACKGROUND = Constants.ASSETS_IMAGES_FOLDER + "/bg_001.jpg";
	/** 用户选定的背景文件路径，更换背景时使用 */
	public static final String PREF_USER_SELECTED_BG_FILE = "PREF_USER_SELECTED_BG_FILE";
	/** 用户屏蔽了过滤背景文件 */
	public static final String PREF_USER_HIDE_BG_FILES = "PREF_USER_HIDE_BG_FILES";
	/** 用户选定的默认桌面程序包名 */
	public static final String PREF_USER_DESKTOP_PKG_NAME = "PREF_USER_DESKTOP_PKG_NAME";
	/** 用户选定的默认桌面程序类名称 */
	public static final String PREF_USER_DESKTOP_CLASS_NAME = "PREF_USER_DESKTOP_CLASS_NAME";
	/** 分隔符 */
	public static final String SEPARATE_SYMBOL = ";";

	/** 下载数据流控制类专用的，每个页面的元素数量 */
	public static final int DATA_WATER_FLOW_PAGE_SIZE = 22;
	/** 下载数据流控制类专用的，初始化页面值 */
	public static final int DATA_WATER_FLOW_START_PAGE_NO = 1;
	/** 过滤掉大于THUMB_BITMAPDRAWABLE_HEIGHT的bitmap */
	public static final int THUMB_BITMAPDRAWABLE_HEIGHT = 94;
	/** 解锁后，震动间隔 */
	public static final int DEBLOKING_SUCCEED_VIBRATE_MILLISECONDS = 120;
	/** 换背景时，图片切换时发送的广播常量识别Action */
	public static final String BRAOADCAST_ACTION_CHANGE_GALLERY = "BRAOADCAST_ACTION_CHANGE_GALLERY";
	/** 启动HomeHelpActivity的Intent action */
	public static final String INTENT_DISPLAY_HOMEHELPACTIVITY = "INTENT_DISPLAY_HOMEHELPACTIVITY";
	/**
	 * Its value is the same as its name, like the PREF_ keys above.
	 */
	public static final String KEY_DATA_URI = "KEY_DATA_URI";

}
