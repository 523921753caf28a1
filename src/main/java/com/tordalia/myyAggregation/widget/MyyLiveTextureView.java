/*
 * A TextureView subclass that adds no behaviour; its two constructors let code and XML layouts
 * create it.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class MyyLiveTextureView extends TextureView{

	public MyyLiveTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyyLiveTextureView(Context context) {
		super(context);
	}
}
