package com.tordalia.app.utils;

import android.content.Context;

/** Phone calls. */
public class PhoneUtils {
	/** Opens the dialler with the number. */
	public static void call(Context context, String phone) {
		AndroidUtils.startDial(context, phone);
	}
}
