/*
 * Empty shadows for TabHost and TabSpec that override nothing, so the framework's own tab code
 * runs. The tab test in PhotoMainActivityTest needs this to see three populated tabs.
 */
package com.quavenor.lockscreen;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows fake addTab (the indicators go to the TabHost, no
 * first tab is chosen, the tab widget stays empty). These empty shadows, named in
 * robolectric.properties, let the framework's real TabHost run, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
