package com.tordalia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.apai.vmaster.R;

/** The status bar: its height, colour, see-through and dark-icon modes. */
public class StatusBarUtil {
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Colours the status bar; alpha 0..255 darkens it. */
	public static void setColor(Activity activity, int color, int alpha) {
		float a = 1 - alpha / 255f;
		activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a),
				(int) (Color.blue(color) * a)));
	}

	/**
	 * Lets the content run under a see-through status bar, over which a view of the status bar's
	 * height (id statusbarutil_translucent_view, after the layout in the content root) is tinted
	 * black at alpha (0..255).
	 */
	public static void setTranslucentForImageViewAndFragment(Activity activity, int alpha) {
		Window window = activity.getWindow();
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View bar = content.findViewById(R.id.statusbarutil_translucent_view);
		if (bar == null) {
			bar = new View(activity);
			bar.setId(R.id.statusbarutil_translucent_view);
			content.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
		}
		bar.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
	}

	/** Dark status bar icons, for light backgrounds. */
	public static void setStatusBarLightMode(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
}
