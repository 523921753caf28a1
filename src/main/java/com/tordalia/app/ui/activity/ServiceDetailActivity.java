/*
 * Lists the service records of one car, filtered to one record type. onCreate posts
 * repairMaintainList for the car whose objId comes in the intent, or for the default car when that
 * extra is missing. uiSuccess then adds a row for each returned record whose type equals the data
 * extra, so records of other types are dropped here on the client.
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

import java.util.ArrayList;

/** The repair (extra data "1") or maintenance (data "2") records of the car of extra objId (else the default car), newest first. */
public class ServiceDetailActivity extends BaseActivtiy {
	private ArrayAdapter<String> adapter;

	static class RecordsBean extends OFBaseBean {
		Detail detail;

		static class Detail {
			ArrayList<Record> list;
		}

		static class Record {
			String date, provide, maintainMile, itemName, type;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_list);
		setTitles(R.string.title_service_detail);
		ListView list = (ListView) findViewById(R.id.listview);
		TextView empty = (TextView) findViewById(R.id.txt_note);
		empty.setText(R.string.core_no_data);
		list.setEmptyView(empty);
		list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		String objId = getIntent().getStringExtra("objId");
		netPost("repairMaintainList", PackagePostData.repairMaintainList(objId != null ? objId : MyApplication.getDefaultCar().objId), RecordsBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Records keep the server's order. Only those whose type equals the data extra, such as
		// "1" for repairs, become rows. If none match, the empty view with core_no_data stays
		// visible.
		for (RecordsBean.Record r : ((RecordsBean) msg.responsebean).detail.list)
			if (r.type.equals(getIntent().getStringExtra("data")))
				adapter.add(getString(R.string.service_record_row, r.date, r.itemName, r.provide, r.maintainMile));
	}
}
