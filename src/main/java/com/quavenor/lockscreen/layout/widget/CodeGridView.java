package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

/**
 * 数字键盘用的GridView,高度为全部行的高度,不滚动
 */
public class CodeGridView extends GridView {

	public CodeGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes GridView measure every row, so WRAP_CONTENT gives
		// the height of all rows instead of one.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
