package com.tordalia.oxygen.xthird.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A wheel picker: the current item with its label between its two neighbours; a vertical drag turns
 * it one item per line (up for the next item). A cyclic wheel runs on from its last item to its first.
 */
public class WheelView extends TextView {
	private WheelAdapter adapter;
	private boolean cyclic;
	private String label = "";
	private int current;
	private float downY;
	private int downItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setLines(3);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(0);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		if (adapter != null) {
			setCurrentItem(current);
		}
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		int n = adapter.getItemsCount();
		current = cyclic ? (index % n + n) % n : Math.max(0, Math.min(n - 1, index));
		setText(item(current - 1) + "\n" + item(current) + " " + label + "\n" + item(current + 1));
	}

	private String item(int index) {
		int n = adapter.getItemsCount();
		return cyclic ? adapter.getItem((index % n + n) % n) : index < 0 || index >= n ? "" : adapter.getItem(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			downItem = current;
		} else {
			setCurrentItem(downItem + Math.round((downY - e.getY()) / getLineHeight()));
		}
		return true;
	}
}
