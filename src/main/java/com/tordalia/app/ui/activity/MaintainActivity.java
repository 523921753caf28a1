/*
 * Builds a list with an empty-view note, then requests the maintenance guide for the default car's
 * authId and productId. Each guide item becomes one formatted row.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;

import java.util.ArrayList;

/** The maintenance guide of the default car's model: what to do at which mileage. */
public class MaintainActivity extends BaseActivtiy {
	private ArrayAdapter<String> adapter;

	static class GuideBean extends OFBaseBean {
		Detail detail;

		static class Detail {
			ArrayList<Item> list;
		}

		static class Item {
			String mileage, content;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		setTitles(R.string.title_maintain);
		ListView list = (ListView) findViewById(R.id.listview);
		TextView empty = (TextView) findViewById(R.id.txt_note);
		empty.setText(R.string.core_no_data);
		// The note stays visible while the adapter is empty, which covers both a missing car and a
		// guide with no items.
		list.setEmptyView(empty);
		list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		CarInfo car = MyApplication.getDefaultCar();
		// Without a default car nothing is requested, and the empty note and toast are all that
		// show.
		if (car == null) {
			showToast(getString(R.string.has_not_add_car));
			return;
		}
		netPost("getMaintainGuide", PackagePostData.getMaintainGuide(car.authId, car.productId), GuideBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Each item is formatted by guide_row with its mileage, then its content. The adapter was
		// given a fresh ArrayList, so add can grow it.
		for (GuideBean.Item i : ((GuideBean) msg.responsebean).detail.list)
			adapter.add(getString(R.string.guide_row, i.mileage, i.content));
	}
}
