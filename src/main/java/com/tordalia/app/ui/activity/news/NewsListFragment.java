/*
 * Shows one category's paged news list inside a SwipeRefreshMoreView; the fragment is created
 * through instance(), which stores the category id in its arguments. onViewCreated reads that id
 * into typeId, creates mDetailBeans and shares it with NewsListAdapter. It also registers a
 * refresh listener that passes each requested page to getDatas and on to getNews. getNews posts a
 * cmsInformationPage request for typeId and that page; its SwipeMoreCallBack, tied to the same
 * view, clears the list on the first page, appends the page's items and notifies the adapter.
 * initData starts loading by asking the view for a manual refresh.
 */
package com.tordalia.app.ui.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.NewsListAdapter;
import com.tordalia.app.bean.NewsListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseLazyFragment;
import com.tordalia.app.ui.view.RecycleHeadItemDecoration;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.loadmore.SwipeMoreCallBack;
import com.tordalia.network.loadmore.SwipeRefreshMoreView;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseLazyFragment {

    private SwipeRefreshMoreView mPullListVeiwContainer;
    private List<NewsListBean.DetailBean> mDetailBeans;
    private NewsListAdapter mNewsListAdapter;
    private ListView mListView;
    private LoopCirclePageIndicator mLoopCirclePageIndicator;
    private TextView mTextView;
    private ViewPager mViewPager;
    private View headView;
    /**
     * The argument key for the category id, shared by instance() and onViewCreated.
     */
    static final String KEY = "KEY";
    String typeId;

    /**
     * The id travels in the arguments rather than a constructor, so the framework can re-create
     * the fragment with its id intact.
     */
    public static Fragment instance(String typeId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        View contentView = inflater.inflate(R.layout.fragment_news_list, container, false);
        mPullListVeiwContainer = (SwipeRefreshMoreView) contentView.findViewById(R.id.plvc);
        return contentView;
    }

    @Override protected void initData() {
        mPullListVeiwContainer.manualRefresh();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        typeId = getArguments().getString(KEY);
        mDetailBeans = new ArrayList<>();
        mNewsListAdapter = new NewsListAdapter(getActivity(), mDetailBeans);
        // Item spacing uses the dimen_5 resource converted to whole pixels.
        mPullListVeiwContainer.setItemDecoration(new RecycleHeadItemDecoration(getResources().getDimensionPixelOffset(com.tordalia.vhr.R.dimen.dimen_5)));
        mPullListVeiwContainer.setAdapter(mNewsListAdapter);
        mPullListVeiwContainer.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
            @Override public void onRefresh(int page) {

                getDatas(page);
            }
        });
    }

    private void getNews(int page) {
        String postData = PackagePostData.cmsInformationPage("", typeId, page);
        new NetWorkHelp(getActivity(), new SwipeMoreCallBack<NewsListBean>(mPullListVeiwContainer) {
            @Override public void CallBackUiError() {
                super.CallBackUiError();
            }

            @Override public void CallBackUiSuccess(OFBaseBean ofBaseBean) {
                super.CallBackUiSuccess(ofBaseBean);
                NewsListBean newsListBean = (NewsListBean) ofBaseBean;
                // Clearing on the first page makes a refresh replace the list instead of appending
                // a second copy of it.
                if (mPullListVeiwContainer != null & mPullListVeiwContainer.isFirstPage()) {
                    mDetailBeans.clear();
                }
                // Pages count from 0: with pages = 3, pages 0 to 2 are added. A pageNo of pages or
                // more adds nothing and the no-data text is set instead.
                if (ofBaseBean.pageNo < ofBaseBean.pages) {//分页
                    mDetailBeans.addAll(newsListBean.detail.dataList);
                } else {
                    // Past the last page, the list keeps its items and the view shows the noData
                    // text.
                    mPullListVeiwContainer.setErrortxt(getString(R.string.noData));
                }
                mNewsListAdapter.notifyDataSetChanged();
            }
        }).netPost(TAG, "cmsInformationPage", MyApplication.APP_URL, postData, NewsListBean.class);

    }

    private void getDatas(int page) {

        getNews(page);
    }

    /**
     * Fakes a paged reply without the network. A background thread waits two seconds, then posts
     * to the main thread a bean with pages set to 10 and pageNo set to page, and feeds it to the
     * callback's uiSuccess and uiFinish.
     */
    private void testPage(final int page) {

        final SwipeMoreCallBack<OFBaseBean> callBack = new SwipeMoreCallBack<OFBaseBean>(mPullListVeiwContainer) {
            @Override public void CallBackUiSuccess(OFBaseBean ofBaseBean) {
                super.CallBackUiSuccess(ofBaseBean);
                if (mPullListVeiwContainer != null & mPullListVeiwContainer.isFirstPage()) {
                    mDetailBeans.clear();
                }
                NewsListBean.DetailBean detailBean;

                if (ofBaseBean.pageNo < ofBaseBean.pages) {//分页
                    // Each accepted page adds ten items titled with pageNo followed by --- and the
                    // index, for example 3---0 to 3---9 for page 3.
                    for (int i = 0; i < 10; i ++) {
                        detailBean = new NewsListBean.DetailBean();
                        detailBean.infoTitle = ofBaseBean.pageNo + ("---" + i);
                        mDetailBeans.add(detailBean);
                    }
                } else {
                    mPullListVeiwContainer.setErrortxt(getString(R.string.noData));
                }
                mNewsListAdapter.notifyDataSetChanged();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Delivery goes through the main-looper handler, so the callback touches the
                // adapter on the UI thread.
                handler.post(new Runnable() {
                    @Override public void run() {

                        OFNetMessage ofNetMessage = new OFNetMessage();
                        OFBaseBean ofBaseBean = new OFBaseBean();
                        ofBaseBean.pages = 10;
                        ofBaseBean.result = 0;
                        ofBaseBean.pageNo = page;
                        ofBaseBean.resultNote = "Success";
                        ofNetMessage.responsebean = ofBaseBean;
                        callBack.uiSuccess(ofNetMessage);
                        callBack.uiFinish(ofNetMessage);
                    }
                });

            }
        }).start();
    }

    /**
     * Bound to the main looper, so runnables posted from testPage's worker thread run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());//测试用

}
