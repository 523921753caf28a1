/*
 * Builds rows of radio buttons from an array of labels and keeps the single choice itself, because
 * the buttons sit in plain LinearLayouts rather than a RadioGroup.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice options laid out in rows of a given width; choosing one reports its index and the
 * tag of the option set.
 */
public class RadioFrame extends LinearLayout {
	public interface selectedTagListener {
		void backTag(int index, String tag);
	}

	private selectedTagListener listener;

	public RadioFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setBackListener(selectedTagListener listener) {
		this.listener = listener;
	}

	public void setRadioData(String[] data, int columns, final String tag) {
		removeAllViews();
		final List<RadioButton> buttons = new ArrayList<>();
		LinearLayout row = null;
		for (int i = 0; i < data.length; i++) {
			// A new row starts every columns items: 5 labels in 3 columns give rows of 3 and 2,
			// and columns must be above 0.
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				addView(row);
			}
			final int index = i;
			RadioButton b = new RadioButton(getContext());
			b.setText(data[i]);
			b.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks only the clicked view and unchecks every other button of this set.
					for (RadioButton other : buttons)
						other.setChecked(other == v);
					if (listener != null)
						listener.backTag(index, tag);
				}
			});
			buttons.add(b);
			// A width of 0 with weight 1 splits each row evenly, so a shorter last row spreads its
			// buttons wider.
			row.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
