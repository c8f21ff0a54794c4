/*
 * Keeps an EditText within a character limit and mirrors its current length into a counter
 * TextView, doing all its work after each change.
 */
package com.lanvania.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框字数统计：在计数控件中显示"已输入/最大字数"，超出最大字数的部分被截掉
 */
public class MyTextWatcher implements TextWatcher {
	private Context context;
	private TextView tv_count;
	private EditText editText;
	private int maxLength;

	public MyTextWatcher(Context context, TextView tv_count, EditText editText, int maxLength) {
		this.context = context;
		this.tv_count = tv_count;
		this.editText = editText;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting from s here triggers afterTextChanged again, and that second pass finds the
		// length within the limit and only refreshes the counter. For example, with maxLength 10
		// and 13 characters pasted, characters 10 to 12 are cut, the cursor moves to 10, and the
		// counter shows 10/10.
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
			editText.setSelection(s.length());
		}
		tv_count.setText(s.length() + "/" + maxLength);
	}
}
