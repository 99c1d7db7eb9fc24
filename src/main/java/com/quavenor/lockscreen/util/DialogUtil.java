/*
 * Static helpers that show three UI flows from any Context. One shares a cached picture through
 * the system chooser on a worker thread. One shows a single search dialog, and one lists home
 * launchers and saves the user's choice to preferences. The dialogs are kept in static fields, so
 * each helper acts on the last dialog it created.
 */
package com.quavenor.lockscreen.util;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.activity.HomeHelpActivity;
import com.quavenor.lockscreen.adapter.HomeListAdapter;
import com.quavenor.lockscreen.layout.widget.SearchItem;
import com.quavenor.lockscreen.other.Constants;
import com.downjoy.android.base.data.Cache;

import java.io.File;
import java.util.ArrayList;

public class DialogUtil {

	private static Dialog searchDialog;
	private static Dialog homeListDialog;
	/**
	 * Stops a second share thread from starting while one is still running; the thread itself
	 * clears the flag in finally.
	 */
	private static boolean isShareThreadRunning = false;

	public static void showShareDialog(final Context context, final String picUri) {

		if (!isShareThreadRunning) {
			isShareThreadRunning = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Starts as a plain-text share and switches to image/png only if the
						// cached bytes are written to a temp file.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(Intent.EXTRA_TEXT, "分享一张有节操的图~~");
						try {
							if (!TextUtils.isEmpty(picUri)) {
								// Looks up the picture's bytes in the app bitmap cache by picUri;
								// on a cache miss the share goes out as text only.
								Cache.Entry en = LSApp.getInstance().getBitmapCache().get(picUri);
								if (en != null) {
									String tmpFile = FileUtil.saveTempFile(en.data);
									if (tmpFile != null) {
										Uri screenshotUri = Uri.fromFile(new File(tmpFile));
										intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
										intent.setType("image/png");
									}
								}
							}
						} catch (Exception e) {
							// A failure while attaching the image is logged, and the text-only
							// share still goes ahead.
							LOG.zz("DialogUtil", "e = " + e.getMessage(), "e");
						}

						Intent chooserIntent = Intent.createChooser(intent, "请选择分享方式");
						// NEW_TASK lets the chooser start from a non-Activity context such as the
						// application context.
						chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(chooserIntent);
					} finally {
						isShareThreadRunning = false;
					}
				}
			}).start();
		}
	}

	public static void showSearchDialog(Context context) {

		// A dialog that is already showing is left as it is; a new one is built only when none
		// exists or the last one was closed.
		if (searchDialog == null || !searchDialog.isShowing()) {
			searchDialog = new Dialog(context, R.style.dialog_comment);
			SearchItem searchItem = new SearchItem(context);
			WindowManager.LayoutParams params = searchDialog.getWindow().getAttributes();
			// Takes effect together with FLAG_DIM_BEHIND below, dimming the screen behind the
			// dialog to half.
			params.dimAmount = 0.5f;
			params.y = LSApp.int4scalX(-2);
			params.width = LSApp.int4scalX(480);
			params.height = LSApp.int4scalX(50);
			searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			searchDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
			searchDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			searchDialog.getWindow().setAttributes(params);
			searchDialog.setContentView(searchItem);
			searchDialog.show();
		}
	}

	public static void showHomeListDialog(final Context context, final ArrayList<HomeHelpActivity.LauncherItem> homeList) {

		// A new dialog is made on every call and replaces the static field, so the click handler
		// closes the most recently created dialog.
		homeListDialog = new Dialog(context);
		homeListDialog.setTitle("请选择默认的桌面程序");

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ListView homeListView = new ListView(context);
		homeListView.setAdapter(new HomeListAdapter(context, homeList));
		homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// position indexes the same homeList given to the adapter, so the clicked row maps
				// straight to its launcher item.
				ComponentName cn = homeList.get(position).getComponent();
				// Package and class are saved in two separate commits, one after the other.
				PrefsUtil.getDefPrefs(context).edit().putString(Constants.PREF_USER_DESKTOP_PKG_NAME, cn.getPackageName()).commit();
				PrefsUtil.getDefPrefs(context).edit().putString(Constants.PREF_USER_DESKTOP_CLASS_NAME, cn.getClassName()).commit();
				homeListDialog.dismiss();
			}
		});

		homeListDialog.addContentView(homeListView, params);
		homeListDialog.show();
	}
}
