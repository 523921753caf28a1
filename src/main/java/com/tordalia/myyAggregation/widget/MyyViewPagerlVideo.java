/*
 * A video view from MyyControlVideo that names its own control layout. After the base init it
 * looks up a guest-data TextView, which callers show or hide with setvGuestViewShow.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;

public class MyyViewPagerlVideo extends MyyControlVideo{

	
	public TextView vGuestView;

	public MyyViewPagerlVideo(Context context, Boolean isLandscape) {
		super(context, isLandscape);
	}

	public MyyViewPagerlVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	
	public MyyViewPagerlVideo(Context context) {
		super(context);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.player_empty_control_list;
	}
	
	@Override
	protected void init(Context context) {
		super.init(context);
		// Looked up after super.init returns, so the search covers whatever the base init has
		// added to this view.
		vGuestView=(TextView) findViewById(R.id.guestData);
	}
	
	public void setvGuestViewShow(boolean isShow) {
		if (isShow) {
			vGuestView.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the hidden label takes no layout space.
			vGuestView.setVisibility(View.GONE);
		}
	}
}
