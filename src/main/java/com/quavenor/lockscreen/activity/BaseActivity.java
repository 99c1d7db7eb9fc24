/*
 * Base activity that plays a slide transition when an activity opens and again when it finishes;
 * subclasses override setInAnim or setOutAnim to change or suppress either one.
 */
package com.quavenor.lockscreen.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quavenor.lockscreen.R;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set right after super.finish() so that it applies to this closing
        // activity.
        setOutAnim();
    }

    protected void setInAnim() {
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    protected void setOutAnim() {
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }
}
