/*
 * Shared test helpers. startServer loads the local API server by reflection, starts it on a free
 * port and routes the JVM's HTTP proxy to it, and the returned server must be stopped by the
 * caller. idleUntil alternates real sleeps with main-looper time so worker threads and UI messages
 * both advance, until a condition holds or ten seconds pass. views and find walk a view tree depth
 * first.
 */
package com.quavenor.lockscreen;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in API server behind the proxy setting, waiting, finding views. */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Starts stubs/server/ResourceHubServer on a free port over the given catalog and points the
	 * app's HTTP at it. The stand-in is a single-file program in the default package, so it is
	 * reached by name.
	 */
	public static HttpServer startServer(File catalog) throws Exception {
		// Code in a named package cannot import a class from the default package, so the class is
		// looked up by name. Port 0 makes the server choose a free port.
		HttpServer server = (HttpServer) Class.forName("ResourceHubServer").getMethod("start", File.class, int.class)
				.invoke(null, catalog, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// These properties are JVM-wide and persist after the call. Tests change proxyPort
		// afterwards to make requests fail, and the next startServer restores it.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Runs the main looper, frames included, while worker threads answer, until the condition holds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds of wall-clock time from the first check.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// The real sleep lets worker threads progress, and the 20 ms of looper time then runs
			// their posted results, delayed messages and frames.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Checks the condition once more, so one that became true on the last round still passes.
		assertTrue("timed out waiting", condition.getAsBoolean());
	}

	/** The views of a type under root, depth first. */
	public static <T> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself counts, so a root of the requested type is first in the list. A null
		// root gives an empty list.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** The first view of that type under root, with that text when text is given. */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		for (T v : views(root, type)) {
			// When text is given, each match is cast to TextView, so T must then be a TextView
			// type. Returns null when nothing matches.
			if (text == null || text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		return null;
	}
}
