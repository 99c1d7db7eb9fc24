// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data;

import com.downjoy.android.base.exception.ParserException;

/**
 * What a RequestQueue runs: a GET of one URL whose body is parsed on a worker thread and whose
 * result is delivered on the main thread. A cancelled request delivers nothing.
 */
public abstract class Request {
	private final String mUrl;
	private volatile boolean mCanceled;

	protected Request(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	/** Worker thread: turns the fetched body into the result. */
	protected abstract Object parse(byte[] body) throws ParserException;

	/** Main thread. */
	protected abstract void deliverSuccess(Object result);

	/** Main thread. */
	protected abstract void deliverFailure(Throwable e);
}
