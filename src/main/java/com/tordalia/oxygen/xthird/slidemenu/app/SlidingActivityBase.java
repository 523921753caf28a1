/*
 * The calls a screen exposes to set the view behind its content and to show, hide or toggle it;
 * SlidingActivityHelper provides matching methods that carry them out.
 */
package com.tordalia.oxygen.xthird.slidemenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;

/** A screen with a sliding menu behind its content. */
public interface SlidingActivityBase {
	void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	void setBehindContentView(View view);

	void setBehindContentView(int layoutResID);

	SlidingMenu getSlidingMenu();

	void toggle();

	void showContent();

	void showMenu();

	void showSecondaryMenu();

	void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
