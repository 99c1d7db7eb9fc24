/*
 * Builds the slide lock screen as stacked layers in one relative layout. The layers are a
 * full-screen background image, an optional time and date header, a centered slide icon, and two
 * corner buttons for missed calls and unread messages that stay hidden until shown. Add order sets
 * drawing order, so the background, added first, lies under everything else. The background file
 * comes from getBackgroundFilePath, either a random pick from the app's list or the user's saved
 * choice; updateLSBgBitmap can be called again to reload it.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.widget.TimeLSLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.ImageUtil;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.PrefsUtil;

import java.io.File;

public class SlideLSLayout extends LSRelativeLayout {

	private final String TAG = getClass().getSimpleName();
    private FullScreenImageLayout autoScrollLayout;
    private Context mContext;
    /**
     * Created only when the date-and-time preference was true at construction; otherwise it stays
     * null.
     */
    private TimeLSLayout timeLayout;
    private Button unreadMsgBtn,missCallBtn;

    public SlideLSLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * The date-and-time preference is read once here, so changing it later does not add or remove
     * the header on a layout that already exists.
     */
    private void init(){
        initBgImage();
        SharedPreferences settings = PrefsUtil.getDefPrefs(mContext);
        boolean timeAndDateDisplay = settings.getBoolean(Constants.PREF_SETTING_DATE_AND_TIME_DISPLAY, false);
        if(timeAndDateDisplay){
        	initTime();
        }
        initMissCallBtn();
        initSlidBtn();
        initUnreadMsgBtn();
    }

    //背景图片层
    private void initBgImage(){
    	RelativeLayout.LayoutParams lp = 
    			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        autoScrollLayout = new FullScreenImageLayout(mContext);
        autoScrollLayout.setLayoutParams(lp);
        addView(autoScrollLayout);
        updateLSBgBitmap();
    }

    /**
     * Runs the background choice again, so with automatic change on, each call may pick a
     * different image.
     */
    public void updateLSBgBitmap(){
        Bitmap bm = ImageUtil.getFitScreenDrawable(mContext,getBackgroundFilePath(mContext));
        autoScrollLayout.setLSBgBitmap(bm);
    }

    //未接来电按钮
    private void initMissCallBtn(){
    	// Bottom-aligned and 50 tall with a 55 bottom margin, its top sits 105 scaled units above
    	// the bottom. The unread button's top sits at 45 + 58 = 103, so the two corner buttons
    	// roughly line up.
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(int4scalX(68),int4scalX(50));
    	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	lp.bottomMargin = int4scalX(55);
    	lp.leftMargin = int4scalX(65);
    	missCallBtn = new Button(mContext);
    	missCallBtn.setLayoutParams(lp);
    	missCallBtn.setBackgroundResource(R.drawable.ls_miss_call_btn);
    	missCallBtn.setVisibility(View.GONE);
		addView(missCallBtn);
    }

    //锁屏滑动块图标
    private void initSlidBtn(){
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(int4scalX(50),int4scalX(40));
    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = int4scalX(60);
        Button slidBtn = new Button(mContext);
        slidBtn.setLayoutParams(lp);
        slidBtn.setBackgroundResource(R.drawable.ls_deblocking_btn);
        addView(slidBtn);
    }

    private void initUnreadMsgBtn(){
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(int4scalX(68),int4scalX(58));
    	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	lp.bottomMargin = int4scalX(45);
    	lp.rightMargin = int4scalX(60);
    	unreadMsgBtn = new Button(mContext);
    	unreadMsgBtn.setLayoutParams(lp);
    	unreadMsgBtn.setBackgroundResource(R.drawable.ls_unread_msg_btn);
    	unreadMsgBtn.setVisibility(View.GONE);
		addView(unreadMsgBtn);
    }

    private void initTime(){
        RelativeLayout.LayoutParams timeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        timeLayout = new TimeLSLayout(mContext);
        timeLayout.setLayoutParams(timeLp);
        addView(timeLayout);
    }

    /**
     * With automatic change on, this picks a random entry from LSApp's background list. It falls
     * back to the default name when the entry neither starts with the assets images prefix nor
     * exists as a file; entries with the assets prefix are returned without a file check. With
     * automatic change off, it returns the saved user choice, or the default when none is saved.
     */
    public static String getBackgroundFilePath(Context context){
        SharedPreferences settings = PrefsUtil.getDefPrefs(context);
        boolean autoChange = settings.getBoolean(Constants.PREF_SETTING_AUTOMATIC_CHANGE_BG, false);
        // This empty string is always replaced in one of the two branches below.
        String bgName = "";
        if(autoChange){
            // index is in [0, size). For example, size 5 and random 0.99 give 4.95, which
            // truncates to 4.
            int index = (int)(Math.random()*LSApp.getBgListSize());
            bgName = LSApp.getBgList().get(index);
            File bgFile = new File(bgName);
            LOG.zz("SliderLSLAYout", "bgName = "+bgName+", exist? = "+bgFile.exists());
            if(!bgName.startsWith(Constants.ASSETS_IMAGES_FOLDER) && !bgFile.exists()){
                bgName = Constants.PREF_DEFAULT_BACKGROUND;
            }
        }else{
            bgName = settings.getString(Constants.PREF_USER_SELECTED_BG_FILE, Constants.PREF_DEFAULT_BACKGROUND);
        }
        return bgName;
    }

    /**
     * Relies on timeLayout, which exists only when init built the header.
     */
    public void updateTimeLayout(){
        timeLayout.updateColorAndTime();
    }

    public void setUnreadMsgOnClickLsn(android.view.View.OnClickListener lsn){
    	unreadMsgBtn.setOnClickListener(lsn);
    }

    public void setMissCallOnClickLsn(android.view.View.OnClickListener lsn){
    	missCallBtn.setOnClickListener(lsn);
    }

    /**
     * Both buttons start GONE; these methods only reveal them, and nothing in this class hides
     * them again.
     */
    public void showUnreadMsgBtn(){
    	unreadMsgBtn.setVisibility(View.VISIBLE);
    }

    public void showMissCallBtn(){
    	missCallBtn.setVisibility(View.VISIBLE);
    }

    public void unregisterAutoScrollSensorLsn(){
    	autoScrollLayout.unregisterSensor();
    }
    
    public void setScollViewPosition(int position){
    	autoScrollLayout.setScollViewPosition(position);
    }
}
