/*
 * A FrameLayout holds at most one content view and one menu view. The menu is added after the
 * content so it draws above it, and showing or hiding the menu is only a visibility change with no
 * animation. Mode and offset are kept in fields and reapplied whenever the menu, mode or offset
 * changes, so those setters can come in any order.
 */
package com.tordalia.oxygen.xthird.slidemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A screen's content with a menu behind it: showing the menu slides it in over the content from
 * the left (mode 0) or the right (mode 1), leaving the behind offset of the content uncovered.
 */
public class SlidingMenu extends FrameLayout {
	private View content;
	private View menu;
	private int mode;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		// Index 0 keeps a replacement content view beneath an already added menu.
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(GONE);
		addView(view);
		layoutMenu();
	}

	private void layoutMenu() {
		if (menu != null) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					mode == 1 ? Gravity.RIGHT : Gravity.LEFT);
			// The offset becomes the margin on the side facing the content: with a 60 px offset in
			// mode 0, the menu ends 60 px before the right edge.
			lp.setMargins(mode == 1 ? behindOffset : 0, 0, mode == 1 ? 0 : behindOffset, 0);
			menu.setLayoutParams(lp);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutMenu();
	}

	public void setBehindOffsetRes(int res) {
		behindOffset = getResources().getDimensionPixelSize(res);
		layoutMenu();
	}

	public void setShadowWidthRes(int res) {
	}

	public void setShadowDrawable(int res) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		if (menu != null) {
			menu.setVisibility(VISIBLE);
		}
	}

	public void showContent() {
		if (menu != null) {
			menu.setVisibility(GONE);
		}
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
