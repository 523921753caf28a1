/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.utils;

import android.util.Log;

public class Logger {
	public static void d(Object tag, String msg) {
		Log.d(tag.getClass().getSimpleName(), msg);
	}
}
