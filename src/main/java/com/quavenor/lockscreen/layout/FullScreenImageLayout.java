/*
 * Shows one picture in a horizontal scroll view and pans it sideways by device tilt rather than by
 * finger. setIcon and setLSBgBitmap size the single ImageView child and center the scroll offset,
 * and setLSBgBitmap also decides whether tilt panning runs. The orientation listener moves
 * currentX a pixel or more per event. Every move goes through scrollScrollView. currentX is
 * static, so all instances share one offset.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.util.LOG;
import com.downjoy.android.base.bitmap.BitmapContainer;
import com.downjoy.android.base.bitmap.BitmapLoadedCallback;
import com.downjoy.android.base.bitmap.BitmapLoader;

public class FullScreenImageLayout extends HorizontalScrollView {
    public static int currentX;
    private int centerX;
    private Context mContext;
    private ImageView iv;
    int imageScaleWidth;
    private SensorManager sensorManager;

    public FullScreenImageLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        initLinearLayout();
    }

    private void initLinearLayout(){
        LayoutParams llp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setLayoutParams(llp);
        addView(ll);
        iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ll.addView(iv);
    }
    public void setIcon(String iconUri) {
        // The image keeps the full height and takes a width derived from screen height and
        // ParticularLayout.proportion, so it can be wider than the screen.
        int imageWidth = (int)(LSApp.screen_height/ParticularLayout.proportion);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LOG.zz("FSIL", "width  = "+imageWidth);
        iv.setLayoutParams(lp);
        BitmapLoader bitmapLoader = LSApp.getInstance().getBitmapLoader();
        // The bitmap is set now if the returned container already holds one, or later in
        // onResponse; both paths skip a null bitmap.
        BitmapContainer container = bitmapLoader.get(iconUri, null, new BitmapLoadedCallback(bitmapLoader, iconUri, iconUri, null) {
            @Override
            public void onResponse(BitmapContainer bitmapContainer) {
                Bitmap bmp = bitmapContainer.getBitmap();
                if (bmp != null) {
                    iv.setImageBitmap(bmp);
                }
            }
        });
        Bitmap bitmap = container.getBitmap();
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
        // With imageWidth 1620 and screen_width 1080 the offset is 270. centerX and
        // imageScaleWidth are left as they were, so tilt panning keeps the bounds set by
        // setLSBgBitmap.
        currentX = (imageWidth - LSApp.screen_width)/2;
        scrollScrollView(currentX);
    }

    public void setLSBgBitmap(Bitmap bm){
        float screanH = LSApp.screen_height, screanW = LSApp.screen_width;
        float bgScal = screanH/screanW;//计算屏幕的高和宽的比例
        float picScal = (float)bm.getHeight()/bm.getWidth();  //计算 图片 h/w 的比例
        // A picture taller in proportion than the screen is stretched to exactly screen size.
        // There is nothing to pan, so the sensor is off and touches pass, also after a wide one.
        if(picScal>bgScal){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LSApp.screen_width, LSApp.screen_height);
            iv.setLayoutParams(lp);
            unregisterSensor();
            this.setOnTouchListener(null);
        }else{
            // On a 1080x1920 screen, a 1920-wide, 1080-high picture gives picScal 0.5625, scaled
            // width 1920/0.5625 = 3413 and centerX (3413-1080)/2 = 1166.
            imageScaleWidth = (int)(screanH/picScal);
            centerX = (int)(imageScaleWidth-screanW)/2;
            currentX = centerX;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageScaleWidth + LSApp.int4scalX(15), LinearLayout.LayoutParams.MATCH_PARENT);
            this.setPadding(LSApp.int4scalX(-15), 0, LSApp.int4scalX(-15), 0);
            iv.setLayoutParams(lp);
            scrollScrollView(currentX);
            registerScensor();
        }
        iv.setImageBitmap(bm);
    }

    /**
     * The picture is never scrolled by hand, so it claims no horizontal scrolling and a pager
     * around it takes a sideways drag that starts over it. Tilt pans it with scrollTo.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    public void setScollViewPosition(int position){
        scrollScrollView(position);
    }

    public void registerScensor(){
        // Each call looks the manager up again and registers the same listener object, and
        // unregisterSensor does nothing until this has run.
        sensorManager = ((SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE));
        Sensor mOrientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(sensorEventLsn, mOrientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        this.setHorizontalScrollBarEnabled(false);
        // The listener consumes every touch, so only the sensor moves the picture.
        this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
    }

    public void unregisterSensor(){
        if(null!=sensorManager) {
            // The offset returns to centerX, but nothing scrolls until the next scrollScrollView
            // call.
            currentX = centerX;
            sensorManager.unregisterListener(sensorEventLsn);
        }
    }

    private SensorEventListener sensorEventLsn = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For TYPE_ORIENTATION the third value is roll in degrees, and a tilt between -5 and 5
            // counts as level.
            float valueY = event.values[2];
            if(valueY>5){
                // The bound is checked before stepping, so a step can pass it. The next tilted
                // event then sets currentX to the edge without scrolling.
                if(currentX>imageScaleWidth-LSApp.screen_width){
                    currentX = imageScaleWidth-LSApp.screen_width;
                }else{
                    currentX+=1;
                    if(valueY>6){
                        // The float sum is cast back to int. At currentX 100 and valueY 8, the
                        // first step gives 101, then 101 + 1.6 truncates to 102.
                        currentX += valueY/5;
                    }
                    scrollScrollView(currentX);
                }
            }else if(valueY<-5){
                if(currentX<0){
                    currentX = 0;
                }else{
                    // This mirrors the right side: at 100 and valueY -8, the first step gives 99,
                    // then 99 - 1.6 truncates to 97.
                    currentX-=1;
                    if(valueY<-6){
                        currentX -= valueY/-5; //在这里除以负数，会改变值得符号，取反
                    }
                    scrollScrollView(currentX);
                }
            }else{
                // When the device is level, the picture drifts back toward centerX by one pixel
                // per sensor event.
                if(currentX>centerX){
                    currentX-=1;
                    scrollScrollView(currentX);
                }else if(currentX<centerX){
                    currentX+=1;
                    scrollScrollView(currentX);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * The scroll is posted to the view's queue, so it runs later on the UI thread with the value
     * captured at call time, and HorizontalScrollView.scrollTo keeps it within the child's range.
     */
    private void scrollScrollView(final int scrollX){
        this.post(new Runnable() {
            @Override
            public void run() {
                scrollTo(scrollX, 0);
            }
        });
    }
}
