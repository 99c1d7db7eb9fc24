// Replacement written for this project for the com.downjoy.android.base library, which cannot be had.
package com.downjoy.android.base.data;

/**
 * Receives the result of a request, always on the main thread.
 */
public interface DataCallback<T> {
	void onSuccess(T result);

	void onFailure(Throwable e);
}
