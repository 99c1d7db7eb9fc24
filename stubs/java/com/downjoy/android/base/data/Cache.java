// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data;

/**
 * Raw response bodies by key (the request URL).
 */
public interface Cache {
	/** The entry stored under key, or null when there is none. */
	Entry get(String key);

	void put(String key, Entry entry);

	public static class Entry {
		public byte[] data;
	}
}
