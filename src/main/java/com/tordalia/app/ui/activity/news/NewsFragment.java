/*
 * Shows news categories as tabs over a pager of NewsListFragment pages, and opens
 * NewsSearchActivity from a search button. onCreateView finds the views and sizes a spacer bar to
 * the status bar height. onViewCreated runs after it and needs those views; it creates mList and
 * hands that same list to the adapter. Tabs change only when mList is edited in place and then
 * both the adapter and the indicator are notified, as testColum and uiSuccess do. uiSuccess
 * handles replies named NetNameID.AppCmsInfoTypeListBean and replaces the category list with the
 * reply's dataList.
 */
package com.tordalia.app.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apai.vmaster.R;
import com.tordalia.app.bean.InfoCategoryList4AppBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.ui.activity.NewsSearchActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.widget.HorizontalTabPageIndicator;
import com.tordalia.app.utils.DrawableHelp;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */
@Deprecated
public class NewsFragment extends BaseFragment {

    private HorizontalTabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private NewsPagerAdapter mNewsPagerAdapter;
    /**
     * The adapter reads this list live as mTitles, so it has to be changed in place and never
     * reassigned.
     */
    private List<InfoCategoryList4AppBean.ListEntity> mList;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_news, container, false);
        mTabPageIndicator = (HorizontalTabPageIndicator) contentView.findViewById(R.id.tpi);
        mViewPager = (ViewPager) contentView.findViewById(R.id.vp);
        View view = contentView.findViewById(R.id.view_bar);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The spacer is given exactly the status bar height, measured from the hosting activity.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        view.setLayoutParams(layoutParams);

        View searchView = contentView.findViewById(com.tordalia.vhr.R.id.search_button);
        DrawableHelp.getInstance(getActivity().getApplicationContext()).setViewDrakBg(searchView);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gotoNewsSearch();
            }
        });
        return contentView;
    }

    public void gotoNewsSearch() {
       Intent intent = new Intent(getActivity(),NewsSearchActivity.class);
       startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        mNewsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager(),mList);
        mViewPager.setAdapter(mNewsPagerAdapter);
        mTabPageIndicator.setViewPager(mViewPager);
        getNewsColumn();
    }

    /**
     * Adds four fixed titles, then refreshes the pager and the indicator in the same order of
     * steps that uiSuccess uses.
     */
    private void testColum() {
        //tab标签
        String[] titles = new String[] {"推荐","车联网", "我车资讯", "联合资讯"};
        InfoCategoryList4AppBean.ListEntity entity;
        for(int i= 0 ;i<titles.length;i++){
            entity = new InfoCategoryList4AppBean.ListEntity();
            entity.name = titles[i];
            mList.add(entity);
        }
        mNewsPagerAdapter.notifyDataSetChanged();
        mTabPageIndicator.notifyDataSetChanged();
    }

    /**
     * Each page's title and fragment come from the entry at its position. Because the list is
     * shared with the fragment, getCount always follows the list's current size.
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
            // POSITION_NONE tells ViewPager that every current page is gone, so each notify
            // destroys and recreates the pages instead of keeping the old ones.
            return POSITION_NONE;
        }

        /**
         * Incremented on every notify, so item ids, and the fragment tags FragmentPagerAdapter
         * builds from them, differ from those of the previous data set.
         */
        private long mGeneration;

        @Override public void notifyDataSetChanged() {
            mGeneration++;
            super.notifyDataSetChanged();
        }

        @Override public long getItemId(int position) {
            // The generation goes in the high 32 bits and the position in the low bits. For
            // example, generation 1 and position 2 give 4294967298, so the manager finds no old
            // fragment under that tag and calls getItem again.
            return (mGeneration << 32) + position;
        }
    }

    private void getNewsColumn(){
    }

    @Override public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        String message = netMessage.threadName;
        if (NetNameID.AppCmsInfoTypeListBean.equals(message)) {
            InfoCategoryList4AppBean infoTypeListBean = (InfoCategoryList4AppBean) netMessage.responsebean;
            List<InfoCategoryList4AppBean.ListEntity> dataList = infoTypeListBean.detail.dataList;
            // A null or empty dataList keeps the current tabs instead of clearing them.
            if(dataList!= null && dataList.size()>0){
                mList.clear();
                mList.addAll(dataList);
                // Both must be notified: the adapter rebuilds the pages and the indicator redraws
                // its tabs from the new titles.
                mNewsPagerAdapter.notifyDataSetChanged();
                mTabPageIndicator.notifyDataSetChanged();
            }
        }
    }
}
