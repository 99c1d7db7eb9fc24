/*
 * Loads lock-screen backgrounds scaled down toward the screen size. getSampledBitmap reads an
 * image's bounds, picks a sample size and decodes again; decode opens a new stream each time, from
 * assets or from a file depending on the path's prefix. Every failure ends as null, and
 * getFitScreenDrawable answers that with one try of the default background.
 */
package com.quavenor.lockscreen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.other.Constants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
	private static final String TAG = "ImageUtil";

	/**
	 * 取得适合屏幕大小的锁屏背景。以 "lsimages" 开头的路径从 assets 读取，其他路径从文件系统读取。
	 * A path that can't be read or decoded gives the default background lsimages/bg_001.jpg, so a
	 * deleted choice still shows a lock screen.
	 */
	public static Bitmap getFitScreenDrawable(Context context, String path) {
		Bitmap bm = getSampledBitmap(context, path, LSApp.screen_width, LSApp.screen_height);
		// The default path isn't retried, so a failing default gives null rather than a second
		// identical decode.
		if (bm == null && !Constants.PREF_DEFAULT_BACKGROUND.equals(path)) {
			LOG.zz(TAG, "can't decode " + path + ", using " + Constants.PREF_DEFAULT_BACKGROUND, "w");
			bm = getSampledBitmap(context, Constants.PREF_DEFAULT_BACKGROUND, LSApp.screen_width, LSApp.screen_height);
		}
		return bm;
	}

	/**
	 * Decodes the background at path with the largest power-of-two inSampleSize that keeps it at
	 * least width x height, e.g. 1920x1080 for 480x800 is read at 1/2 as 960x540 since 1/4 would
	 * be 270 high. Null when it can't be read or decoded.
	 */
	public static Bitmap getSampledBitmap(Context context, String path, int width, int height) {
		if (path == null || path.length() == 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decode(context, path, opts);
		// Non-positive bounds mean the header couldn't be read, so no full decode is tried.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// For 2000x3400 at 480x800: 1000x1700 and 500x850 both fit, 250x425 doesn't, so the sample
		// is 4.
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return decode(context, path, opts);
	}

	private static Bitmap decode(Context context, String path, BitmapFactory.Options opts) {
		InputStream in = null;
		try {
			if (path.startsWith(Constants.ASSETS_IMAGES_FOLDER)) {
				in = context.getAssets().open(path);
			} else {
				in = new FileInputStream(path);
			}
			// Each call opens its own stream, since the bounds pass has used up the one before.
			return BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			LOG.zz(TAG, "e = " + e.getMessage(), "e");
		} catch (OutOfMemoryError e) {
			// Running out of memory is caught too, so a huge image ends as null and the default
			// background is tried.
			LOG.zz(TAG, "OutOfMemoryError " + path, "e");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
}
