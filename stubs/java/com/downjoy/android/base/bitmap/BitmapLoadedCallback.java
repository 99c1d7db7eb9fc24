// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.downjoy.android.base.data.DataCallback;

/**
 * Called on the main thread when a BitmapLoader fetch ends: onSuccess puts the bitmap into the
 * container and calls onResponse.
 */
public abstract class BitmapLoadedCallback implements DataCallback<Bitmap> {
	private final String mUrl;
	private BitmapContainer mContainer;

	public BitmapLoadedCallback(BitmapLoader loader, String url, String cacheKey, BitmapFactory.Options options) {
		mUrl = url;
	}

	void setContainer(BitmapContainer container) {
		mContainer = container;
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		if (mContainer == null) {
			mContainer = new BitmapContainer(mUrl);
		}
		mContainer.setBitmap(bitmap);
		onResponse(mContainer);
	}

	@Override
	public void onFailure(Throwable e) {
		Log.w("BitmapLoadedCallback", "load failed: " + mUrl + " " + e);
	}

	public abstract void onResponse(BitmapContainer container);
}
