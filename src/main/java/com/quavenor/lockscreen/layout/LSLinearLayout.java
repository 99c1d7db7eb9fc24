/*
 * A linear layout with the app's size helpers: int4scalX defers to LSApp, and int4density uses the
 * xScale and density copied when the view is created.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.widget.LinearLayout;

import com.quavenor.lockscreen.LSApp;

public class LSLinearLayout extends LinearLayout {
    private float xScale = LSApp.xScale;
    private float density = LSApp.density;

    public LSLinearLayout(Context context) {
        super(context);
    }

    public int int4scalX(int i) {
        return LSApp.int4scalX(i);
    }

    /**
     * 按 xScale 缩放并除以 density
     */
    public int int4density(int i) {
        return (int) (i * xScale / density);
    }
}
