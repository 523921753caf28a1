// Stand-in for the AMap SDK (not the real library): the enlarged picture of a junction. The stand-in's
// straight routes have no junctions, so only a test makes one.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class AMapNaviCross {
	private final Bitmap bitmap;

	public AMapNaviCross(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
