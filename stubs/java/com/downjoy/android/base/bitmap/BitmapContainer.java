// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.bitmap;

import android.graphics.Bitmap;

import com.downjoy.android.base.data.Request;

/**
 * One image load: its URL, the bitmap once there, and the request that fetches it (if any).
 */
public class BitmapContainer {
	private final String mUrl;
	private Bitmap mBitmap;
	private Request mRequest;

	BitmapContainer(String url) {
		mUrl = url;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public String getRequestUrl() {
		return mUrl;
	}

	/** The load delivers nothing after this. */
	public void cancelRequest() {
		if (mRequest != null) {
			mRequest.cancel();
		}
	}

	void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	void setRequest(Request request) {
		mRequest = request;
	}
}
