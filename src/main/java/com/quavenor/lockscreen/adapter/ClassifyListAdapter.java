/*
 * Shows resource icons in a list, with one full-width ImageView for each ResourceTO. Items arrive
 * through the DataCallback methods. onSuccess appends each non-null batch to allList and refreshes
 * the list, so repeated loads add to the list rather than replace it. getView starts each icon
 * load through the app's shared BitmapLoader. It keeps that load's BitmapContainer in the view's
 * tag, so the load can be cancelled when the view is reused for another row.
 */
package com.quavenor.lockscreen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.data.ResourceTO;
import com.quavenor.lockscreen.util.LOG;
import com.downjoy.android.base.bitmap.BitmapContainer;
import com.downjoy.android.base.bitmap.BitmapLoadedCallback;
import com.downjoy.android.base.bitmap.BitmapLoader;
import com.downjoy.android.base.data.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListAdapter extends BaseAdapter implements
		DataCallback<List<ResourceTO>> {
	private final static String TAG = "ResListAdapter";

	private Context mContext;
	private List<ResourceTO> allList = new ArrayList<ResourceTO>();

	public ClassifyListAdapter(Context context) {
		super();
		mContext = context;
	}

	@Override
	public int getCount() {
		return allList == null ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		return allList != null && position < getCount() ? allList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		// A recycled view is cast directly, which relies on this adapter only ever returning
		// ImageViews.
		if (convertView != null) {
			iv = (ImageView) convertView;
		} else {
			iv = new ImageView(mContext);
		}
		// Clears the image left by the previous row, so a reused view shows nothing until this
		// row's icon is set.
		iv.setImageBitmap(null);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				LSApp.int4scalX(100));

		iv.setLayoutParams(lp);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		final ResourceTO r = getDataItem(position);
		final BitmapLoader bitmapLoader = LSApp.getInstance().getBitmapLoader();
		final ImageView view = iv;
		// The tag holds the container from the last load started for this view, and that load is
		// cancelled before a new one begins.
		BitmapContainer oldContainer = (BitmapContainer) iv.getTag();
		if (oldContainer != null && oldContainer.getRequestUrl() != null) {
			oldContainer.cancelRequest();
		}
		// The icon URL is the request URL and both key arguments of the callback. The callback
		// sets the bitmap only when one arrived, so a null result leaves the view blank.
		BitmapContainer container = bitmapLoader.get(r.getIcon(), null,
				new BitmapLoadedCallback(bitmapLoader, r.getIcon(),
						r.getIcon(), null) {
					@Override
					public void onResponse(BitmapContainer bitmapContainer) {
						Bitmap bmp = bitmapContainer.getBitmap();
						if (bmp != null) {
							view.setImageBitmap(bmp);
						}

					}

				});

		// When the loader already has the bitmap, the returned container holds it and the image is
		// set at once, without waiting for the callback.
		Bitmap bitmap = container.getBitmap();
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
		// Stores this load's container so the next getView on the same view can cancel it.
		iv.setTag(container);

		return iv;
	}

	private ResourceTO getDataItem(int position) {
		return allList.get(position);
	}

	public void setAdapterModel(ResourceList model) {
	}

	@Override
	public void onSuccess(List<ResourceTO> result) {
		LOG.zz(TAG, "onSuccess", "i");
		// A null result changes nothing and does not refresh the list.
		if (result != null) {
			allList.addAll(result);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// A failure adds no items but still refreshes, so the list redraws with the items it
		// already holds.
		notifyDataSetChanged();
	}
}
