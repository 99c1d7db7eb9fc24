/*
 * Gives a TabHost a fresh empty View for each tab, built on the Context passed in; the tag is
 * ignored, so every tab's placeholder is alike.
 */
package com.quavenor.lockscreen.other;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content that is an empty view; the real content is the fragment in realtabcontent.
 */
public class DummyTabContent implements TabHost.TabContentFactory {
	private Context mContext;

	public DummyTabContent(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(mContext);
	}
}
