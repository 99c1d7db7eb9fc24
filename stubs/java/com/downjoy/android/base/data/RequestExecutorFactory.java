// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Performs requests for the queues: an HTTP GET with HttpURLConnection, the body stored in the
 * queue's cache under the URL.
 */
public class RequestExecutorFactory {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	private static RequestExecutorFactory sInstance;
	private Cache mMainCache;

	private RequestExecutorFactory() {
	}

	/**
	 * The singleton, set to the given caches on every call (an application made again gets its own).
	 */
	public static synchronized RequestExecutorFactory getInstance(Context context, Cache mainCache, Cache bitmapCache) {
		RequestExecutorFactory f = getInstance();
		f.mMainCache = mainCache;
		return f;
	}

	static synchronized RequestExecutorFactory getInstance() {
		if (sInstance == null) {
			sInstance = new RequestExecutorFactory();
		}
		return sInstance;
	}

	/**
	 * Fetches the request's URL and stores the body in cache (the main cache when null) under the
	 * URL. A status of 400 and up is an IOException.
	 */
	byte[] execute(Request request, Cache cache) throws IOException {
		String url = request.getUrl();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			byte[] body;
			InputStream in = conn.getInputStream();
			try {
				body = in.readAllBytes();
			} finally {
				in.close();
			}
			if (cache == null) {
				cache = mMainCache;
			}
			if (cache != null) {
				Cache.Entry entry = new Cache.Entry();
				entry.data = body;
				cache.put(url, entry);
			}
			return body;
		} finally {
			conn.disconnect();
		}
	}
}
