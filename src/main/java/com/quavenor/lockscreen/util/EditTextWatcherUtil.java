/*
 * Caps an EditText at max characters by trimming the text after each change; only afterTextChanged
 * acts.
 */
package com.quavenor.lockscreen.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框的字数：超过 max 的部分被截掉，光标移到末尾。
 */
public class EditTextWatcherUtil implements TextWatcher {
	private int max;
	private EditText et;

	public EditTextWatcherUtil(int max, EditText et) {
		this.max = max;
		this.et = et;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > max) {
			// The delete calls this watcher again, which then finds the text short enough.
			s.delete(max, s.length());
			et.setSelection(s.length());
		}
	}
}
