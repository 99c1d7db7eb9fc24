/*
 * Writes catalog files for the local test API server and reads back what the waterfall shows. A
 * picture is a copy of one sample JPEG, with its modification time set to fix its age and a
 * sibling .txt file holding its labels. The ads are copies of three sample images. flows and names
 * collect FlowViews under a view and order them by their list position.
 */
package com.quavenor.lockscreen;

import android.view.View;

import com.quavenor.lockscreen.layout.widget.FlowView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** What the picture-section tests share: a catalog for the stand-in server, the waterfall's pictures. */
final class PhotoTests {

	/**
	 * This path is relative to the working directory, so the tests must run from the project root.
	 */
	private static final File SAMPLE = new File("stubs/server/catalog");

	private PhotoTests() {
	}

	/** CATALOG/path.jpg (a sample picture) modified minutesAgo, with label lines "label\tpraise". */
	static void picture(File catalog, String path, int minutesAgo, String... labels) throws IOException {
		File f = new File(catalog, path + ".jpg");
		f.getParentFile().mkdirs();
		// Every picture has the same image content; only the path, age and labels tell pictures
		// apart. Files.copy fails if the target already exists, so each path may be written only
		// once per catalog.
		Files.copy(new File(SAMPLE, "cute/01.jpg").toPath(), f.toPath());
		// The long multiplier keeps the product from overflowing an int. For example, 40 minutes
		// gives 2,400,000 ms before now.
		f.setLastModified(System.currentTimeMillis() - minutesAgo * 60000L);
		Files.write(new File(catalog, path + ".txt").toPath(), String.join("\n", labels).getBytes(StandardCharsets.UTF_8));
	}

	/** The sample catalog's three ads. */
	static void ads(File catalog) throws IOException {
		for (String name : new String[] { "ad1", "ad2", "ad3" }) {
			File f = new File(catalog, "ads/" + name + ".jpg");
			f.getParentFile().mkdirs();
			Files.copy(new File(SAMPLE, "ads/" + name + ".jpg").toPath(), f.toPath());
		}
	}

	/** A port nothing listens on. */
	static String closedPort() throws IOException {
		// Port 0 binds any free port. The socket is closed on return, so nothing is left listening
		// on the reported port.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return String.valueOf(s.getLocalPort());
		}
	}

	/** The waterfall pictures under root (none for null) in list order (FlowTO.orderId). */
	static List<FlowView> flows(View w) {
		List<FlowView> list = TestSupport.views(w, FlowView.class);
		// A depth-first walk visits the waterfall column by column, so sorting by orderId restores
		// list order.
		list.sort(Comparator.comparingInt(f -> f.getFlowTO().orderId));
		return list;
	}

	/**
	 * Names in orderId order. A null or empty root gives an empty list.
	 */
	static List<String> names(View w) {
		List<String> names = new ArrayList<String>();
		for (FlowView f : flows(w)) {
			names.add(f.getFlowTO().name);
		}
		return names;
	}
}
