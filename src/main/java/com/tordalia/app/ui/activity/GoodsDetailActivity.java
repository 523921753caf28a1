/*
 * Shows a progress HUD, requests the goods detail for the id extra and fills four text views from
 * the reply.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.GoodsDetailBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/** The goods of the id extra (getGoodsDetail): its name, price, merchant and description. */
public class GoodsDetailActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		setTitles(R.string.title_goods_detail);
		showProgressHUD("", "getGoodsDetail");
		netPost("getGoodsDetail", PackagePostData.getGoodsDetail(getIntent().getStringExtra("id")), GoodsDetailBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Every reply is read as the goods detail, since getGoodsDetail is the one request posted
		// here. The price is shown as text with a ¥ prefix, so 12.5 appears as ¥12.5.
		GoodsDetailBean.Detail goods = ((GoodsDetailBean) msg.responsebean).detail;
		((TextView) findViewById(R.id.goods_name)).setText(goods.name);
		((TextView) findViewById(R.id.goods_price)).setText("¥" + goods.price);
		((TextView) findViewById(R.id.goods_merchant)).setText(goods.merchantName);
		((TextView) findViewById(R.id.goods_desc)).setText(goods.description);
	}
}
