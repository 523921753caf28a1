// Stand-in for the AMap SDK (not the real library): turns junction model data into a picture. Here the
// data must be an encoded image; it is decoded on the main looper (error code 0), else the callback
// gets a blank 1x1 bitmap and code -1.
package com.amap.api.navi.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;

public class AMapModeCrossOverlay {
	public AMapModeCrossOverlay(Context context, AMap map) {
	}

	public void createModelCrossBitMap(byte[] data, OnCreateBitmapFinish callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Bitmap b = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			callback.onGenerateComplete(b != null ? b : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), b != null ? 0 : -1);
		});
	}

	public interface OnCreateBitmapFinish {
		void onGenerateComplete(Bitmap bitmap, int errorCode);
	}
}
