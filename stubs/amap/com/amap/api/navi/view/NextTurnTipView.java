// Stand-in for the AMap SDK (not the real library): shows the next turn's icon.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {
	public NextTurnTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIconBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}
}
