/*
 * Requests the market activities for the province id in the preferences and the province name from
 * LocManager. It keeps them in activities and lists their titles. A tap opens the detail page with
 * the tapped item's infoId as newsId and its infoTypeId as menuId.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/** The marketing activities of the user's province (appMarketList); an activity opens its ActivityInfoDetailsActivity. */
public class MarketingActivity extends BaseActivtiy {
	/**
	 * Starts empty and is replaced by each reply. Row positions index into it directly.
	 */
	private List<CmsHomePage4ztBean.NewInfo> activities = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_path_list);
		setTitles(R.string.title_marketing);
		((ListView) findViewById(R.id.core_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MarketingActivity.this, ActivityInfoDetailsActivity.class);
				intent.putExtra("newsId", activities.get(position).infoId);
				intent.putExtra("menuId", activities.get(position).infoTypeId);
				startActivity(intent);
			}
		});
		showProgressHUD("", "appMarketList");
		// Both the stored province id and the located province name are sent with the request.
		netPost("appMarketList", PackagePostData.appMarketList(MyApplication.getPref().provinceId, LocManager.getInstance().getProvince()), CmsHomePage4ztBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// The titles are collected in the same order, so row i maps to activities.get(i) in the
		// click listener.
		activities = ((CmsHomePage4ztBean) msg.responsebean).detail.dataList;
		List<String> titles = new ArrayList<>();
		for (CmsHomePage4ztBean.NewInfo activity : activities)
			titles.add(activity.infoTitle);
		((ListView) findViewById(R.id.core_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
	}
}
