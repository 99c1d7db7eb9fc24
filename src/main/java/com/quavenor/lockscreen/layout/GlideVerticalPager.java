/*
 * Wraps a ViewPager in a full-size frame so that only gestures starting in a lower band of the
 * screen reach the pager. The adapter and page listener are passed straight to the pager.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.adapter.BasePagerAdapter;

public class GlideVerticalPager extends FrameLayout {
    private Context mContext;
    private ViewPager mViewPager;

    public GlideVerticalPager(Context context) {
        super(context);
        mContext = context;
        setBackgroundResource(R.drawable.transparent);
        init();
    }

    private void init(){
        initViewPager();
    }

    private void initViewPager(){
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager = new ViewPager(mContext);
        mViewPager.setLayoutParams(lp);
        mViewPager.setBackgroundResource(R.drawable.transparent);
        addView(mViewPager);
    }

    public void setBasePagerAdapter(BasePagerAdapter basePagerAdapter){
        mViewPager.setAdapter(basePagerAdapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener lsn){
        mViewPager.setOnPageChangeListener(lsn);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // The band spans the full width from y = int4scalX(600) to the screen bottom. A touch-down
        // above it is intercepted, so the pager never sees that gesture, while downs inside it
        // follow normal FrameLayout handling.
        Rect r = new Rect(0, LSApp.int4scalX(600), LSApp.screen_width, LSApp.screen_height);
        if (action == MotionEvent.ACTION_DOWN && !r.contains((int)ev.getX(), (int)ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
