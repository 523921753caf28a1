/*
 * Walks three server lists in one ListView: brands first, then the tapped brand's models, then the
 * tapped model's styles. Each reply clears the list and refills it, keeping each row's bean in
 * items beside its label, so a tap can tell its level from the bean's type. Each tap adds its name
 * and id to one shared Intent, so the final style tap returns brand, model and style details
 * together.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.VehicleBrandInfoBean;
import com.tordalia.app.bean.VehicleProductInfoV2Bean;
import com.tordalia.app.bean.VehicleStyleNewListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

/**
 * Picks a car's brand, then its model, then its style, one list after the other; the style answers
 * RESULT_OK with the names, ids, displacement and gearbox that NewCarAddInfoActivity reads.
 */
public class CarSelectActivity extends BaseActivtiy implements AdapterView.OnItemClickListener {
	/**
	 * Built up across taps and returned whole; a later brand or model tap overwrites the same
	 * keys.
	 */
	private final Intent picked = new Intent();
	/** the beans of the list shown, row by row */
	private final ArrayList<Object> items = new ArrayList<Object>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		setTitles(R.string.title_car_select);
		mActionBar.hideCar();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		netPost("getVehicleBrandList", PackagePostData.getVehicleBrandList(), VehicleBrandInfoBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Both lists are cleared together so items and adapter rows stay aligned by position; a
		// reply under any other thread name leaves the list empty.
		items.clear();
		adapter.clear();
		if ("getVehicleBrandList".equals(msg.threadName)) {
			for (VehicleBrandInfoBean.BrandInfo b : ((VehicleBrandInfoBean) msg.responsebean).detail.dataList)
				show(b, b.name);
		} else if ("getVehicleProductList".equals(msg.threadName)) {
			for (VehicleProductInfoV2Bean.SeriesInfo p : ((VehicleProductInfoV2Bean) msg.responsebean).detail.dataList)
				show(p, p.name);
		} else if ("getVehicleStyleList".equals(msg.threadName)) {
			for (VehicleStyleNewListBean.StyleInfo s : ((VehicleStyleNewListBean) msg.responsebean).detail.dataList)
				show(s, s.styleName);
		}
	}

	private void show(Object item, String name) {
		items.add(item);
		adapter.add(name);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes items directly, which holds because show adds to both lists in the
		// same order.
		Object item = items.get(position);
		if (item instanceof VehicleBrandInfoBean.BrandInfo) {
			VehicleBrandInfoBean.BrandInfo b = (VehicleBrandInfoBean.BrandInfo) item;
			picked.putExtra("vehicleBrand", b.name).putExtra("brandId", b.id);
			netPost("getVehicleProductList", PackagePostData.getVehicleProductList(b.id), VehicleProductInfoV2Bean.class);
		} else if (item instanceof VehicleProductInfoV2Bean.SeriesInfo) {
			VehicleProductInfoV2Bean.SeriesInfo p = (VehicleProductInfoV2Bean.SeriesInfo) item;
			picked.putExtra("vehicleProduct", p.name).putExtra("productId", p.id);
			netPost("getVehicleStyleList", PackagePostData.getVehicleStyleList(p.id), VehicleStyleNewListBean.class);
		} else {
			VehicleStyleNewListBean.StyleInfo s = (VehicleStyleNewListBean.StyleInfo) item;
			picked.putExtra("vehicleStyle", s.styleName).putExtra("styleId", s.styleId).putExtra("displacement", s.displacement)
					.putExtra("transmissionId", s.transmissionType);
			setResult(RESULT_OK, picked);
			finish();
		}
	}
}
