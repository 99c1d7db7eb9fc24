package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 瀑布流的滚动容器: reports every scroll change, and whether the top or the bottom of the content
 * has been reached.
 */
public class FlowScrollView extends ScrollView {

	private View view;
	private OnScrollListener onScrollListener;

	public FlowScrollView(Context context) {
		super(context);
	}

	/**
	 * Names the content view whose bottom counts for onBottom.
	 */
	public void getView(View view) {
		this.view = view;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * onAutoScroll comes first on every change, then exactly one of onTop, onBottom and onScroll.
	 * The bottom is reached once the content's height is no more than the scroll position plus
	 * this view's height; with no content view named it never is.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		onScrollListener.onAutoScroll(l, t, oldl, oldt);
		if (t == 0) {
			onScrollListener.onTop();
		} else if (view != null && view.getMeasuredHeight() <= getScrollY() + getHeight()) {
			onScrollListener.onBottom();
		} else {
			onScrollListener.onScroll();
		}
	}

	public interface OnScrollListener {
		void onTop();

		void onScroll();

		void onBottom();

		void onAutoScroll(int l, int t, int oldl, int oldt);
	}

}
