/*
 * Shows news categories as TabLayout tabs over a pager of NewsListFragment pages, fetches the
 * categories for the current operator, and recolors the tabs as the app bar collapses.
 * onCreateView finds the views, sizes the status bar spacer, registers the offset listener and
 * wires up search. onViewCreated then builds the shared mList and the adapter, links the tabs to
 * the pager and calls getNewsColumn. uiSuccess receives the category reply and refills mList in
 * place; notifying the adapter then rebuilds the pages. Search clicks, and selecting any tab
 * except the first, are reported through addaddFunctionClicks with "4" and the visible label.
 */
package com.tordalia.app.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.InfoCategoryList4AppBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.NewsSearchActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.DrawableHelp;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.Logs;

import tordalia.hudsdk2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */
public class NewsFragment2 extends BaseFragment {

    private TabLayout mTabPageIndicator;
    private ViewPager mViewPager;
    private NewsPagerAdapter mNewsPagerAdapter;
    private List<InfoCategoryList4AppBean.ListEntity> mList;
    private AppBarLayout vAppBar;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.apai.vmaster.R.layout.fragment_news2, container, false);
        mTabPageIndicator = (TabLayout) contentView.findViewById(com.apai.vmaster.R.id.tabs);
        mViewPager = (ViewPager) contentView.findViewById(com.apai.vmaster.R.id.vp);
        View view = contentView.findViewById(com.apai.vmaster.R.id.view_bar);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        view.setLayoutParams(layoutParams);

        View searchView = contentView.findViewById(com.tordalia.vhr.R.id.search_button);
        DrawableHelp.getInstance(getActivity().getApplicationContext()).setViewDrakBg(searchView);
        vAppBar = (AppBarLayout) contentView.findViewById(com.tordalia.vhr.R.id.appbar);
        initAppBar();
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The click is reported before search opens, using the search_news string as the
                // label.
                addaddFunctionClicks("4", "",getString(com.apai.vmaster.R.string.search_news));
                gotoNewsSearch();
            }
        });
        return contentView;
    }

    public void gotoNewsSearch() {
        Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        mNewsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), mList);
        mViewPager.setAdapter(mNewsPagerAdapter);
        // setupWithViewPager takes tab titles from the adapter's getPageTitle, so tab labels
        // follow the names in mList.
        mTabPageIndicator.setupWithViewPager(mViewPager);
        getNewsColumn();

        mTabPageIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition()!= 0)  {
                    addaddFunctionClicks("4", "",tab.getText().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initAppBar() {
        vAppBar.addOnOffsetChangedListener(listener);

    }


    /**
     * The collapse fraction from the last handled offset. It is 0 when fully expanded and 1 once
     * the bar has scrolled by its height minus the tab height.
     */
    float fraction=0;
    /**
     * The last handled offset. It starts at 1 because AppBarLayout reports offsets of zero or
     * less, so the first callback always runs.
     */
    int offset = 1;
    AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(final AppBarLayout appBarLayout, int offset) {
            // Repeated offsets are skipped, so colors are only recomputed when the bar has
            // actually moved.
            if (offset==NewsFragment2.this.offset) {
                return;
            }
            NewsFragment2.this.offset = offset;
            // The listener is removed during the update and re-added by a message posted to the
            // tab layout. Any offset callbacks that arrive before that message runs are not
            // handled.
            appBarLayout.removeOnOffsetChangedListener(this);
            // Example: with a 300 px app bar, 100 px tabs and an offset of -100, this gives 100 /
            // 200 = 0.5.
            fraction=(float)Math.abs(offset)/ (appBarLayout.getHeight() - mTabPageIndicator.getHeight());
            // Utils.colorEvaluator computes each color from fraction and a pair of colors. The
            // background uses white to new_main_bg2, normal and selected text use black_60 and
            // new_text_color to white, and the indicator uses new_main_bg2 to white.
            mTabPageIndicator.setBackgroundColor(Utils.colorEvaluator(fraction,getResources().getColor(R.color.white),getResources().getColor(com.apai.vmaster.R.color.new_main_bg2)));
            mTabPageIndicator.setTabTextColors(Utils.colorEvaluator(fraction,getResources().getColor(com.apai.vmaster.R.color.black_60),getResources().getColor(R.color.white)),
                    Utils.colorEvaluator(fraction,getResources().getColor(com.apai.vmaster.R.color.new_text_color),getResources().getColor(R.color.white)));
            mTabPageIndicator.setSelectedTabIndicatorColor(Utils.colorEvaluator(fraction,getResources().getColor(com.apai.vmaster.R.color.new_main_bg2),getResources().getColor(R.color.white)));
            mTabPageIndicator.post(new Runnable() {
                @Override
                public void run() {
                    appBarLayout.addOnOffsetChangedListener(listener);
                }
            });
            Logs.d(TAG, "onOffsetChanged: "+offset +" fraction:"+fraction);
        }
    };

    /**
     * Adds four fixed titles and notifies only the adapter. The TabLayout repopulates because
     * setupWithViewPager registered it as an observer of the adapter.
     */
    private void testColum() {
        String[] title = new String[] { "推荐", "车联网", "我车资讯", "联合资讯" };
        InfoCategoryList4AppBean.ListEntity entity;
        for (int i = 0; i < title.length; i++) {
            entity = new InfoCategoryList4AppBean.ListEntity();
            entity.name = title[i];
            mList.add(entity);
        }
        mNewsPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Pages and titles come from the shared list by position. getItemId is not overridden, so
     * FragmentPagerAdapter tags fragments by position and reuses a fragment the manager still
     * holds under that tag instead of calling getItem.
     */
    public class NewsPagerAdapter extends FragmentPagerAdapter {
        private List<InfoCategoryList4AppBean.ListEntity> mTitles;

        public NewsPagerAdapter(FragmentManager fm, List<InfoCategoryList4AppBean.ListEntity> mTitles) {
            super(fm);
            this.mTitles = mTitles;
        }

        @Override public CharSequence getPageTitle(int position) {
            return mTitles.get(position).name;
        }

        @Override public int getCount() {
            return mTitles.size();
        }

        @Override public Fragment getItem(int position) {
            return NewsListFragment.instance(mTitles.get(position).id);
        }

        /**
         * 解决刷新数据不更新问题，需要配合notifyDataSetChanged使用
         */
        @Override public int getItemPosition(Object object) {
            // Every page reports as removed, so notifyDataSetChanged makes ViewPager destroy and
            // re-create all current pages.
            return POSITION_NONE;
        }
    }

    /**
     * Picks the operator id: the default car's vspId when a default car exists, otherwise the
     * value stored in prefs. An empty vspId also falls back to prefs. uiSuccess recognizes the
     * reply by comparing threadName with the same NetNameID passed to netPost.
     */
    public void getNewsColumn() {// 获取列表

        String operatorCorpId;
        if (MyApplication.getDefaultCar() == null) {
            operatorCorpId = MyApplication.getPref().operatorCorpId;
        } else {
            operatorCorpId = MyApplication.getDefaultCar().vspId;
        }
        String postData;
        if ("".equals(operatorCorpId)) {
            operatorCorpId = MyApplication.getPref().operatorCorpId;
        }
        postData = PackagePostData.cmsInfoCategoryList4App(operatorCorpId);

        netPost(NetNameID.AppCmsInfoTypeListBean, postData, InfoCategoryList4AppBean.class);
    }

    @Override public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        String message = netMessage.threadName;
        if (NetNameID.AppCmsInfoTypeListBean.equals(message)) {
            // Stops if the fragment is no longer attached, before the reply touches the list or
            // the pager.
            if (!isAdded()) return;
            InfoCategoryList4AppBean infoTypeListBean = (InfoCategoryList4AppBean) netMessage.responsebean;
            List<InfoCategoryList4AppBean.ListEntity> dataList = infoTypeListBean.detail.dataList;
            if (dataList != null && dataList.size() > 0) {
                mList.clear();
                mList.addAll(dataList);
                mNewsPagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
