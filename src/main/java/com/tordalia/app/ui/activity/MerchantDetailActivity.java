/*
 * Fires two requests for the same merchant id at once, both parsed as MerchantDetailBean.
 * uiSuccess tells the replies apart by tag: the detail fills the name and address, and the other
 * turns detail.list into adapter rows. They can arrive in either order, since each touches its own
 * views.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.adapter.MerchantAdapter;
import com.tordalia.app.bean.GetMerchantListBean;
import com.tordalia.app.bean.MerchantDetailBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant of the id extra (getMerchantDetail) over its goods (getAllGoodsListByMerchant); a
 * goods opens its GoodsDetailActivity.
 */
public class MerchantDetailActivity extends BaseActivtiy {
	private MerchantAdapter goodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_detail);
		setTitles(R.string.title_merchant_detail);
		goodsAdapter = new MerchantAdapter(this);
		ListView goods = (ListView) findViewById(R.id.merchant_goods);
		goods.setAdapter(goodsAdapter);
		goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MerchantDetailActivity.this, GoodsDetailActivity.class);
				// Each row wraps a GetMerchantListBean.Service in its bean field, so the cast
				// recovers the goods id to pass on.
				intent.putExtra("id", ((GetMerchantListBean.Service) goodsAdapter.getItem(position).bean).id);
				startActivity(intent);
			}
		});
		String id = getIntent().getStringExtra("id");
		// No progress HUD is shown for either load.
		netPost("getMerchantDetail", PackagePostData.getMerchantDetail(id), MerchantDetailBean.class);
		netPost("getAllGoodsListByMerchant", PackagePostData.getAllGoodsListByMerchant(id), MerchantDetailBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		MerchantDetailBean.Detail detail = ((MerchantDetailBean) msg.responsebean).detail;
		// Any tag other than getMerchantDetail is taken as the goods list reply.
		if ("getMerchantDetail".equals(msg.threadName)) {
			((TextView) findViewById(R.id.merchant_name)).setText(detail.name);
			((TextView) findViewById(R.id.merchant_address)).setText(detail.address);
		} else {
			List<MerchantAdapter.NewBean> rows = new ArrayList<>();
			// Each goods is wrapped in a NewBean with 1 as the second argument, the same wrapping
			// the click handler unwraps through its bean field.
			for (GetMerchantListBean.Service s : detail.list)
				rows.add(new MerchantAdapter.NewBean(s, 1));
			// setBeanData is given the whole list built from this reply.
			goodsAdapter.setBeanData(rows);
		}
	}
}
