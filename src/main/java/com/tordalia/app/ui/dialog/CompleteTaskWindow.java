/*
 * Inflates the window_complete_task popup once and keeps its view. setValue fills in the image and
 * the points text, and getWindow hands the caller the PopupWindow to show. Tapping the more button
 * dismisses the window first, then tells the listener if one is set.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apai.vmaster.R;

/** The popup after a sign-in: the points won, tomorrow's points and a link to the tasks. */
public class CompleteTaskWindow {
	public interface CompleteTaskWindowOnclickListenter {
		void onPopWindowClick();
	}

	private final PopupWindow window;
	private final View view;
	private CompleteTaskWindowOnclickListenter listener;

	public CompleteTaskWindow(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.window_complete_task, null);
		// Focusable, so the popup takes key and back input while it is shown.
		window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.complete_task_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				if (listener != null)
					listener.onPopWindowClick();
			}
		});
	}

	/**
	 * complete_task_points is a format string filled with points first and tomorrowPoints second.
	 */
	public void setValue(int image, String points, String tomorrowPoints) {
		((ImageView) view.findViewById(R.id.complete_task_img)).setImageResource(image);
		((TextView) view.findViewById(R.id.complete_task_points)).setText(view.getContext().getString(R.string.complete_task_points, points, tomorrowPoints));
	}

	public void setCompleteTaskWindowOnclickListenter(CompleteTaskWindowOnclickListenter listener) {
		this.listener = listener;
	}

	public PopupWindow getWindow() {
		return window;
	}
}
