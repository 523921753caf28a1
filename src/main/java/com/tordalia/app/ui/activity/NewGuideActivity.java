/*
 * Shows a three-page guide of image fragments in a ViewPager, with a row of dots that follows the
 * selected page. When started with enter equal to guider, it first writes 0 under a per-user
 * preference key. Back steps the pager one page toward the start before the default handling
 * applies. On resume it checks download flags in shared preferences and, when the flag is set and
 * a path is stored, calls AndroidUtils.update and clears both; the stored path is reused if a
 * result with request code 998 returns RESULT_OK.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.NewPagerFragment;
import com.tordalia.app.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class NewGuideActivity extends BaseActivtiy {
	private ViewPager mPager;
	/**
	 * Index of the dot currently drawn as selected; setCurDot keeps it matched to the pager page.
	 */
	private int currentIndex;
	private int unSelectDrawable = R.drawable.point_guide;
	private int selectDrawable = R.drawable.point_hl;
	/**
	 * One dot per adapter page in page order, so a page position is also the index of its dot.
	 */
	private List<ImageView> points = new ArrayList<ImageView>();
	private LinearLayout linearLayout;
	PageFragmentAdapter pageFragmentAdapter;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guide_layout);
		String enter = this.getIntent().getStringExtra("enter");
		if (enter.equals("guider")) {
			SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
			// The key joins a fixed prefix to the current username, so each user has a separate
			// entry.
			editor.putInt("1.0.6_" + MyApplication.getPref().username, 0);
			editor.commit();
		}
		mPager = (ViewPager) findViewById(R.id.pager);
		linearLayout = (LinearLayout) findViewById(R.id.ll_point);
		pageFragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager(), enter);
		mPager.setAdapter(pageFragmentAdapter);
		// Must follow setAdapter, because the number of dots comes from the adapter's getCount.
		initPoint();
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				setCurDot(position);
			}
		});

	}

	private void initPoint() {
		// One LayoutParams object is shared by every dot, giving each a 60 px right margin and
		// vertical centering.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mParams.setMargins(0, 0, 60, 0);
		mParams.gravity = Gravity.CENTER_VERTICAL;
		for (int i = 0; i < pageFragmentAdapter.getCount(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(mParams);
			imageView.setImageResource(unSelectDrawable);
			linearLayout.addView(imageView);
			points.add(imageView);
		}
		// Page 0 is shown first, so with three pages the row starts as selected, unselected,
		// unselected.
		currentIndex = 0;
		points.get(currentIndex).setImageResource(selectDrawable);
	}

	private void setCurDot(int positon) {
		// Out-of-range positions and reselecting the current page are ignored, so each change
		// swaps exactly two images.
		if (positon < 0 || positon > points.size() - 1 || currentIndex == positon) {
			return;
		}
		points.get(positon).setImageResource(selectDrawable);
		points.get(currentIndex).setImageResource(unSelectDrawable);

		currentIndex = positon;
	}

	class PageFragmentAdapter extends FragmentPagerAdapter {

		protected final int[] ICONS = new int[] { R.drawable.cxz_help_00, R.drawable.cxz_help_01, R.drawable.cxz_help_02, };

		private Fragment[] datas;

		public PageFragmentAdapter(FragmentManager fm, String enter) {
			super(fm);
			// The fragments are built once here, and getItem hands back these same instances.
			datas = new Fragment[ICONS.length];
			datas[0] = NewPagerFragment.newInstance(ICONS[0], 0);
			datas[1] = NewPagerFragment.newInstance(ICONS[1], 1);
			datas[2] = NewPagerFragment.newInstance(ICONS[2], 2);
		}

		@Override
		public Fragment getItem(int position) {

			return datas[position];
		}

		@Override
		public int getCount() {
			return ICONS.length;
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves one page toward the first and returns false; for example page 2 goes to
			// page 1, while page 0 falls through to the default handling.
			if (mPager.getCurrentItem() == 1) {
				mPager.setCurrentItem(0);
				return false;

			} else if (mPager.getCurrentItem() == 2) {
				mPager.setCurrentItem(1);
				return false;
			} else if (mPager.getCurrentItem() == 3) {
				mPager.setCurrentItem(2);
				return false;
			}
			return super.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = getSharedPreferences("download_new_apk", MODE_PRIVATE);
		// Both the flag and a non-empty path are needed; with an empty path the flag stays at 1
		// because the clearing is inside the path check.
		if (sharedPreferences.getString("is_show_up", "0").equals("1")) {
			// Kept in the field so onActivityResult can pass the same path to update.
			path = sharedPreferences.getString("is_show_up_path", "");
			if (!TextUtils.isEmpty(path)) {
				AndroidUtils.update(this, path);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("is_show_up", "0");
				editor.putString("is_show_up_path", "");
				editor.commit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (998 == requestCode) {
			// -1 is Activity.RESULT_OK.
			if (-1 == resultCode) {
				AndroidUtils.update(this, path);
			}
		}
	}
}
