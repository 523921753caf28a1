/*
 * Shows the details of one point of interest. onCreate reads the poi id, a vendor flag and a
 * fallback icon url from the intent, then requests the details from the server. uiSuccess fills
 * the text and image views from the reply and keeps it in bean. onClickAdd later reads bean to
 * open the map screen with the place's data.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.PoiDetailBean;
import com.tordalia.app.bean.PoiSearchDistanceBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ShopDetialActivity extends BaseActivtiy {

	TextView						addText;
	TextView						serviceTime;
	TextView						detial;
	TextView						shuoMing;
	TextView						name;
	ImageView						icon;
	PoiSearchDistanceBean.PoiData	poiData;
	PoiDetailBean					bean;
	int								isVendor;
	String							iconUrl;
	/**
	 * Shared by every instance. A missing image uri shows the default picture, loaded images are
	 * cached in memory and on disc, and a corner radius of 0 draws them square.
	 */
	protected static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.imagedefault).showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
	TextView						phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detial);
		setTitles(R.string.sda_title);
		isVendor = getIntent().getIntExtra("isVendor", 0);
		iconUrl = getIntent().getStringExtra("iconUrl");
		init();
		// Vendor entries (isVendor 1) hide the description label. The same flag is sent to the
		// server as text, so 1 is sent as "1".
		if (isVendor == 1) {
			shuoMing.setVisibility(View.GONE);
		}
		cxzPoiDetail(getIntent().getStringExtra("poiId"), isVendor + "");
	}

	public void init() {
		icon = (ImageView) findView(com.tordalia.vhr.R.id.icon);
		name = (TextView) findView(tordalia.hudsdk2.R.id.name);
		addText = (TextView) findView(R.id.addText);
		serviceTime = (TextView) findView(R.id.serviceTime);
		detial = (TextView) findView(R.id.detial);
		shuoMing = (TextView) findView(R.id.shuoMing);
		phoneText = (TextView) findView(R.id.phoneText);
	}

	public void cxzPoiDetail(String poiId, String vendorType) {
		showProgressHUD("", "cxzPoiDetail");
		netPost("cxzPoiDetail", PackagePostData.cxzPoiDetail(poiId, vendorType), PoiDetailBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		// This screen issues only the cxzPoiDetail request, so every success reply is cast to
		// PoiDetailBean.
		bean = (PoiDetailBean) msg.responsebean;
		name.setText(bean.detail.poiName);
		addText.setText(bean.detail.address);
		// The opening and closing times are joined with a dash, e.g. 08:00 and 18:00 become
		// "08:00-18:00".
		serviceTime.setText(bean.detail.serviceTimeStart + "-" + bean.detail.serviceTimeEnd);
		detial.setText(bean.detail.detail);
		phoneText.setText(bean.detail.telephone);
		// An empty poiImg falls back to the icon url passed in the intent.
		ImageLoader.getInstance().displayImage(bean.detail.poiImg.equals("") ? iconUrl : bean.detail.poiImg, icon, options);

	}

	/**
	 * Reads bean, which is set only after the detail reply has arrived. The vendor flag and the
	 * logo are passed on to the map screen.
	 */
	public void onClickAdd(View view) {
		Intent intent = new Intent(ShopDetialActivity.this, PoiSearchResultMapActivity.class);
		intent.putExtra("poi_id", bean.detail.poiId);
		intent.putExtra("poi_name", bean.detail.poiName);
		intent.putExtra("poi_address", bean.detail.address);
		intent.putExtra("poi_tele", bean.detail.telephone);
		intent.putExtra("poi_type", bean.detail.categoryId);
		intent.putExtra("poi_desc", bean.detail.detail);
		intent.putExtra("longitudeString", bean.detail.longitude);
		intent.putExtra("latitudeString", bean.detail.latitude);
		intent.putExtra("isVendor", isVendor);
		intent.putExtra("iconUrl", bean.detail.logo);
		startActivity(intent);
	}
}
