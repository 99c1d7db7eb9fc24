/*
 * Robolectric tests for ParticularActivity and FullScreenImageActivity. Three pictures are served
 * from a temporary folder by a local HTTP server. setUp opens the detail page for c1 with the
 * extras a feed would send and waits until both labels and the picture have loaded. The tests then
 * drive the label box, the previous and next buttons, the like, download and share options, and
 * the ad gallery. Files written into the app's shared storage are recorded in made and deleted in
 * tearDown.
 */
package com.quavenor.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavenor.lockscreen.activity.FullScreenImageActivity;
import com.quavenor.lockscreen.activity.ParticularActivity;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.layout.widget.PhotoLableItem;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture detail and its full-screen view, on the hottest feed c1, c2, s1. */
@RunWith(RobolectricTestRunner.class)
public class ParticularActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;
	/** The files the test made, deleted afterwards. */
	private final List<File> made = new ArrayList<File>();
	private ParticularActivity activity;

	@Before
	public void setUp() throws Exception {
		// Each label argument is a tab-separated name and praise count, which labels() reads back
		// as "name count".
		PhotoTests.picture(tmp.getRoot(), "cute/c1", 30, "萌\t12", "可爱\t8");
		PhotoTests.picture(tmp.getRoot(), "cute/c2", 20, "好看\t3");
		PhotoTests.picture(tmp.getRoot(), "scenery/s1", 10);
		server = TestSupport.startServer(tmp.getRoot());
		// What a FlowView sends for the first picture of the hottest feed (cute/c1: id 1, category 1).
		Intent intent = new Intent().putExtra("icon", icon("cute/c1")).putExtra("resId", 1L).putExtra("resTypeId", 1)
				.putExtra("orderId", 1).putExtra("uri", Api.getFiveStarUri(1, 22));
		activity = Robolectric.buildActivity(ParticularActivity.class, intent).setup().get();
		// Waiting on both the labels and the drawable means every test starts from a fully loaded
		// screen.
		TestSupport.idleUntil(() -> labels().size() == 2 && picture().getDrawable() != null);
	}

	@After
	public void tearDown() {
		server.stop(0);
		for (File f : made) {
			f.delete();
		}
	}

	@Test
	public void showsLabelsAndAddsOnlyNewLabelsOfTwoCharacters() {
		assertEquals(Arrays.asList("萌 12", "可爱 8"), labels());
		// The box, the picture and the option row are looked up by the numeric ids the activity
		// uses.
		EditText box = (EditText) activity.findViewById(1304221059);
		// The third button is submit; the first two are previous and next.
		Button submit = TestSupport.views(activity.getWindow().getDecorView(), Button.class).get(2);
		assertEquals("发送", submit.getText().toString());

		// A duplicate, a single character and a new label each get their own toast; only the new
		// one is added, with 0 praise, and it clears the box.
		box.setText("萌");
		submit.performClick();
		assertEquals("标签不可以重复哦", ShadowToast.getTextOfLatestToast());
		box.setText("好");
		submit.performClick();
		assertEquals("亲,至少也要写两个字哦", ShadowToast.getTextOfLatestToast());
		box.setText("好看");
		submit.performClick();
		assertEquals("添加标签成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", box.getText().toString());
		assertEquals(Arrays.asList("萌 12", "可爱 8", "好看 0"), labels());

		// Typed text: a line break is dropped, more than 15 characters are cut.
		box.append("ab\ncd");
		assertEquals("abcd", box.getText().toString());
		box.append("0123456789abcdef");
		// "ab\ncd" becomes "abcd", and of the 16 characters appended only 11 fit under the limit
		// of 15: "abcd" plus "0123456789a".
		assertEquals("abcd0123456789a", box.getText().toString());
	}

	@Test
	public void nextAndPreviousShowTheNeighboursAndTheFullScreenView() throws Exception {
		View left = TestSupport.views(activity.getWindow().getDecorView(), Button.class).get(0);
		View right = TestSupport.views(activity.getWindow().getDecorView(), Button.class).get(1);
		// On the first picture, previous keeps c1, as the full-screen intent's icon extra shows.
		left.performClick(); // the first picture: stays
		assertEquals(icon("cute/c1"), tapPicture().getStringExtra("icon"));
		right.performClick();
		// c2 has a single label, so the label list tells when the page has moved.
		TestSupport.idleUntil(() -> labels().equals(Arrays.asList("好看 3")));
		assertEquals(icon("cute/c2"), tapPicture().getStringExtra("icon"));
		left.performClick();
		TestSupport.idleUntil(() -> labels().size() == 2);
		Intent full = tapPicture();
		assertEquals(icon("cute/c1"), full.getStringExtra("icon"));

		ImageView image = TestSupport.views(Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get()
				.getWindow().getDecorView(), ImageView.class).get(0);
		// The full-screen view loads its bitmap asynchronously, hence the wait.
		TestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void downloadSavesIntoBothFoldersAndOfflineOnlyToasts() throws Exception {
		// Snapshots taken first, so that only the files this download adds are counted.
		Set<File> before = files(Constants.DOWNLOADED_PICTURE_PATH);
		Set<File> backgrounds = files(Constants.BG_STORAGE_DIR);
		option(1).performClick();
		TestSupport.idleUntil(() -> "图片已经添加到背景库".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, added(Constants.DOWNLOADED_PICTURE_PATH, before).size());
		// Each copy is named by the second it is saved in, so the two names may differ.
		assertTrue(added(Constants.BG_STORAGE_DIR, backgrounds).iterator().next().getName().startsWith("diy"));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network puts the device offline: download then only toasts and adds no
		// file, and like shows its own toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		option(1).performClick();
		assertEquals("失败,断网状态伤不起", ShadowToast.getTextOfLatestToast());
		assertEquals(before.size() + 1, files(Constants.DOWNLOADED_PICTURE_PATH).size());
		option(0).performClick();
		assertEquals("网络不给力啊...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadStillAddsTheBackgroundWhenTheDownloadFolderIsAFile() throws Exception {
		// A plain file put at the download folder's path makes saving there fail; the background
		// copy must still be made.
		File blocked = new File(Constants.DOWNLOADED_PICTURE_PATH);
		// Whatever is at that path is removed first, so createNewFile can succeed.
		FileUtil.deleteFile(blocked);
		blocked.getParentFile().mkdirs();
		assertTrue(blocked.createNewFile());
		made.add(blocked);
		Set<File> backgrounds = files(Constants.BG_STORAGE_DIR);
		option(1).performClick();
		TestSupport.idleUntil(() -> "图片已经添加到背景库".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, added(Constants.BG_STORAGE_DIR, backgrounds).size());
	}

	@Test
	public void shareSendsAChooserWithTheCachedPicture() throws Exception {
		option(2).performClick();
		// Sharing caches the picture first, so the test waits until a start has been recorded.
		TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		File temp = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		made.add(temp);
		assertEquals(new File(Constants.SHARE_TEMP_PICTRUE).getAbsolutePath(), temp.getParent());
		// The shared temp file must be a byte-for-byte copy of the served c1.jpg.
		assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), "cute/c1.jpg").toPath()), Files.readAllBytes(temp.toPath()));
	}

	@Test
	public void adGalleryMovesOnAtTheRotationBroadcast() throws Exception {
		Gallery gallery = TestSupport.views(activity.getWindow().getDecorView(), Gallery.class).get(0);
		assertEquals(0, gallery.getSelectedItemPosition());
		// The action string must match the one the activity's receiver listens for.
		activity.sendBroadcast(new Intent("BRAOADCAST_ACTION_CHANGE_GALLERY"));
		TestSupport.idleUntil(() -> gallery.getSelectedItemPosition() == 1);
	}

	private static String icon(String path) {
		// Builds the icon URL for a served path, in the same form as the extras the activity
		// passes on.
		return "http://api.resource-hub.example/img/" + path + ".jpg";
	}

	private ImageView picture() {
		return (ImageView) activity.findViewById(1304221056);
	}

	/** Taps the picture: the full-screen view it opens. */
	private Intent tapPicture() {
		picture().performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenImageActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Like, download or share (0, 1, 2). */
	private View option(int i) {
		// The option row is a ViewGroup whose children are like, download and share, in that
		// order.
		return ((ViewGroup) activity.findViewById(1304221057)).getChildAt(i);
	}

	/** The label rows as "label praise". */
	private List<String> labels() {
		List<String> rows = new ArrayList<String>();
		for (PhotoLableItem item : TestSupport.views(activity.getWindow().getDecorView(), PhotoLableItem.class)) {
			// In a label row, child 0 holds the name and child 2 holds the praise count.
			rows.add(((TextView) item.getChildAt(0)).getText() + " " + ((TextView) item.getChildAt(2)).getText());
		}
		return rows;
	}

	/** The files in dir that are not in before, to be deleted afterwards. */
	private Set<File> added(String dir, Set<File> before) {
		Set<File> added = files(dir);
		added.removeAll(before);
		// Every new file is recorded so that tearDown deletes it.
		made.addAll(added);
		return added;
	}

	private static Set<File> files(String dir) {
		File[] files = new File(dir).listFiles();
		// listFiles returns null for a missing path or a non-folder, which is treated here as an
		// empty set.
		return files == null ? new HashSet<File>() : new HashSet<File>(Arrays.asList(files));
	}
}
