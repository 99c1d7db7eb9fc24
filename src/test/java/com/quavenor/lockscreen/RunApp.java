/*
 * Runs one activity under Robolectric as if on a device. It starts the local API server on the
 * sample catalog, builds the chosen activity, and gives loads about three seconds to arrive. It
 * then prints every visible non-empty text depth first, and in native graphics mode draws the
 * window into a PNG. The server is stopped in a finally block whatever happens.
 */
package com.quavenor.lockscreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: `mvn -B test -Dtest=RunApp [-Dactivity=PhotoMainActivity]
 * [-Drobolectric.graphicsMode=NATIVE]`. Robolectric is the app's host here. It starts the stand-in
 * API server on stubs/server/catalog, points the app's HTTP at it, opens the launcher (or the named
 * activity), lets loads arrive, prints the texts on screen and, in native graphics mode, writes
 * target/screens/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		HttpServer server = TestSupport.startServer(new File("stubs/server/catalog"));
		try {
			// The -Dactivity value is a simple class name, resolved in the app's activity package.
			// Without the property, BgStorageActivity is used.
			String name = System.getProperty("activity", "BgStorageActivity");
			// A misspelt name fails with ClassNotFoundException, and a class that is not an
			// Activity fails in asSubclass.
			Class<? extends Activity> cls = Class.forName("com.quavenor.lockscreen.activity." + name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls).setup().get();
			// Thirty rounds, each of 100 ms real sleep and 100 ms of looper time, let worker
			// threads finish and their posted results run on the main thread.
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			View root = activity.getWindow().getDecorView();
			System.out.println("== " + name + ": texts on screen");
			printTexts(root);
			// In any other graphics mode the run ends after printing, and no PNG is written.
			if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
				return;
			}
			File dir = new File("target/screens");
			dir.mkdirs();
			// Uses the decor view's laid-out size. Bitmap.createBitmap rejects a zero width or
			// height.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File(dir, name + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screen written to " + png.getPath());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Skips a view that is not VISIBLE together with its whole subtree, so hidden texts are never
	 * printed.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
