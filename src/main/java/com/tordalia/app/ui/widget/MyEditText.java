package com.tordalia.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/** A text field that reports each edit with its new text, with number and length settings. */
public class MyEditText extends EditText {
	public interface myTextWatcherChangedListener {
		void afterMyEditTextChanged(MyEditText view, String str);
	}

	public interface myTextWatcherListener extends TextWatcher {
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextWatcherListener(final myTextWatcherChangedListener listener) {
		addTextChangedListener(new TextWatcher() {
			String before;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				before = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().equals(before)) // a re-set of the same text (as setInputType does) is no edit
					listener.afterMyEditTextChanged(MyEditText.this, s.toString());
			}
		});
	}

	/** Decimal numbers only. */
	public void setNumber() {
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/** A number with at most one decimal place, e.g. a displacement "1.6". */
	public void setFilters() {
		setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
				String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
						+ dest.subSequence(dend, dest.length());
				return result.matches("\\d{0,3}(\\.\\d?)?") ? null : "";
			}
		}});
	}

	public void setMaxLength(int max) {
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
	}

	public void setLeftGravity(int gravity) {
		setGravity(gravity | Gravity.CENTER_VERTICAL);
	}
}
