/*
 * Builds in code a popup with a message and two buttons, and reports which button closed it. The
 * constructor makes the views and a focusable PopupWindow, setValue fills the message, and the
 * caller shows the window it gets from getWindow. Each button first dismisses the window and then
 * calls the listener if one is set. The listener is read at click time, so one set after
 * construction is still used.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apai.vmaster.R;

/**
 * Tells that a points task was done and how many points it gave; "more tasks" and "close" both
 * close it and go to the listener.
 */
public class MoreTaskWindow {
	public interface MoreTaskWindowOnclickListenter {
		void onPopWindowSureClick();

		void onPopWindowCancelClick();
	}

	private final PopupWindow window;
	private final TextView message;
	private MoreTaskWindowOnclickListenter listener;

	public MoreTaskWindow(Context context) {
		// Converts 16 dp to pixels; at density 2.0 this gives 32 px.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(0xFFFFFFFF);
		message = new TextView(context);
		Button sure = new Button(context);
		sure.setText(R.string.core_more_tasks);
		Button cancel = new Button(context);
		cancel.setText(R.string.core_close);
		root.addView(message);
		root.addView(sure);
		root.addView(cancel);
		// The last argument makes the popup focusable, so it takes input while it is shown.
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The window's own background is colour 0, which is fully transparent, so the white comes
		// only from root.
		window.setBackgroundDrawable(new ColorDrawable(0));
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				if (listener != null) {
					listener.onPopWindowSureClick();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				if (listener != null) {
					listener.onPopWindowCancelClick();
				}
			}
		});
	}

	/** The task's name and the points it gave; key names the task. */
	public void setValue(String taskName, String points, String key) {
		// Fills the core_task_done string resource, using the task name and the points as its
		// format arguments.
		message.setText(message.getContext().getString(R.string.core_task_done, taskName, points));
	}

	public void setMoreTaskWindowOnclickListenter(MoreTaskWindowOnclickListenter listener) {
		this.listener = listener;
	}

	public PopupWindow getWindow() {
		return window;
	}
}
