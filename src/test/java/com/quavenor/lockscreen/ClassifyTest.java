/*
 * Robolectric test that serves two picture categories from a temporary folder over a local HTTP
 * server. It opens the main activity's category tab, checks the category list, then follows a row
 * tap into ClassifyActivity and checks the order of its hottest and latest waterfall tabs. setUp
 * writes the pictures before it starts the server, and tearDown stops the server so that each test
 * gets a fresh one.
 */
package com.quavenor.lockscreen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quavenor.lockscreen.activity.ClassifyActivity;
import com.quavenor.lockscreen.activity.PhotoMainActivity;
import com.quavenor.lockscreen.adapter.ClassifyListAdapter;
import com.quavenor.lockscreen.layout.WaterFallView;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 分类 tab's category list opening ClassifyActivity and its two waterfall tabs. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

	/**
	 * JUnit gives each test its own empty folder for the picture files and removes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Categories cute and scenery; hottest c1, s1; latest s1, c1.
		PhotoTests.picture(tmp.getRoot(), "cute/c1", 20, "萌\t5");
		PhotoTests.picture(tmp.getRoot(), "scenery/s1", 10);
		// The server is handed the folder root that holds the pictures written just above.
		server = TestSupport.startServer(tmp.getRoot());
	}

	@After
	public void tearDown() {
		// A delay of zero stops the server without waiting for open exchanges, so the port is free
		// before the next setUp.
		server.stop(0);
	}

	@Test
	public void sortTabListsTheCategoriesAndATapOpensTheirTwoTabs() throws Exception {
		PhotoMainActivity main = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
		View content = main.findViewById(R.id.realtabcontent);
		// The wait is on loaded icons rather than on rows, so the assertions run only after both
		// rows have finished loading their images.
		TestSupport.idleUntil(() -> icons(content) == 2);
		ListView list = TestSupport.views(content, ListView.class).get(0);
		assertEquals(2, list.getAdapter().getCount());
		// a failed later load keeps the rows shown
		((ClassifyListAdapter) list.getAdapter()).onFailure(new java.io.IOException());
		assertEquals(2, list.getCount());

		// Robolectric only records startActivity, so the test reads back the intent and builds
		// ClassifyActivity from it by hand.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassifyActivity.class.getName(), intent.getComponent().getClassName());

		ClassifyActivity a = Robolectric.buildActivity(ClassifyActivity.class, intent).setup().get();
		TabWidget tabs = a.findViewById(android.R.id.tabs);
		assertEquals(2, tabs.getTabCount());
		// Each tab indicator is a ViewGroup whose first child is the label TextView.
		assertEquals("热门", ((TextView) ((ViewGroup) tabs.getChildTabViewAt(0)).getChildAt(0)).getText());
		assertEquals("最新", ((TextView) ((ViewGroup) tabs.getChildTabViewAt(1)).getChildAt(0)).getText());
		View tabContent = a.findViewById(R.id.realtabcontent);
		TestSupport.idleUntil(() -> PhotoTests.names(tabContent).size() == 2);
		assertEquals(Arrays.asList("c1", "s1"), PhotoTests.names(tabContent));
		// The hottest tab's WaterFallView is kept so the wait below can tell when switching tabs
		// has replaced it; without that check, the old tab's two names would satisfy the size test
		// at once.
		WaterFallView hots = TestSupport.views(tabContent, WaterFallView.class).get(0);
		tabs.getChildTabViewAt(1).performClick();
		TestSupport.idleUntil(() -> !TestSupport.views(tabContent, WaterFallView.class).contains(hots)
				&& PhotoTests.names(tabContent).size() == 2);
		assertEquals(Arrays.asList("s1", "c1"), PhotoTests.names(tabContent));
	}

	/** How many category rows show a loaded icon. */
	private static int icons(View content) {
		// Counts ImageViews with a drawable across every ListView in content, so the result climbs
		// from 0 to 2 as the icons arrive.
		int n = 0;
		for (ListView list : TestSupport.views(content, ListView.class)) {
			for (ImageView row : TestSupport.views(list, ImageView.class)) {
				n += row.getDrawable() != null ? 1 : 0;
			}
		}
		return n;
	}
}
