// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data.extra;

import android.net.Uri;

import com.downjoy.android.base.data.DataCallback;
import com.downjoy.android.base.data.Request;
import com.downjoy.android.base.exception.ParserException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A request for a JSON body read through JsonRawParserFactory. Its callers expect a List, so a
 * top-level result that is not one is handed over as a one-element list.
 */
public class ApiRequest<T> extends Request {
	private final DataCallback<T> mCallback;

	public ApiRequest(Uri uri, DataCallback<T> callback) {
		super(uri.toString());
		mCallback = callback;
	}

	@Override
	protected Object parse(byte[] body) throws ParserException {
		Object result = JsonRawParserFactory.getInstance().parse(new String(body, StandardCharsets.UTF_8));
		if (!(result instanceof List)) {
			List<Object> one = new ArrayList<Object>(1);
			one.add(result);
			result = one;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deliverSuccess(Object result) {
		if (mCallback != null) {
			mCallback.onSuccess((T) result);
		}
	}

	@Override
	protected void deliverFailure(Throwable e) {
		if (mCallback != null) {
			mCallback.onFailure(e);
		}
	}
}
