/*
 * Shows a three-tab market screen whose pages are a home fragment, a classification fragment and
 * an order fragment, held in a ViewPager driven by a fixed tab indicator. The adapter fills the
 * shared datas array in its constructor and overwrites each slot with whatever fragment the
 * FragmentManager actually attaches. The activity reads that array when a tab is selected and when
 * back is pressed. So datas always points at the live fragment instances rather than the ones
 * first constructed.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.MyOrderFragment;
import com.tordalia.app.ui.fragment.ServiceMarketClassificationFragment;
import com.tordalia.app.ui.fragment.ServiceMarketHomeFragment;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.oxygen.xthird.viewpage.IconPagerAdapter;
import com.tordalia.oxygen.xthird.viewpage.TabFixedPageIndicator;

public class ServiceMarketActivity extends BaseActivtiy {

	private ViewPager mViewPager;
	private TabFixedPageIndicator mTabIndicator;
	/**
	 * Shared between TabAdapter and the activity; one slot per tab, indexed by pager position.
	 */
	private Fragment[] datas = new Fragment[3];
	private FragmentPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_activity);
		// Must run after setContentView, because the page listener later expects the translucent
		// status-bar view at child index 1 of the content frame.
		StatusBarUtil.setTranslucentForImageViewAndFragment(this, 0);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTabIndicator = (TabFixedPageIndicator) findViewById(R.id.indicator);
		adapter = new TabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		
		// With three pages and a limit of 3, every page stays attached, so the fragments in datas
		// are not torn down while the user switches tabs.
		mViewPager.setOffscreenPageLimit(3);
		mTabIndicator.setViewPager(mViewPager);

		// Every tab resets the translucent status-bar view to the same colour. The classification
		// tab also calls setTop on its fragment each time it is selected.
		mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
				// The white colour comes from the SDK's resource class, not the app's.
				int colorPrimary = getResources().getColor(tordalia.hudsdk2.R.color.white);
				if(position == 0){
					if (contentView != null) {
					   // Only touches the view if it is the one installed by StatusBarUtil; any
					   // other child at index 1 is left alone.
					   View existingView = contentView.getChildAt(1);
					   if (existingView != null && existingView.getId() == R.id.statusbarutil_translucent_view) {
						   existingView.setBackgroundColor(Utils.getColorWithAlpha(0, colorPrimary));
					   }
					}
					
				}else if(position ==1){
					// The cast relies on slot 1 holding a ServiceMarketClassificationFragment,
					// which the adapter constructor and instantiateItem both keep true.
					ServiceMarketClassificationFragment classFrag = (ServiceMarketClassificationFragment) datas[1];
					classFrag.setTop();
					if (contentView != null) {
					   View existingView = contentView.getChildAt(1);
					   if (existingView != null && existingView.getId() == R.id.statusbarutil_translucent_view) {
						   existingView.setBackgroundColor(Utils.getColorWithAlpha(0, colorPrimary));
					   }
					}
				}else if (position ==2){
					if (contentView != null) {
						View existingView = contentView.getChildAt(1);
						if (existingView != null && existingView.getId() == R.id.statusbarutil_translucent_view) {
							existingView.setBackgroundColor(Utils.getColorWithAlpha(0, colorPrimary));
						}
					 }
				}
					
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	
	/**
	 * Inner class, so its field initialisers can call the activity's getResources.
	 */
	class TabAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

		/**
		 * Its length sets getCount, so the service_tab_name array must have no more than three
		 * entries to stay within datas and ICONS.
		 */
		private String[] CONTENT = getResources().getStringArray(R.array.service_tab_name);
		private final int[] ICONS = new int[] {
	        R.drawable.market_home_selector, R.drawable.market_class_selector, R.drawable.market_my_selector
	    };

		public TabAdapter(FragmentManager fm) {
			super(fm);
			datas[0] = new ServiceMarketHomeFragment();
			datas[1] = new ServiceMarketClassificationFragment();
			datas[2] = new MyOrderFragment();
		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index];
		}

		@Override
		public String getPageTitle(int position) {
			return CONTENT[position];
		}

		@Override
		public Fragment getItem(int position) {
			return datas[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// After a restore, super returns the fragment the FragmentManager recreated rather
			// than the one from the constructor, and storing it keeps datas in step with what is
			// shown.
			datas[position] = fragment;
			return fragment;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Makes the pager treat every page as changed whenever notifyDataSetChanged is called.
			return POSITION_NONE;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// On the home tab, back first walks the home fragment's web history. Only when that
		// history is empty, or on any other tab, does it close the screen.
		if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
			ServiceMarketHomeFragment fragment = (ServiceMarketHomeFragment) datas[0];
			if (fragment != null) {
				WebView webview = fragment.webview;
				if (webview != null && webview.canGoBack()) 
					webview.goBack();
				else
					finish();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

}
