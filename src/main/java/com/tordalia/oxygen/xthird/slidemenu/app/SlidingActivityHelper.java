package com.tordalia.oxygen.xthird.slidemenu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;

/**
 * Does the sliding-menu work of a SlidingActivityBase screen: once the screen is created, its
 * content moves into the SlidingMenu, which becomes the screen's content; whether the menu showed
 * survives a restart.
 */
public class SlidingActivityHelper {
	private final Activity activity;
	private SlidingMenu menu;
	private View above;
	private View behind;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		menu = new SlidingMenu(activity);
	}

	public void onPostCreate(Bundle savedInstanceState) {
		if (above.getParent() instanceof ViewGroup) {
			((ViewGroup) above.getParent()).removeView(above);
		}
		menu.setContent(above);
		activity.getWindow().setContentView(menu);
		if (savedInstanceState != null && savedInstanceState.getBoolean("SlidingActivityHelper.open")) {
			menu.showMenu();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SlidingActivityHelper.open", menu.isMenuShowing());
	}

	public void registerAboveContentView(View v, ViewGroup.LayoutParams params) {
		above = v;
	}

	public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
		behind = view;
		menu.setMenu(view);
	}

	/** A view of the menu. */
	public View findViewById(int id) {
		return behind == null ? null : behind.findViewById(id);
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	public void toggle() {
		menu.toggle();
	}

	public void showContent() {
		menu.showContent();
	}

	public void showMenu() {
		menu.showMenu();
	}

	public void showSecondaryMenu() {
		menu.showMenu();
	}

	public void setSlidingActionBarEnabled(boolean enabled) {
	}
}
