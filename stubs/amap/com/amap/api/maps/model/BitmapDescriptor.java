// Stand-in for the AMap SDK (not the real library): a marker image.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
	private Bitmap bitmap;
	private final int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	/** The image; one made from a resource id is decoded with the drawing view's context on first use. */
	public Bitmap getBitmap(Context context) {
		if (bitmap == null && resId != 0) bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return bitmap;
	}
}
