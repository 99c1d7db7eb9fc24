/*
 * Background-library screen: on creation it may start the lock-screen service, then builds a
 * BgStorageLayout grid whose entries index into the shared list from LSApp.getBgList(). A tap
 * stores the chosen path as the lock-screen background. A long-press records the path in a static
 * field that the context menu then crops or deletes. An add button launches an image picker that
 * writes into the background folder. The grid list is reloaded on every resume and after each
 * deletion, and Umeng analytics are paused and resumed alongside the activity.
 */
package com.quavenor.lockscreen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.adapter.BgStorageAdapter;
import com.quavenor.lockscreen.layout.BgStorageLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.other.LockScreenService;
import com.quavenor.lockscreen.util.FileUtil;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.PrefsUtil;
import com.quavenor.lockscreen.util.StringUtil;
import com.quavenor.lockscreen.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

public class BgStorageActivity extends BaseActivity {
    /**
     * Item id of the single options-menu entry; it only has to differ from other ids in that menu.
     */
    private static final int EXIT_MENU_ID = 1304011740;
    private static final String TAG = "BgStorageActivity";
    /**
     * Set on long-press and read by onContextItemSelected, so the context menu always acts on the
     * image that was last long-pressed.
     */
    private static String readyToDeleteFilePath;
    private BgStorageLayout mBgStorageLayout;
    private File mDiyBgFile;
    private BgStorageAdapter mGridViewAdapter;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.zz(TAG, "onCreate", "i");
        MobclickAgent.onError(this);
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.update(this);
        // The preference defaults to true, so the service starts on first launch and on every
        // later launch until something stores false.
        if (PrefsUtil.getDefPrefs(this).getBoolean(Constants.PREF_LAUNCHED_LOCK_SCREEN_SERVICE, true)) {
            PrefsUtil.getDefPrefs(this).edit().putBoolean(Constants.PREF_LAUNCHED_LOCK_SCREEN_SERVICE, true).commit();
            LockScreenService.startLSService(this);
        }
        this.mBgStorageLayout = new BgStorageLayout(this);
        this.mBgStorageLayout.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While automatic background rotation is on, picking a single image is refused and
                // nothing is saved.
                if (PrefsUtil.getDefPrefs(BgStorageActivity.this).getBoolean(Constants.PREF_SETTING_AUTOMATIC_CHANGE_BG, false)) {
                    ToastUtil.getInstance(BgStorageActivity.this.getBaseContext()).makeText("选择单张图片请先关闭设置中的\"自动更换背景\"选项", Toast.LENGTH_LONG);
                    return;
                }
                // The view's adapter position indexes LSApp.getBgList(), so the list must not
                // change between building the grid and the click.
                int whichImageSelected = parent.getPositionForView(view);
                // The same path is saved both as the user's choice and as the current background.
                PrefsUtil.getDefPrefs(BgStorageActivity.this).edit().putString(Constants.PREF_USER_SELECTED_BG_FILE, LSApp.getBgList().get(whichImageSelected)).commit();
                PrefsUtil.getDefPrefs(BgStorageActivity.this).edit().putString(Constants.PREF_CURRENT_BACKGROUND, LSApp.getBgList().get(whichImageSelected)).commit();
                ToastUtil.getInstance(BgStorageActivity.this).makeText("成功设为锁屏背景", Toast.LENGTH_LONG);
            }
        });
        this.mBgStorageLayout.setLongClickLsn(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only remembers the path; no menu is built here.
                int whichImageSelected = parent.getPositionForView(view);
                BgStorageActivity.readyToDeleteFilePath = LSApp.getBgList().get(whichImageSelected);
                LOG.zz(BgStorageActivity.TAG, "onItemLongClick");
                // Returning false leaves the long-press unconsumed, so the grid registered at
                // registerForContextMenu goes on to open the context menu.
                return false;
            }
        });
        this.mBgStorageLayout.setDiyBgBtnOnClickLsn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.makesureFolder(Constants.BG_STORAGE_DIR);
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The target file lives in BG_STORAGE_DIR, which was just created if missing, and
                // gets a name built from that folder and "diy".
                BgStorageActivity.this.mDiyBgFile = new File(ParticularActivity.getDateNameWithPath(Constants.BG_STORAGE_DIR, "diy"));
                // The picking app is asked to write its cropped result to mDiyBgFile rather than
                // return the image data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(BgStorageActivity.this.mDiyBgFile));
                intent.putExtra("crop", "true");
                // Picking and cropping both use request code 100, and onActivityResult does not
                // check it, so either success shows the same toast.
                BgStorageActivity.this.startActivityForResult(intent, 100);
            }
        });
        registerForContextMenu(this.mBgStorageLayout.getGridView());
        FileUtil.makesureFolder(Constants.BG_STORAGE_DIR);
        this.mGridViewAdapter = new BgStorageAdapter(this);
        setContentView(this.mBgStorageLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.zz(TAG, "onResume", "i");
        MobclickAgent.onResume(this);
        // Reloading here makes images added by the picker or cropper show up when the user comes
        // back to this screen.
        resetAdapter();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The shared list is refreshed before notifying, because the adapter and both click handlers
     * read their paths from it by position.
     */
    private void resetAdapter() {
        LSApp.updateBgList();
        this.mGridViewAdapter.notifyDataSetChanged();
        this.mBgStorageLayout.setAdapter(this.mGridViewAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick shows nothing.
        if (resultCode == RESULT_OK) {
            ToastUtil.getInstance(this).makeText("图片已经添加到背景库");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        LOG.zz(TAG, "onCreateContextMenu");
        menu.setHeaderTitle("选择操作");
        menu.add(0, 0, 0, "裁剪");
        menu.add(0, 1, 1, "从背景库中删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        LOG.zz(TAG, "onContextItemSelected readyToDeleteFile = " + readyToDeleteFilePath);
        if (item.getItemId() == 0) {
            // Paths starting with ASSETS_IMAGES_FOLDER are the built-in theme images, which are
            // refused for cropping.
            if (readyToDeleteFilePath.startsWith(Constants.ASSETS_IMAGES_FOLDER)) {
                ToastUtil.getInstance(this).makeText("默认主题图片不能裁剪");
            } else {
                Uri uri = Uri.fromFile(new File(readyToDeleteFilePath));
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // Output goes to the input uri, so the crop overwrites the original file in place.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The aspect ratio matches the screen area below the status bar; for example, 480
                // by 800 with a 38-pixel status bar gives 480:762.
                intent.putExtra("aspectX", LSApp.screen_width);
                intent.putExtra("aspectY", LSApp.screen_height - LSApp.statusbar_height);
                startActivityForResult(intent, 100);
            }
        } else if (item.getItemId() == 1) {
            if (readyToDeleteFilePath.startsWith(Constants.ASSETS_IMAGES_FOLDER)) {
                // Built-in images can't be deleted, so they are recorded as hidden instead
                String oldHideBgString = PrefsUtil.getDefPrefs(this).getString(Constants.PREF_USER_HIDE_BG_FILES, "");
                // Appends the path to the stored list, joined with SEPARATE_SYMBOL.
                String newHideBgString = StringUtil.joinStringWithSeparate(oldHideBgString, readyToDeleteFilePath, Constants.SEPARATE_SYMBOL);
                LOG.zz("LSAPP", "oldHideBgString = " + oldHideBgString + ", newHideBgString = " + newHideBgString);
                PrefsUtil.getDefPrefs(this).edit().putString(Constants.PREF_USER_HIDE_BG_FILES, newHideBgString).commit();
            } else {
                FileUtil.deleteFile(new File(readyToDeleteFilePath));
            }
            ToastUtil.getInstance(this).makeText("删除成功");
            // Reloads the list so the removed or hidden image drops out of the grid.
            resetAdapter();
        }
        return true;
    }

    /**
     * Left empty so this screen opens and closes without the slide transitions from BaseActivity.
     */
    @Override
    protected void setInAnim() {
    }

    @Override
    protected void setOutAnim() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, EXIT_MENU_ID, 0, "退出");
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == EXIT_MENU_ID) {
            finish();
        }
        // The exit entry finishes the activity and still passes the item to the default handling.
        return super.onMenuItemSelected(featureId, item);
    }
}
