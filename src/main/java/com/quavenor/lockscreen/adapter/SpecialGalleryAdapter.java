/*
 * Feeds a HorizontalScrollGallery inside a title layout with resource icons loaded through a
 * ResourceList, and controls a retry button in the same layout. Each ImageView's tag keeps the
 * BitmapContainer of its current icon load, which is cancelled when the view is reused. onSuccess
 * appends results, sets the gallery's dot count to the new total and hides the retry button.
 * onFailure shows and sizes the button and wires it to reload the ad-channel URI. Call
 * setDataModel before any retry click, because the click handler uses model.
 */
package com.quavenor.lockscreen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.data.ResourceTO;
import com.quavenor.lockscreen.layout.widget.HorizontalScrollGallery;
import com.quavenor.lockscreen.util.LOG;
import com.downjoy.android.base.bitmap.BitmapContainer;
import com.downjoy.android.base.bitmap.BitmapLoadedCallback;
import com.downjoy.android.base.bitmap.BitmapLoader;
import com.downjoy.android.base.data.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class SpecialGalleryAdapter extends BaseAdapter implements DataCallback<List<ResourceTO>> {
	private final String TAG=getClass().getSimpleName(); 
	
	/**
	 * The list model that a retry click points at a new URI and loads again; it is set by
	 * setDataModel.
	 */
	ResourceList model;
	private Button retrybtn;// 重试按钮
	private RelativeLayout mTitleLayout;

	private Context mContext;
	private List<ResourceTO> allList = new ArrayList<ResourceTO>();

	/**
	 * titleLayout must contain both the retry button and the gallery, because their ids are looked
	 * up here and in onSuccess.
	 */
	public SpecialGalleryAdapter(Context context, RelativeLayout titleLayout) {
		mTitleLayout = titleLayout;
		retrybtn = (Button) titleLayout
				.findViewById(R.id.photo_main_gallery_retry_btn);
		mContext = context;
	}

	public int getCount() {
		return allList == null ? 0 : allList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView != null && convertView instanceof ImageView) {
			iv = (ImageView) convertView;
		} else {
			iv = new ImageView(mContext);
		}

		iv.setBackgroundResource(R.drawable.loading_bg);// 加载图片时的默认背景
		iv.setScaleType(ImageView.ScaleType.FIT_XY);// 缩放类型

		iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				LSApp.int4scalX(184) ));
		// Assumes position is within allList, which getCount keeps true for the gallery.
		final ResourceTO r = getDataItem(position);
		final BitmapLoader bitmapLoader = LSApp.getInstance().getBitmapLoader();
		final ImageView view = iv;
		// Cancels any earlier load still tied to a reused view before starting this position's
		// load.
		BitmapContainer oldContainer = (BitmapContainer) iv.getTag();
		if (oldContainer != null && oldContainer.getRequestUrl() != null) {
			oldContainer.cancelRequest();
		}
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

		// A bitmap the loader already holds is shown at once; otherwise the callback sets it
		// later.
		Bitmap bitmap = container.getBitmap();
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
		iv.setTag(container);

		return iv;
	}

	@Override
	public void onSuccess(List<ResourceTO> result) {
		if (result != null) {
			LOG.zz(TAG, "onSuccess", "i");
			allList.addAll(result);
			// The total counts every batch, so two successful batches of 3 give 6 items and 6
			// dots.
			LOG.zz(TAG, "onSuccess allList.size() = "+allList.size());
			HorizontalScrollGallery gallery=(HorizontalScrollGallery) mTitleLayout
					.findViewById(R.id.photo_main_gallery);
			gallery.setDotSize(allList.size());
			this.notifyDataSetChanged();

			// A success hides the retry button in case an earlier failure had shown it.
			retrybtn.setVisibility(View.GONE);

		}
		
	}

	@Override
	public void onFailure(Throwable e) {
		retrybtn.setVisibility(View.VISIBLE);
		// Changes the button's current layout params in place to 185 by 40 scaled units.
		ViewGroup.LayoutParams retryBtnLP = retrybtn.getLayoutParams();
		// 重新设置载入失败按钮的宽，高
		retryBtnLP.width = LSApp.int4scalX(185);
		retryBtnLP.height = LSApp.int4scalX(40);
		// 重试
		retrybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retrybtn.setVisibility(View.GONE);
				// 改变路径 加载
				model.changeRequestUri(Uri.parse(Api.getNgChannelADUri()),
						SpecialGalleryAdapter.this);
				model.load();
			}
		});
		// Refreshes the gallery after a failure even though no items were added.
		this.notifyDataSetChanged();
	}

	private ResourceTO getDataItem(int position) {
		return allList.get(position);
	}

	public void setDataModel(ResourceList data) {
		this.model = data;

	}

}
