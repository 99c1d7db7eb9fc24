/*
 * Checks the topic screen's waterfall against a local catalog of 25 pictures. The first page holds
 * 21 pictures in three columns, and scrolling to the bottom asks for the next page. Tapping a
 * picture opens ParticularActivity with that picture's data. A failed first page shows a retry
 * item, while a failed later page is requested again at the next bottom. Tests turn failures on
 * and off by switching the proxy port between a closed port and the server.
 */
package com.quavenor.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quavenor.lockscreen.activity.ParticularActivity;
import com.quavenor.lockscreen.activity.SepecialActivity;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.layout.WaterFallView;
import com.quavenor.lockscreen.layout.widget.FlowView;
import com.quavenor.lockscreen.layout.widget.RetryItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The waterfall list and the topic screen, on the latest feed of 25 pictures. */
@RunWith(RobolectricTestRunner.class)
public class WaterFallTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// p01 .. p25 (ids 1 .. 25, category 1), p25 the newest.
		for (int i = 1; i <= 25; i++) {
			// Picture i is 30 - i minutes old, so p01 is 29 minutes old and p25 is 5 minutes old.
			PhotoTests.picture(tmp.getRoot(), String.format("pics/p%02d", i), 30 - i);
		}
		server = TestSupport.startServer(tmp.getRoot());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void topicShowsItsFeedInThreeColumnsPagesAtTheBottomAndTapOpensThePicture() throws Exception {
		SepecialActivity a = topic(Api.getLatestUri(1, 22));
		WaterFallView w = TestSupport.views(a.getWindow().getDecorView(), WaterFallView.class).get(0);
		// Twenty-one pictures, newest first: p25 down to p05.
		TestSupport.idleUntil(() -> PhotoTests.flows(w).size() == 21);
		assertEquals(latest(25, 5), PhotoTests.names(w));
		for (int i = 0; i < 3; i++) {
			// The three columns have consecutive ids from this base value, and each holds 7 of the
			// 21 pictures.
			assertEquals(7, ((ViewGroup) w.findViewById(1305141025 + i)).getChildCount());
		}

		// a later list on another feed leaves this one paging and opening from its own
		topic(Api.getFiveStarUri(1, 22));
		// Scrolling by the first child's full height reaches the bottom, which requests the next
		// page. That page holds the remaining four pictures, p04 to p01, for a total of 25.
		w.scrollTo(0, w.getChildAt(0).getHeight());
		TestSupport.idleUntil(() -> PhotoTests.flows(w).size() == 25);
		assertEquals(latest(25, 1), PhotoTests.names(w));

		// pictures that reach the end of the feed later come with the page after the short one
		for (int i = 1; i <= 20; i++) {
			// q01 to q20 are 101 to 120 minutes old, older than every p picture, and are added
			// after the short page was already shown.
			PhotoTests.picture(tmp.getRoot(), String.format("pics/q%02d", i), 100 + i);
		}
		w.scrollTo(0, w.getChildAt(0).getHeight());
		// The next bottom adds exactly one picture, and it must be q20.
		TestSupport.idleUntil(() -> PhotoTests.flows(w).size() == 26);
		assertEquals("q20", PhotoTests.names(w).get(25));

		// The first picture in list order is p25, at orderId 1.
		FlowView first = PhotoTests.flows(w).get(0);
		first.performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ParticularActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals("http://api.resource-hub.example/img/pics/p25.jpg", extras.get("icon"));
		// resId is checked as a long and resTypeId and orderId as ints, so the extras' types
		// matter as well as their values.
		assertEquals(25L, extras.get("resId"));
		assertEquals(1, extras.get("resTypeId"));
		assertEquals(1, extras.get("orderId"));
		// The URI is the latest feed this activity was opened with, not the five-star feed of the
		// later activity.
		assertEquals(Api.getLatestUri(1, 22), extras.get("uri"));
	}

	@Test
	public void failedFirstPageShowsRetryAndRetryLoadsIt() throws Exception {
		System.setProperty("http.proxyPort", PhotoTests.closedPort());
		SepecialActivity a = topic(Api.getLatestUri(1, 22));
		RetryItem retry = TestSupport.views(a.getWindow().getDecorView(), RetryItem.class).get(0);
		TestSupport.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
		// The failed first page both shows the retry item and raises the load-failure toast.
		assertEquals("加载图片失败,请检查网络后重试~", ShadowToast.getTextOfLatestToast());

		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// The retry item's first child is the view that handles the click.
		retry.getChildAt(0).performClick();
		TestSupport.idleUntil(() -> PhotoTests.flows(a.getWindow().getDecorView()).size() == 21);
		assertEquals(View.GONE, retry.getVisibility());

		// a later page that failed is asked for again at the next bottom
		WaterFallView w = TestSupport.views(a.getWindow().getDecorView(), WaterFallView.class).get(0);
		System.setProperty("http.proxyPort", PhotoTests.closedPort());
		// Clears earlier toasts, so the wait below only passes on a toast from this failed page.
		ShadowToast.reset();
		w.scrollTo(0, w.getChildAt(0).getHeight());
		TestSupport.idleUntil(() -> "加载图片失败,请检查网络后重试~".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Scrolling back to the top and down again gives a fresh bottom, which requests the failed
		// page once more.
		w.scrollTo(0, 0);
		w.scrollTo(0, w.getChildAt(0).getHeight());
		TestSupport.idleUntil(() -> PhotoTests.flows(w).size() == 25);
	}

	private static SepecialActivity topic(String feed) {
		// The same extra the ad gallery sets when it opens a topic.
		Intent intent = new Intent().putExtra("KEY_DATA_URI", feed);
		return Robolectric.buildActivity(SepecialActivity.class, intent).setup().get();
	}

	/** Names pFROM down to pTO, newest first. */
	private static List<String> latest(int from, int to) {
		List<String> names = new ArrayList<String>();
		for (int i = from; i >= to; i--) {
			names.add(String.format("p%02d", i));
		}
		return names;
	}
}
