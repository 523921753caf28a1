/*
 * Builds pressed/normal background selectors for views from two drawable resources. Each instance
 * reads those resources through the context it was created with.
 */
package com.tordalia.app.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** Button backgrounds that change when pressed. */
public class ButtonIconHelper {
	private final Context context;

	private ButtonIconHelper(Context context) {
		this.context = context;
	}

	public static ButtonIconHelper getInstance(Context context) {
		return new ButtonIconHelper(context);
	}

	public void setSelectorBackground(View view, int normalRes, int pressedRes) {
		StateListDrawable d = new StateListDrawable();
		// The pressed entry must be added first, because the selector uses the first entry that
		// matches, and the empty state set below matches every state.
		d.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedRes));
		d.addState(new int[0], context.getResources().getDrawable(normalRes));
		view.setBackground(d);
	}
}
