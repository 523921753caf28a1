/*
 * Fills one refreshable list screen: a header line with the points total, and one row per points
 * record. RefreshLayout drives paging through its callback. A refresh asks for both the total and
 * the given page, while loading more asks only for a record page. uiSuccess adds each record page
 * to the adapter, clearing it first when the answer is page 0, and passes the page counts to
 * RefreshLayout. uiFinish ends the loading state after the replies.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.PointsTaskForUserInfoBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.view.RefreshLayout;
import com.tordalia.network.OFNetMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/** 我的积分: the user's points (getUserPoints) and, page by page, how they were earned (webPointsRecord). */
public class MyPointsActivity extends BaseActivtiy {
	private TextView vPoints;
	private RefreshLayout vRefreshLayout;
	private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refresh_list);
		setTitles(R.string.title_my_points);
		vPoints = (TextView) findViewById(R.id.tv_list_head);
		vPoints.setVisibility(View.VISIBLE);
		mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_two_lines) {
			@Override
			protected void convert(BaseViewHolder helper, JSONObject r) {
				// A row reads the record's name, two spaces and "+" then the points, so a record
				// worth 5 ends in "  +5". Missing fields give an empty name and 0.
				helper.setText(R.id.tv_line1, r.optString("pointsName") + "  +" + r.optInt("points"));
				helper.setText(R.id.tv_line2, r.optString("createTime"));
			}
		};
		vRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		vRefreshLayout.setAdapter(mAdapter);
		vRefreshLayout.setmCallBack(new RefreshLayout.RefreshCallback() {
			@Override
			public void onRefresh(int page) {
				netPost("getUserPoints", PackagePostData.getUserPoints(MyApplication.getPref().userId), PointsTaskForUserInfoBean.class);
				// A refresh reloads the total as well, then asks for the same page through
				// onLoadMore.
				onLoadMore(page);
			}

			@Override
			public void onLoadMore(int page) {
				netPost("webPointsRecord", PackagePostData.webPointsRecord(MyApplication.getPref().userId, page, Constants.OnePageNum), null);
			}
		});
		vRefreshLayout.forceFresh();
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("getUserPoints".equals(msg.threadName)) {
			vPoints.setText(getString(R.string.my_points_now, ((PointsTaskForUserInfoBean) msg.responsebean).detail.points));
		} else if ("webPointsRecord".equals(msg.threadName)) {
			// Page 0 replaces all rows; any other page is appended after the rows already shown.
			if (msg.rjson.pageNo == 0)
				mAdapter.getData().clear();
			JSONArray list = msg.rjson.detail == null ? null : msg.rjson.detail.optJSONArray("dataList");
			for (int i = 0; list != null && i < list.length(); i++)
				mAdapter.getData().add(list.optJSONObject(i));
			mAdapter.notifyDataSetChanged();
			vRefreshLayout.setPages(msg.rjson.pageNo, msg.rjson.pages);
		}
	}

	@Override
	public void uiFinish(OFNetMessage msg) {
		super.uiFinish(msg);
		// Called for both requests, so the loading state of RefreshLayout is ended after each
		// reply.
		vRefreshLayout.loadFinish();
	}
}
