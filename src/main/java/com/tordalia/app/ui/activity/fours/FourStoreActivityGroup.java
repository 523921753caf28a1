/*
 * Hosts child activities inside one screen and pairs them with a right-hand sliding menu of store
 * entries. onCreate builds the menu through SlidingActivityHelper, fills its list from
 * RightMenuHelp.STORELISTS and shows the brand-news entry first. Each menu tap runs
 * startGroupActivity, which swaps that child's window into the main frame, and then closes the
 * menu. mHelper is shared by every content-view and lifecycle override, so it must be created
 * before any setContentView call.
 */
package com.tordalia.app.ui.activity.fours;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.box.BoxMenuAdapter;
import com.tordalia.app.ui.activity.box.BoxMenuItem;
import com.tordalia.app.ui.activity.box.RightMenuHelp;
import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;
import com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityBase;
import com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper;

public class FourStoreActivityGroup extends ActivityGroup implements SlidingActivityBase {
	private SlidingActivityHelper mHelper;
	private SlidingMenu mSlidingMenu;
	private LocalActivityManager mActivityManager;
	private ListView mlistview;
	private BoxMenuAdapter mAdapter;
	private FrameLayout mContentViewLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getActivityManager().addActivity(this);
		// Must come before setContentView below, because the overridden setContentView hands the
		// view to mHelper.
		mHelper = new SlidingActivityHelper(this);
		mHelper.onCreate(savedInstanceState);

		setContentView(R.layout.main_view);
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setBehindOffsetRes(R.dimen.sliding_right_menu_offset);
		mSlidingMenu.setShadowDrawable(R.drawable.slidmenu_shadow);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setMode(1);// 右侧菜单
		mSlidingMenu.setBehindScrollScale(0.0f);

		mSlidingMenu.setTouchModeAbove(0);// 边沿滑动弹出菜单
		setBehindContentView(R.layout.sliding_menu_list);
		mActivityManager = getLocalActivityManager();

		mContentViewLayout = (FrameLayout) findViewById(R.id.main_frame);

		// The list sits in the helper's behind view, not in the activity content, so only the
		// helper fallback in findViewById finds it.
		mlistview = (ListView) findViewById(R.id.menulistview);
		mAdapter = new BoxMenuAdapter(this, RightMenuHelp.STORELISTS);
		mlistview.setAdapter(mAdapter);
		mlistview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mlistview.setItemChecked(0, true);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row and loads its activity; toggle then closes the open menu so
				// the new content is visible.
				mlistview.setItemChecked(position, true);
				BoxMenuItem item = mAdapter.getItem(position);
				startGroupActivity(item);
				toggle();
			}
		});

		// 默认显示车品牌
		startGroupActivity(RightMenuHelp.BRANDNEWS);
	}

	/**
	 * Replaces the child window in the main frame with the activity of item.getCls(). The class
	 * name is the LocalActivityManager id, so choosing the same entry again reuses that child, and
	 * FLAG_ACTIVITY_SINGLE_TOP has the manager deliver the new intent to it. The old view is
	 * removed first so the frame holds one window at a time.
	 */
	public void startGroupActivity(BoxMenuItem item) {
		mContentViewLayout.removeAllViews();
		Intent intent = new Intent(this, item.getCls());

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		String name = item.getCls().getName();
		// Only the entry drawn with the complaints menu icon carries the COMPLAINT extra; every
		// other entry starts without it.
		if (R.drawable.cxz_4s_menu_complaints == item.getDrawId()) {// 投诉入口传入标记0
			intent.putExtra(ComplaintActivity.COMPLAINT, "0");
		}
		LocalActivityManager localActivityManager = mActivityManager;
		Window window = localActivityManager.startActivity(name, intent);
		View view = window.getDecorView();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mContentViewLayout.addView(view, params);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate(savedInstanceState);
	}

	@Override
	public View findViewById(int id) {
		// Searches the activity's own content first and falls back to the helper, so views inside
		// the sliding menu's behind layout are found too.
		View v = super.findViewById(id);
		if (v != null)
			return v;
		return mHelper.findViewById(id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mHelper.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int id) {
		// Inflating with a null root drops the layout's own root params, so the next overload
		// supplies MATCH_PARENT in both directions.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		// Every setContentView overload ends here; the helper receives the same view and params as
		// the content above the menu.
		mHelper.registerAboveContentView(v, params);
	}

	/**
	 * 右侧显示菜单
	 */
	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		// Unlike setContentView, the behind view goes only to the helper and never to super.
		mHelper.setBehindContentView(v, params);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mHelper.getSlidingMenu();
	}

	@Override
	public void toggle() {
		mHelper.toggle();
	}

	@Override
	public void showContent() {
		mHelper.showContent();
	}

	@Override
	public void showMenu() {
		mHelper.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		mHelper.showSecondaryMenu();
	}

	@Override
	public void setSlidingActionBarEnabled(boolean b) {
		mHelper.setSlidingActionBarEnabled(b);
	}
}
