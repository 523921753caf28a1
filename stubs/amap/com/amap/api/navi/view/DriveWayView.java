// Stand-in for the AMap SDK (not the real library): shows the lanes at the next junction, one box per
// lane, white where the front lane is taken (its code is not 0xFF), grey elsewhere.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amap.api.navi.model.AMapLaneInfo;

public class DriveWayView extends ImageView {
	public DriveWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadDriveWayBitmap(AMapLaneInfo info) {
		int n = info.frontLane.length;
		Bitmap b = Bitmap.createBitmap(Math.max(1, n) * 24, 40, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Paint p = new Paint();
		for (int i = 0; i < n; i++) {
			p.setColor(info.frontLane[i] == 0xFF ? Color.GRAY : Color.WHITE);
			c.drawRect(i * 24 + 2, 0, i * 24 + 22, 40, p);
		}
		setImageBitmap(b);
	}

	/** Encoded lane images: the front one is shown. */
	public void loadDriveWayBitmap(byte[] front, byte[] background) {
		Bitmap b = front == null ? null : BitmapFactory.decodeByteArray(front, 0, front.length);
		if (b != null) setImageBitmap(b);
	}
}
