/*
 * Strips line breaks from typed or pasted text before it reaches the field.
 */
package com.quavenor.lockscreen.other;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 标签输入框的过滤器：去掉换行，使标签保持一行。
 */
public class MyEditListener implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = null;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (c == '\n' || c == '\r') {
				if (sb == null) {
					// The copy is made only at the first break: for "ab\ncd" it starts as "ab",
					// then c and d are appended, giving "abcd".
					sb = new StringBuilder(source.subSequence(start, i));
				}
			} else if (sb != null) {
				sb.append(c);
			}
		}
		// null keeps the input as it is.
		return sb == null ? null : sb.toString();
	}
}
