/*
 * A video view from MyyViewPagerlVideo whose clicks go only to a listener set through setNewClick.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyyLoopVideo extends MyyViewPagerlVideo{
	public OnClickListener curClick;

	public MyyLoopVideo(Context context, Boolean isLandscape) {
		super(context, isLandscape);
	}

	public MyyLoopVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyyLoopVideo(Context context) {
		super(context);
	}
	
	/**
	 * The superclass onClick is never called, so a click does nothing until setNewClick supplies a
	 * listener.
	 */
	@Override
	public void onClick(View v) {
			if(curClick!=null){
				curClick.onClick(v);
				return;
			}
	}
	
	public void setNewClick(OnClickListener newClick){
		this.curClick=newClick;
	}
}
