// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.downjoy.android.base.data.Cache;
import com.downjoy.android.base.data.Request;
import com.downjoy.android.base.data.RequestQueue;
import com.downjoy.android.base.exception.ParserException;

/**
 * Loads images through a RequestQueue. The raw bytes are kept in the queue's cache under the URL,
 * so a cached image is decoded at once; else it is fetched and the callback gets the bitmap.
 */
public class BitmapLoader {
	private final RequestQueue mQueue;

	public BitmapLoader(RequestQueue queue) {
		mQueue = queue;
	}

	/**
	 * The container holds the bitmap at once when its bytes are cached; else the callback gets it
	 * later. A null or empty url loads nothing.
	 */
	public BitmapContainer get(String url, BitmapFactory.Options options, BitmapLoadedCallback callback) {
		BitmapContainer container = new BitmapContainer(url);
		if (TextUtils.isEmpty(url)) {
			return container;
		}
		Cache cache = mQueue.getCache();
		Cache.Entry entry = cache == null ? null : cache.get(url);
		if (entry != null && entry.data != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length, options);
			if (bitmap != null) {
				container.setBitmap(bitmap);
				return container;
			}
		}
		if (callback != null) {
			callback.setContainer(container);
		}
		BitmapRequest request = new BitmapRequest(url, options, callback);
		container.setRequest(request);
		mQueue.add(request);
		return container;
	}

	private static class BitmapRequest extends Request {
		private final BitmapFactory.Options mOptions;
		private final BitmapLoadedCallback mCallback;

		BitmapRequest(String url, BitmapFactory.Options options, BitmapLoadedCallback callback) {
			super(url);
			mOptions = options;
			mCallback = callback;
		}

		@Override
		protected Object parse(byte[] body) throws ParserException {
			Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length, mOptions);
			if (bitmap == null) {
				throw new ParserException("cannot decode image: " + getUrl());
			}
			return bitmap;
		}

		@Override
		protected void deliverSuccess(Object result) {
			if (mCallback != null) {
				mCallback.onSuccess((Bitmap) result);
			}
		}

		@Override
		protected void deliverFailure(Throwable e) {
			if (mCallback != null) {
				mCallback.onFailure(e);
			}
		}
	}
}
