package com.quavenor.lockscreen.layout.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.activity.ParticularActivity;
import com.quavenor.lockscreen.data.FlowTO;
import com.quavenor.lockscreen.util.LOG;
import com.downjoy.android.base.bitmap.BitmapContainer;
import com.downjoy.android.base.bitmap.BitmapLoadedCallback;
import com.downjoy.android.base.bitmap.BitmapLoader;

/**
 * 瀑布流中的一张图片. It is shown FlowTO.ItemWidth wide with the picture's shape. Once the first
 * load knows the height, the view handler gets message 1 and puts the view into a column.
 */
public class FlowView extends ImageView implements View.OnClickListener {

	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	private FlowTO flowTO;
	private int rowIndex;
	private int columnIndex;
	private Handler viewHandler;
	/** The feed of the list that made this view, sent on as the "uri" extra. */
	private Uri uri;
	private Bitmap bitmap;
	private BitmapContainer container;
	/**
	 * Set when message 1 has been sent. The view sits in its column from then on, so reload does
	 * not send it again.
	 */
	private boolean isHeightSent = false;

	public FlowView(Context context) {
		super(context);
		mContext = context;
		setScaleType(ScaleType.FIT_XY);
		// Shows while the picture is recycled; the view keeps its size.
		setBackgroundResource(R.drawable.water_flow_default_icon);
		setOnClickListener(this);
	}

	/**
	 * Loads FlowTO.icon through LSApp's BitmapLoader. A picture already in the cache is shown at
	 * once, any other when it arrives. Without an icon nothing loads and the view never goes into
	 * a column.
	 */
	public void loadImage() {
		if (flowTO == null || TextUtils.isEmpty(flowTO.icon)) {
			LOG.zz(TAG, "loadImage no icon, id = " + getId(), "w");
			return;
		}
		final String url = flowTO.icon;
		final BitmapLoader bitmapLoader = LSApp.getInstance().getBitmapLoader();
		container = bitmapLoader.get(url, null,
				new BitmapLoadedCallback(bitmapLoader, url, url, null) {
					@Override
					public void onResponse(BitmapContainer bitmapContainer) {
						Bitmap bmp = bitmapContainer.getBitmap();
						if (bmp != null) {
							showBitmap(bmp);
						}
					}
				});
		Bitmap now = container.getBitmap();
		if (now != null) {
			showBitmap(now);
		}
	}

	/**
	 * The height keeps the picture's shape at ItemWidth: a 600x900 picture at width 160 gives
	 * 240. Size and message are only set on the first load.
	 */
	private void showBitmap(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		if (w <= 0) {
			return;
		}
		bitmap = bmp;
		setImageBitmap(bmp);
		if (!isHeightSent) {
			isHeightSent = true;
			int width = flowTO.ItemWidth;
			int height = (int) ((long) h * width / w);
			setLayoutParams(new LinearLayout.LayoutParams(width, height));
			if (viewHandler != null) {
				Message msg = viewHandler.obtainMessage(1, rowIndex, height, this);
				viewHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Drops the picture to free memory; a load still on its way is cancelled. The view keeps its
	 * size, so the columns do not move.
	 */
	public void recycle() {
		if (container != null && container.getRequestUrl() != null) {
			container.cancelRequest();
		}
		container = null;
		setImageBitmap(null);
		bitmap = null;
	}

	/**
	 * Loads the picture again after recycle. A view still showing its picture is left as it is.
	 */
	public void reload() {
		if (bitmap == null) {
			if (container != null && container.getRequestUrl() != null) {
				container.cancelRequest();
			}
			loadImage();
		}
	}

	@Override
	public void onClick(View v) {
		if (flowTO == null) {
			return;
		}
		LOG.zz(TAG, "onClick orderId = " + flowTO.orderId + ", icon = " + flowTO.icon);
		Intent intent = new Intent();
		intent.putExtra("icon", flowTO.icon);
		intent.putExtra("resId", flowTO.resId);
		intent.putExtra("resTypeId", flowTO.resTypeId);
		intent.putExtra("orderId", flowTO.orderId);
		intent.putExtra("uri", uri != null ? uri.toString() : null);
		intent.setClass(mContext, ParticularActivity.class);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setFlowTO(FlowTO flowTO) {
		this.flowTO = flowTO;
	}

	public FlowTO getFlowTO() {
		return flowTO;
	}

}
