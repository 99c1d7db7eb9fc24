/*
 * Shows one image full screen by reading the "icon" string extra from the launching intent and
 * passing it to a FullScreenImageLayout once that layout is the content view.
 */
package com.quavenor.lockscreen.activity;

import android.os.Bundle;

import com.quavenor.lockscreen.layout.FullScreenImageLayout;

public class FullScreenImageActivity extends BaseActivity {
    FullScreenImageLayout fullscreenIL;
    String iconUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.iconUri = getIntent().getStringExtra("icon");
        this.fullscreenIL = new FullScreenImageLayout(this);
        setContentView(this.fullscreenIL);
        this.fullscreenIL.setIcon(this.iconUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
