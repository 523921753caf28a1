/* Stand-in for the didi roadside-rescue library (com.jsecode.didilibrary), not the real library: written from what this app calls. */
package com.jsecode.didilibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemOperation {
	/** Opens the dialler on a tel: link. */
	public static void doCall(Context context, String telUrl) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
