/*
 * Checks the picture home screen against a local test API server holding four labelled pictures
 * and three ads. Each test builds PhotoMainActivity only after setUp has started the server,
 * because startServer sets the JVM-wide proxy properties that route the app's HTTP to it. The
 * tests then wait on the main looper with TestSupport.idleUntil and inspect the views. The tab
 * test compares the waterfall order against the praise and age values set in setUp. The failure
 * test points the proxy at a closed port before building the activity, then back at the server
 * before pressing retry.
 */
package com.quavenor.lockscreen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quavenor.lockscreen.activity.PhotoMainActivity;
import com.quavenor.lockscreen.activity.SepecialActivity;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.layout.WaterFallView;
import com.quavenor.lockscreen.layout.widget.HorizontalScrollGallery;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The picture home's tabs and its ad gallery. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMainActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Hottest (praise): s2, c1, c2, s1. Latest (modified): c2, s1, s2, c1.
		PhotoTests.picture(tmp.getRoot(), "cute/c1", 40, "萌\t5");
		// Worked numbers: by praise, s2 has 9, c1 5, c2 3 and s1 no label, giving s2, c1, c2, s1.
		// By age, c2 is 10 minutes old, s1 20, s2 30 and c1 40, giving c2, s1, s2, c1.
		PhotoTests.picture(tmp.getRoot(), "cute/c2", 10, "可爱\t3");
		PhotoTests.picture(tmp.getRoot(), "scenery/s1", 20);
		PhotoTests.picture(tmp.getRoot(), "scenery/s2", 30, "风景\t9");
		PhotoTests.ads(tmp.getRoot());
		// Must come after the catalog is written and before any activity is built, since the proxy
		// port it sets is read when the app makes its requests.
		server = TestSupport.startServer(tmp.getRoot());
	}

	@After
	public void tearDown() {
		// A delay of 0 stops at once. The proxy properties stay set, and the next setUp overwrites
		// them with its own server's port.
		server.stop(0);
	}

	@Test
	public void hotsTabShowsTheHottestAndNewsTabTheLatest() throws Exception {
		PhotoMainActivity a = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
		TabWidget tabs = a.findViewById(android.R.id.tabs);
		// The tab widget has children here only because RealTabHostShadow lets the real TabHost
		// run.
		assertEquals(3, tabs.getTabCount());
		assertEquals("热门/Hots", tabText(tabs, 0));
		assertEquals("最新/News", tabText(tabs, 1));
		assertEquals("分类/Sort", tabText(tabs, 2));

		View content = a.findViewById(R.id.realtabcontent);
		// Until the first waterfall is attached, waterfall returns null. PhotoTests.names(null) is
		// then an empty list, because TestSupport.views finds nothing under null, so the wait
		// keeps looping instead of throwing.
		TestSupport.idleUntil(() -> PhotoTests.names(waterfall(content)).size() == 4);
		assertEquals(Arrays.asList("s2", "c1", "c2", "s1"), PhotoTests.names(waterfall(content)));
		// The Hots waterfall is kept so the next wait can require a different instance. Otherwise
		// the old view's four pictures would satisfy it at once.
		WaterFallView hots = waterfall(content);
		tabs.getChildTabViewAt(1).performClick();
		TestSupport.idleUntil(() -> waterfall(content) != hots && PhotoTests.names(waterfall(content)).size() == 4);
		assertEquals(Arrays.asList("c2", "s1", "s2", "c1"), PhotoTests.names(waterfall(content)));
	}

	@Test
	public void adGalleryShowsTheAdsWithDotsRotatesAndOpensTheTopic() throws Exception {
		PhotoMainActivity a = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
		HorizontalScrollGallery ads = a.findViewById(R.id.photo_main_gallery);
		Gallery gallery = ads.getGallery();
		// Both conditions are needed: the count shows the ad list arrived, and a non-null drawable
		// shows the selected ad's image has loaded.
		TestSupport.idleUntil(() -> gallery.getCount() == 3 && ((ImageView) gallery.getSelectedView()).getDrawable() != null);
		// The gallery wrapper's second child holds one view per ad, so three ads give three
		// children.
		assertEquals(3, ((ViewGroup) ads.getChildAt(1)).getChildCount());
		assertEquals(View.GONE, a.findViewById(R.id.photo_main_gallery_retry_btn).getVisibility());

		// Each broadcast moves the selection one step. With three ads, 0 goes to 1, then 2, then
		// wraps back to 0.
		for (int expected : new int[] { 1, 2, 0 }) {
			a.sendBroadcast(new Intent("BRAOADCAST_ACTION_CHANGE_GALLERY"));
			TestSupport.idleUntil(() -> gallery.getSelectedItemPosition() == expected);
		}

		// After the wrap the selected item is position 0, the first ad. The started screen must
		// carry the feed URI for that ad's topic.
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		Intent topic = shadowOf(a).getNextStartedActivity();
		assertEquals(SepecialActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(Api.getFiveStarUri(1, 22), topic.getStringExtra("KEY_DATA_URI"));
	}

	@Test
	public void failedAdLoadShowsRetryAndRetryLoadsTheAds() throws Exception {
		// Nothing listens on this port, so the ad request fails and the retry button should
		// appear.
		System.setProperty("http.proxyPort", PhotoTests.closedPort());
		PhotoMainActivity a = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
		View retry = a.findViewById(R.id.photo_main_gallery_retry_btn);
		TestSupport.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
		HorizontalScrollGallery ads = a.findViewById(R.id.photo_main_gallery);
		assertEquals(0, ads.getGallery().getCount());

		// Points the proxy back at the running server so that the retry can succeed.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		retry.performClick();
		TestSupport.idleUntil(() -> ads.getGallery().getCount() == 3);
		assertEquals(3, ((ViewGroup) ads.getChildAt(1)).getChildCount());
		assertEquals(View.GONE, retry.getVisibility());
	}

	private static String tabText(TabWidget tabs, int i) {
		// A tab indicator's first child is its TextView label.
		return ((TextView) ((ViewGroup) tabs.getChildTabViewAt(i)).getChildAt(0)).getText().toString();
	}

	/** The waterfall the chosen tab shows. */
	private static WaterFallView waterfall(View content) {
		// The search is depth first from the tab content, so this is the first waterfall found
		// there, or null before one exists.
		List<WaterFallView> shown = TestSupport.views(content, WaterFallView.class);
		return shown.isEmpty() ? null : shown.get(0);
	}
}
