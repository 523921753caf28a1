package com.tordalia.app.utils;

import com.apai.vmaster.R;

/** Pictures of the daily sign-in. */
public class SignUtils {
	/** The points badge: the large one of the sign dialog or the small one of the task window. */
	public static int getSignImage(int points, boolean large) {
		return large ? R.drawable.sign_points_large : R.drawable.sign_points_small;
	}
}
