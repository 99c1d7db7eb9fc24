/*
 * Category detail screen with two tabs, hottest and newest, each a WaterFallFragment that receives
 * its data URI for the first page through its arguments. After the tabs are added, the title text
 * and the divider line under it are sized in scaled pixels and styled in code. The screen slides
 * in from the right on open and back out on finish.
 */
package com.quavenor.lockscreen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.fragment.WaterFallFragment;
import com.quavenor.lockscreen.other.Constants;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends LSFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LSFragmentActivity.FragmentInfo> info = new ArrayList<>();
        WaterFallFragment classifyHottest = new WaterFallFragment();
        Bundle classifyHotBundle = new Bundle();
        // The hottest tab loads the five-star list starting at DATA_WATER_FLOW_START_PAGE_NO, with
        // DATA_WATER_FLOW_PAGE_SIZE items per page.
        classifyHotBundle.putString(Constants.KEY_DATA_URI, Api.getFiveStarUri(Constants.DATA_WATER_FLOW_START_PAGE_NO, Constants.DATA_WATER_FLOW_PAGE_SIZE));
        classifyHottest.setArguments(classifyHotBundle);
        info.add(new LSFragmentActivity.FragmentInfo(0, "热门", classifyHottest));
        WaterFallFragment classifyNewest = new WaterFallFragment();
        Bundle classifyNewestBundle = new Bundle();
        classifyNewestBundle.putString(Constants.KEY_DATA_URI, Api.getLatestUri(Constants.DATA_WATER_FLOW_START_PAGE_NO, Constants.DATA_WATER_FLOW_PAGE_SIZE));
        classifyNewest.setArguments(classifyNewestBundle);
        info.add(new LSFragmentActivity.FragmentInfo(1, "最新", classifyNewest));
        super.addTabView(info, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LSApp.int4scalX(55));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // findViewById here depends on the classify_activity layout already having been set as the
        // content view.
        TextView classifyTitle = (TextView) findViewById(R.id.classify_title);
        classifyTitle.setLayoutParams(lp);
        classifyTitle.setText("分类详情");
        classifyTitle.setGravity(Gravity.CENTER);
        classifyTitle.setTextColor(Color.WHITE);
        classifyTitle.setBackgroundResource(R.color.classify_title_bg_gray);
        classifyTitle.setTextSize(LSApp.int4density(22));
        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LSApp.int4scalX(2));
        // The top margin equals the 55-unit title height, so the 2-unit line sits directly under
        // the title.
        lineLP.topMargin = LSApp.int4scalX(55);
        ImageView classifyTitleLine = (ImageView) findViewById(R.id.classify_title_line);
        classifyTitleLine.setBackgroundResource(R.drawable.particular_top_line);
        classifyTitleLine.setLayoutParams(lineLP);
        // Same slide-in pair as BaseActivity.setInAnim, applied here directly.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    @Override
    protected void setActivityContentView(int layoutId) {
        // The layoutId argument is ignored, so this screen always uses classify_activity, which
        // holds the title and line views styled in onCreate.
        super.setActivityContentView(R.layout.classify_activity);
    }
}
