// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data.extra;

import com.downjoy.android.base.data.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Entries as files under root, named by the MD5 of the key. A put drops the oldest files until the
 * total is at most maxBytes; an entry bigger than maxBytes is not kept.
 */
public class DiskBasedCache implements Cache {
	private final File mRoot;
	private final int mMaxBytes;

	public DiskBasedCache(File root, int maxBytes) {
		mRoot = root;
		mMaxBytes = maxBytes;
	}

	@Override
	public synchronized Entry get(String key) {
		File f = fileFor(key);
		if (!f.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				Entry entry = new Entry();
				entry.data = in.readAllBytes();
				return entry;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public synchronized void put(String key, Entry entry) {
		if (entry == null || entry.data == null || entry.data.length > mMaxBytes) {
			return;
		}
		mRoot.mkdirs();
		File f = fileFor(key);
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(entry.data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			f.delete();
			return;
		}
		trim(f);
	}

	private void trim(File keep) {
		File[] files = mRoot.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		if (total <= mMaxBytes) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (File f : files) {
			if (total <= mMaxBytes) {
				break;
			}
			if (!f.equals(keep)) {
				long len = f.length();
				if (f.delete()) {
					total -= len;
				}
			}
		}
	}

	private File fileFor(String key) {
		String name;
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			name = sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			name = Integer.toHexString(key.hashCode()) + "_" + key.length();
		}
		return new File(mRoot, name);
	}
}
