/*
 * Hosts a two-tab login screen, with username/password login and dynamic-code login, in a pager
 * with a tab indicator. The index extra, read in onCreate and again in onNewIntent, makes back
 * continue as a guest through the password fragment instead of leaving. On resume it reads a
 * download path and flag from shared preferences and, when both are set, calls AndroidUtils.update
 * and clears them. The same path is used when a result with request code 998 returns RESULT_OK,
 * and every activity result is first passed to UMShareAPI.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.CommonLoginFragment;
import com.tordalia.app.ui.fragment.PhoneGetCodeLoginFragment;
import com.tordalia.app.ui.widget.CustomViewPager;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.oxygen.xthird.viewpage.TabPageIndicator;
import com.umeng.socialize.UMShareAPI;

public class NewLoginActivity extends BaseActivtiy {
	private CommonLoginFragment commonLoginFragment; // 用户名密码登录
	private PhoneGetCodeLoginFragment phoneDynamicCodeFragment; // 动态码登录
	TabPageIndicator mIndicator = null;
	CustomViewPager mPager = null;
	OFActionBar actionbar = null;
	private boolean doubleBackToExit = false;
	/**
	 * -1 means no index extra was given; any other value changes how back is handled.
	 */
	int index;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_new_login);
		Intent intent = this.getIntent();
		actionbar = (OFActionBar) findView(R.id.actionbar);
		this.setTitles(this.getString(R.string.login));
		index = intent.getIntExtra("index", -1);
		actionbar.getLeftBtn().setVisibility(View.VISIBLE);
		mIndicator = (TabPageIndicator) findView(R.id.indicator);
		mPager = (CustomViewPager) findView(R.id.pager);
		// The fragments must exist before the adapter is built, because the adapter's fragments
		// array copies these references when it is constructed.
		commonLoginFragment = new CommonLoginFragment();
		phoneDynamicCodeFragment = new PhoneGetCodeLoginFragment();
		FragmentManager fm = getSupportFragmentManager();

		AccountPagerAdapter accountPagerAdapter = new AccountPagerAdapter(fm);
		mPager.setAdapter(accountPagerAdapter);
		mIndicator.setViewPager(mPager);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent; index is read again because
		// onCreate does not run for a reused activity.
		this.setIntent(intent);
		index = intent.getIntExtra("index", -1);
	}

	/**
	 * 带有 index 进入时，返回键以游客身份继续.
	 */
	@Override
	public void onBackPressed() {
		if (index != -1) {
			// The guest action runs only while the fragment is attached; otherwise back does
			// nothing in this branch.
			if (commonLoginFragment != null && commonLoginFragment.isAdded()) {
				commonLoginFragment.onClickGuest();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Actionbar 左边按钮
	 */
	public ImageButton getLeft() {
		// Returns null if called before onCreate has set the action bar.
		if (actionbar != null) {
			return actionbar.getLeftBtn();
		}
		return null;
	}

	class AccountPagerAdapter extends FragmentPagerAdapter {

		private final int[] CONTENT = new int[] { R.string.common_login, R.string.phone_damic_login };
		private Fragment[] fragments = new Fragment[] { commonLoginFragment, phoneDynamicCodeFragment };

		public AccountPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The pager may hand back a restored fragment instead of calling getItem, so the
			// fields follow the fragment that is actually attached.
			Object item = super.instantiateItem(container, position);
			if (item instanceof CommonLoginFragment) {
				commonLoginFragment = (CommonLoginFragment) item;
			} else if (item instanceof PhoneGetCodeLoginFragment) {
				phoneDynamicCodeFragment = (PhoneGetCodeLoginFragment) item;
			}
			return item;
		}

		@Override
		public int getCount() {
			// CONTENT and fragments both have two entries, so each page has one title.
			return CONTENT.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return NewLoginActivity.this.getResources().getString(CONTENT[position]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK gets every result, whatever the request code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (998 == requestCode) {
			if (-1 == resultCode) {
				AndroidUtils.update(this, path);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = getSharedPreferences("download_new_apk", MODE_PRIVATE);
		// path is read before the flag check, so onActivityResult still has it when the flag is 0.
		path = sharedPreferences.getString("is_show_up_path", "");
		if (sharedPreferences.getString("is_show_up", "0").equals("1")) {
			if (!TextUtils.isEmpty(path)) {
				AndroidUtils.update(this, path);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("is_show_up", "0");
				editor.putString("is_show_up_path", "");
				editor.commit();
			}
		}
	}

	boolean initialFocus = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// initialFocus only records that the window has had focus once.
		if (hasFocus && initialFocus) {
			initialFocus = false;
		}
	}
}
