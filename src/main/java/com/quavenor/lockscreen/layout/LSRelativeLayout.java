/*
 * A relative layout, also usable from XML through the AttributeSet constructor, with the same size
 * helpers: int4scalX defers to LSApp, and int4density scales by the copied xScale and density.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.LSApp;

public class LSRelativeLayout extends RelativeLayout {
	private float xScale = LSApp.xScale;
    private float density = LSApp.density;

	public LSRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public LSRelativeLayout(Context context) {
        super(context);
    }
    
    public int int4scalX(int i) {
        return LSApp.int4scalX(i);
    }

    /**
     * 按 xScale 缩放并除以 density
     */
    public int int4density(int i) {
        // For example, i 90 with xScale 1.5 and density 3 gives 45.
        return (int) (i * xScale/density);
    }
}
