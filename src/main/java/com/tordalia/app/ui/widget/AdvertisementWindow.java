/*
 * Shows a shop link's title as text and, on a tap, opens the stored link with an ACTION_VIEW
 * intent; until setData has run, taps do nothing.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tordalia.app.bean.ShoppingLinkBean;

/** The car map's advertisement: the shop link's text; a tap opens the link. */
public class AdvertisementWindow extends TextView implements View.OnClickListener {
	private String url;

	public AdvertisementWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setData(ShoppingLinkBean bean) {
		setText(bean.detail.title);
		// The link is kept for onClick, and each later setData replaces it.
		url = bean.detail.linkUrl;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		if (url != null)
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
