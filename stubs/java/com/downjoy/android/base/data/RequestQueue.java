// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs requests on its worker threads: fetch (through RequestExecutorFactory, storing the body in
 * this queue's cache), parse, then onSuccess or onFailure on the main thread.
 */
public class RequestQueue {
	private static final String TAG = "RequestQueue";

	private final Cache mCache;
	private final int mThreads;
	private final BlockingQueue<Request> mQueue = new LinkedBlockingQueue<Request>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mStarted;

	public RequestQueue(Context context, Cache cache, int threads) {
		mCache = cache;
		mThreads = Math.max(1, threads);
	}

	public RequestQueue(Context context, Cache cache) {
		this(context, cache, 1);
	}

	public Cache getCache() {
		return mCache;
	}

	public synchronized void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		for (int i = 0; i < mThreads; i++) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					work();
				}
			}, TAG + "-" + i);
			t.setDaemon(true);
			t.start();
		}
	}

	public void add(Request request) {
		mQueue.add(request);
	}

	private void work() {
		while (true) {
			final Request request;
			try {
				request = mQueue.take();
			} catch (InterruptedException e) {
				return;
			}
			if (request.isCanceled()) {
				continue;
			}
			Object result = null;
			Throwable error = null;
			try {
				byte[] body = RequestExecutorFactory.getInstance().execute(request, mCache);
				result = request.parse(body);
			} catch (Throwable e) {
				Log.w(TAG, "request failed: " + request.getUrl() + " " + e);
				error = e;
			}
			final Object r = result;
			final Throwable err = error;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (request.isCanceled()) {
						return;
					}
					if (err == null) {
						request.deliverSuccess(r);
					} else {
						request.deliverFailure(err);
					}
				}
			});
		}
	}
}
