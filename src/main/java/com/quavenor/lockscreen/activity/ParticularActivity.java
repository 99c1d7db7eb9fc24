/*
 * Shows one picture with its comment labels, starting from the "icon", "resId", "resTypeId",
 * "orderId" and "uri" extras. The ResourceList in data first loads comments; the arrow buttons
 * then reuse it to page through mDataUri one picture at a time. Both kinds of result come back to
 * this activity's onSuccess, which tells them apart by the type of the first item. Download saves
 * the bitmap into two folders. A receiver registered in onCreate and unregistered in onDestroy
 * moves the ad gallery on each rotation broadcast and re-arms that alarm.
 */
package com.quavenor.lockscreen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Gallery;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.adapter.ADGalleryAdapter;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.data.CommentTO;
import com.quavenor.lockscreen.data.FlowTO;
import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.data.ResourceTO;
import com.quavenor.lockscreen.layout.ParticularLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.DateUtil;
import com.quavenor.lockscreen.util.DialogUtil;
import com.quavenor.lockscreen.util.FileUtil;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.NetworkUtil;
import com.quavenor.lockscreen.util.ToastUtil;
import com.downjoy.android.base.bitmap.BitmapContainer;
import com.downjoy.android.base.bitmap.BitmapLoadedCallback;
import com.downjoy.android.base.bitmap.BitmapLoader;
import com.downjoy.android.base.data.DataCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParticularActivity extends BaseActivity implements
DataCallback<List<ResourceTO>> {
	private final String TAG = this.getClass().getSimpleName();
	private Context mContext;
	private ParticularLayout mParticularLayout;
	/**
	 * The picture this screen shows, as onCreate or onSuccess stored it last.
	 */
	private String mIconUri;
	/**
	 * Page number of the current picture within mDataUri's list; each arrow click changes it
	 * before the reload is requested.
	 */
	private int mOrderId;
	/**
	 * Kept as received; changeModelData parses it again on each call and only overrides page size
	 * and page number.
	 */
	private String mDataUri;
	/**
	 * Texts of the labels on screen, used to refuse duplicates; onSuccess clears and refills it on
	 * a comment load, and submit appends to it.
	 */
	private ArrayList<String> commentList = new ArrayList<String>();
	/**
	 * Created for comments, then reused by changeModelData for picture paging; both report to this
	 * activity's onSuccess and onFailure.
	 */
	private ResourceList data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mParticularLayout = new ParticularLayout(mContext);
		mParticularLayout
				.setADGalleryAdapter(new ADGalleryAdapter(mContext));

		// The starting intent must carry extras; getExtras() returns null otherwise and these
		// reads throw.
		mIconUri = getIntent().getExtras().getString("icon");
		final long resId = getIntent().getExtras().getLong("resId");
		// The extra is read as an int and widened to long.
		final long resTypeId = getIntent().getExtras().getInt("resTypeId");
		mOrderId = getIntent().getExtras().getInt("orderId");
		mDataUri = getIntent().getExtras().getString("uri");
		
		String comUri = Api.getCommentsUri(resId, resTypeId, 1, 30);
		
		LOG.zz(TAG, "resId = " + resId + ", resTypeId = " + resTypeId
				+ ", uri = " + comUri + ", orderId" + mOrderId);
		
		data = new ResourceList(comUri,this);
		data.load();

		mParticularLayout.setPictureImage(mIconUri);

		mParticularLayout.setPictureOnClickLsn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("icon", mIconUri);
				intent.setClass(ParticularActivity.this,
						FullScreenImageActivity.class);
				startActivity(intent);
			}
		});
		mParticularLayout.setLeftBtnOnClickLsn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keeps the page at 1 or above: from 2 the pre-decrement requests page 1, and from
				// 1 the click does nothing.
				if(mOrderId>=2){
					changeModelData(mDataUri, --mOrderId);
					mParticularLayout.refreshUI(); 
				}

			}
		});
		mParticularLayout.setRightBtnOnClickLsn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeModelData(mDataUri, ++mOrderId);
				mParticularLayout.refreshUI();
			}
		});
		mParticularLayout.setGalleryOnTouchLsn(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes move and up events, so the user can't drag or
				// release-select in the gallery; setGalleryChange is what moves it.
				return event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP;
			}
		});
		mParticularLayout.setSubmitBtnOnClickLsn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText et=mParticularLayout.getLableEdit();
				String customLable = et.getText().toString();
				// Exact string match, checked before the length rule. commentList holds the
				// server-loaded labels and those added here.
				if (commentList.contains(customLable)){
					ToastUtil.getInstance(mContext).makeText("标签不可以重复哦");
				} else {
					// Needs at least two characters: "ab" is added, while "a" or an empty field
					// gets the too-short toast.
					if (customLable.length() > 1) {
						// Labels added here get floor 0, while loaded comments pass their own
						// floor.
						mParticularLayout.addLable(customLable,0);
						commentList.add(customLable);
						// 成功后需要把键盘收起来
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
						et.setText("");
						
						ToastUtil.getInstance(mContext).makeText("添加标签成功");
					} else {
						ToastUtil.getInstance(mContext).makeText("亲,至少也要写两个字哦");
					}
					// Runs after both the accepted and the too-short case, not after a duplicate.
					et.clearFocus();
				}}
		});
		mParticularLayout.setShareBtnOnClickLsn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.showShareDialog(mContext,mIconUri);
			}
		});
		mParticularLayout.setDownloadBtnOnClickLsn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetworkUtil.getActiveNetworkInfo(mContext)){
					ToastUtil.getInstance(mContext).makeText("失败,断网状态伤不起");
				} else {
					// The visible loading bar acts as a busy flag, so repeated taps start no
					// second download.
					if (!mParticularLayout.isLoadingBarShow()){
						mParticularLayout.showLoadingBar();
						downloadOriginPicture(mIconUri);	
					}
							
				}
			}
		});
		mParticularLayout.setLikeBtnOnClickLsn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetworkUtil.getActiveNetworkInfo(mContext)){
					ToastUtil.getInstance(mContext).makeText("网络不给力啊...");
				}
				
			}
		});

		setContentView(mParticularLayout);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.BRAOADCAST_ACTION_CHANGE_GALLERY);
		registerReceiver(changeGalleryReceiver, filter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mParticularLayout.clearLableEtFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeGalleryReceiver);
	}

	public BroadcastReceiver changeGalleryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Constants.BRAOADCAST_ACTION_CHANGE_GALLERY)) {
				setGalleryChange();
			}
		}
	};

	/**
	 * Moves the gallery one item forward and wraps: with 3 items, position 2 goes to 0, and with
	 * nothing selected (-1) it goes to 0. It then re-arms the 4000 ms alarm, whose broadcast
	 * returns here through changeGalleryReceiver. With no gallery or adapter it neither moves nor
	 * re-arms.
	 */
	protected void setGalleryChange() {
		Gallery gallery = mParticularLayout.getADGallery();
		if (gallery != null && gallery.getAdapter() != null) {
			final int count = gallery.getAdapter().getCount();
			final int index = gallery.getSelectedItemPosition();
			if (index + 1 >= count) {
				gallery.setSelection(0, true);
			} else {
				// The pictures fill the gallery's width, so no next child is laid out and a
				// simulated DPAD_RIGHT would not move it; select the next item instead.
				gallery.setSelection(index + 1, true);
			}
			// 修改闹钟
			PhotoMainActivity.changeAlarm(mContext, 4000L, Constants.BRAOADCAST_ACTION_CHANGE_GALLERY);
		}
	}
	
	/**
	 * Pages the list one picture at a time: with page size 1, orderId 5 requests page 5 of
	 * mDataUri, which is the fifth item. The result reaches onSuccess, where a FlowTO updates the
	 * picture. The loading bar stays up until onSuccess or onFailure hides it.
	 */
	private void changeModelData(String uri,int orderId) {
		mParticularLayout.showLoadingBar();
		Uri newUri = Uri.parse(uri);
		// 默认size取1
		newUri = Api.changeUriPageSize(newUri, 1);
		// 改变页数
		newUri = Api.changeUriPageNo(newUri, orderId);
		
		// Replaces the comments URI the shared loader was created with, so later loads on this
		// object page pictures.
		data.changeRequestUri(newUri,this);
		data.load();
	}

	/**
	 * Handles a failed comment load and a failed picture load in the same way.
	 */
	@Override
	public void onFailure(Throwable e) {
		LOG.zz(TAG, "onFailure","e");
		ToastUtil.getInstance(this).makeText("加载失败");
		mParticularLayout.dismissLoadingBar();
	}

	/**
	 * Checks only the first item's type, and an empty list just hides the bar. For a FlowTO it
	 * switches the shown picture and starts a comment load through a new local ResourceList,
	 * leaving the field data on paging. For a CommentTO, commentList is cleared and refilled while
	 * each comment is added as a label with its floor.
	 */
	@Override
	public void onSuccess(List<ResourceTO> objects) {
		mParticularLayout.dismissLoadingBar();
		if ( objects.size() > 0 ) {
			if ( objects.get(0) instanceof FlowTO ) {
				FlowTO flowTO=(FlowTO)objects.get(0);
				mIconUri = flowTO.icon;
				mParticularLayout.setPictureImage(mIconUri);
				LOG.zz(TAG, "onSuccess flowTO.name = "+flowTO.name+", flowTO.icon = "+flowTO.icon+", mOrderId = "+mOrderId);
				String commUri = Api.getCommentsUri(flowTO.resId, flowTO.resTypeId, 1, 30);
				ResourceList data = new ResourceList(commUri,this);
				data.load();
			}else if (objects.get(0) instanceof CommentTO ){
				LOG.zz(TAG, "CommentTO allList.size() = "+objects.size(),"i");
				commentList.clear();
				// Every item is cast, so a list whose first item is a CommentTO must hold only
				// CommentTOs.
				for(int i=0;i<objects.size();i++){
					CommentTO comTO=(CommentTO)objects.get(i);
					String comment=comTO.comment;
					mParticularLayout.addLable(comment,comTO.floor);
					commentList.add(comment);
				}
			}
		}
	}
	
	/**
	 * 下载原图并保存
	 */
	private void downloadOriginPicture(String downloadUri){
		// If the loader hands back a bitmap at once, it is saved below. A bitmap delivered later
		// to the callback's onSuccess is saved there instead. Failure hides the bar and shows a
		// retry toast.
		final BitmapLoader bitmapLoader = LSApp.getInstance().getBitmapLoader();
		BitmapContainer bc = bitmapLoader.get(downloadUri, null,
				new BitmapLoadedCallback(bitmapLoader,
					downloadUri,
					downloadUri,
					null) {

					@Override
					public void onSuccess(Bitmap bmp) {
						super.onSuccess(bmp);
						if(null != bmp){
							LOG.zz(TAG, "downloadOriginPicture success");
							savePicture(bmp);
						}
					}

					@Override
					public void onResponse(BitmapContainer object) {
						mParticularLayout.dismissLoadingBar();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						mParticularLayout.dismissLoadingBar();
						ToastUtil.getInstance(mContext).makeText("图片下载失败,请重试");
					}
					
		});
		final Bitmap bitmap = bc.getBitmap();
		if(null != bitmap){
			savePicture(bitmap);
		}
	}

	/**
	 * 得到文件绝对路径
	 */
	public static String getDateNameWithPath(String t, String mTag) {
		// Returns t + mTag + a yyyyMMddHHmmss timestamp + ".jpg", with no separator added, so t
		// must end with one. Two calls with the same t and tag in the same second give the same
		// name.
		FileUtil.makesureFolder(t);
		// 用日期作部分文件名
		String sd = DateUtil.getString(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
		StringBuilder sb = new StringBuilder(t).append(mTag).append(sd).append(".jpg");
		LOG.zz("ParticularLayout", "PictureName sb = "+sb.toString());
		return sb.toString();
	}

	/**
	 * 保存在图片文件夹
	 * @param bm 图片位图对象
	 * 
	 */
	private void savePicture(Bitmap bm){
		
		// Writes a copy to the downloads path whose result is ignored, then a "diy"-tagged copy to
		// the background folder. Only the second copy decides the toast.
		String diyFilePath = getDateNameWithPath(Constants.BG_STORAGE_DIR,"diy");
		String downloadFilePath = getDateNameWithPath(Constants.DOWNLOADED_PICTURE_PATH,"");
		File diyFile = new File(diyFilePath);

		saveBitmap2file(bm,downloadFilePath);
		// A file left behind by a failed save does not count as added.
		if (saveBitmap2file(bm,diyFilePath) && diyFile.exists()){
			ToastUtil.getInstance(mContext).makeText("图片已经添加到背景库");
		}else{
			ToastUtil.getInstance(mContext).makeText("添加到图片库失败,请重试");
		}
		mParticularLayout.dismissLoadingBar();
	}

	/**
	 * 将位图对象转到路径文件中
	 */
	public static boolean saveBitmap2file(Bitmap bmp, String filename) {
		// Encodes JPEG at full quality and returns compress's result, or false when the file can't
		// be opened. Once opened, the stream is always closed, and a close error is only printed.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Nothing to write into: the save fails.
			return false;
		}
		try {
			return bmp.compress(format, quality, stream);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
