package com.tordalia.app.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** A car's online state as text, and see-through backgrounds. */
public class OnlineStatusUtils {
	public static String getStatusText(int onlineStatus) {
		return Utils.getOnlineState(onlineStatus);
	}

	/** color with its alpha set to alpha (0..1). */
	public static Drawable getAlphaColor(float alpha, int color) {
		return new ColorDrawable(((int) (alpha * 255) << 24) | (color & 0xFFFFFF));
	}
}
