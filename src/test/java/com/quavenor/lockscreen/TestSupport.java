package com.quavenor.lockscreen;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in API server behind the proxy setting, and waiting. */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Starts stubs/server/ResourceHubServer on a free port over the given catalog and points the
	 * app's HTTP at it. The stand-in is a single-file program in the default package, so it is
	 * reached by name.
	 */
	public static HttpServer startServer(File catalog) throws Exception {
		HttpServer server = (HttpServer) Class.forName("ResourceHubServer").getMethod("start", File.class, int.class)
				.invoke(null, catalog, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Runs the main looper while the library's worker threads answer, until the condition holds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out waiting", condition.getAsBoolean());
	}
}
