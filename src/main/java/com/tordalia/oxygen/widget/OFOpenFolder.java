package com.tordalia.oxygen.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Opens a folder view under an anchor, full width and of the given height; the folder view is
 * VISIBLE while open and GONE once closed.
 */
public class OFOpenFolder {
	private PopupWindow popup;
	private View folder;

	public OFOpenFolder(Context context) {
	}

	public void openFolderView(View anchor, View root, View folderView, int height, int style) {
		dismiss();
		folder = folderView;
		if (folderView.getParent() instanceof ViewGroup) {
			((ViewGroup) folderView.getParent()).removeView(folderView);
		}
		folderView.setVisibility(View.VISIBLE);
		popup = new PopupWindow(folderView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				folder.setVisibility(View.GONE);
			}
		});
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
}
