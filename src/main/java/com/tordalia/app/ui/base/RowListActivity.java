package com.tordalia.app.ui.base;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.network.OFNetMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of one list of text rows read from a reply: under the action bar a head line (暂无数据
 * when no row came) and the rows.
 */
public abstract class RowListActivity extends BaseActivtiy {
	protected final List<String> rows = new ArrayList<String>();
	protected ListView list;
	private TextView head;
	private ArrayAdapter<String> adapter;

	/** the layout under the title, each row in rowLayout (an android.R.layout row of one text) */
	protected void setRows(int title, int rowLayout) {
		setContentView(R.layout.activity_vehicle_list);
		setTitles(title);
		mActionBar.hideCar();
		head = findView(R.id.txt_note);
		head.setVisibility(View.VISIBLE);
		list = findView(R.id.listview);
		adapter = new ArrayAdapter<String>(this, rowLayout, rows);
		list.setAdapter(adapter);
	}

	/** posts a request whose reply is read without a bean, under the progress HUD */
	protected void load(String threadName, String postData) {
		showProgressHUD("", threadName);
		netPostAlone(threadName, postData, null);
	}

	/** shows the rows now held under the head text */
	protected void showRows(String headText) {
		adapter.notifyDataSetChanged();
		head.setText(rows.isEmpty() ? getString(R.string.core_no_data) : headText);
	}

	/** a row of the format for each item of the reply's list, filled with the item's values of the keys */
	protected void addRows(OFNetMessage message, int format, String... keys) {
		JSONArray a = dataList(message);
		for (int i = 0; i < a.length(); i++) {
			Object[] values = new Object[keys.length];
			for (int k = 0; k < keys.length; k++)
				values[k] = a.optJSONObject(i).optString(keys[k]);
			rows.add(getString(format, values));
		}
	}

	/** the list of a reply read without a bean (detail.dataList), empty when absent */
	protected static JSONArray dataList(OFNetMessage message) {
		JSONArray a = message.rjson.detail == null ? null : message.rjson.detail.optJSONArray("dataList");
		return a == null ? new JSONArray() : a;
	}
}
