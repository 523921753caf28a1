/*
 * Lists nearby designated-driver service points, one page at a time, with previous and next
 * buttons. Each location update delivered through EventBus stores the position and requests the
 * first page. Each response is parsed into the adapter's list, and the page bar is set from the
 * returned page count and index. The paging buttons request the neighbouring page with the last
 * stored location. They stay disabled until a response arrives.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CardriverAdapter;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.ResultJson;
import com.tordalia.network.ResultJsonHelp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardriverActivity extends BaseActivtiy implements View.OnClickListener {
	private Button beforebtn;
	private Button afterbtn;
	private TextView pageinfo;
	private View pageBar;

	/**
	 * A zero-based page index taken from the last response; the paging buttons derive the
	 * neighbouring page from it.
	 */
	private int mPageNo;

	private ListView cardriverList;

	private CardriverAdapter adapter;
	/**
	 * Null until the first location event; getCardriverList reads it without a check, so paging
	 * must wait for a response.
	 */
	private MyLocUpdateEvent myLocEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardriver_list);
		beforebtn = (Button) findViewById(R.id.beforebtn);
		beforebtn.setOnClickListener(this);
		afterbtn = (Button) findViewById(R.id.afterbtn);
		afterbtn.setOnClickListener(this);

		pageinfo = (TextView) findViewById(R.id.pageinfo);
		pageBar = findView(R.id.cardriverlistfoot);
		cardriverList = (ListView) findViewById(R.id.cardriver_list);
		adapter = new CardriverAdapter(this);
		cardriverList.setAdapter(adapter);
		setTitles(getString(R.string.designated_driver));
		// Registration lets onEventMainThread receive location updates on the main thread.
		EventBus.getDefault().register(this);
		reset();
	}

	/**
	 * Every location update requests page "0", so a new position always returns the list to its
	 * first page.
	 */
	public void onEventMainThread(MyLocUpdateEvent event) {
		this.myLocEvent = event;
		showProgressHUD("", "sosDeptList");
		netPost("sosDeptList", PackagePostData.sosDeptList("2", MyApplication.getPref().cityId, MyApplication.getPref().operatorDeptId, event.getLat(), event.getLon(), "0"), null);
	}

	public void reset() {
		// Disabling paging here means neither button can send a request before a location and a
		// response exist.
		beforebtn.setEnabled(false);
		afterbtn.setEnabled(false);
		mPageNo = 0;
		adapter.getData().clear();
		adapter.notifyDataSetChanged();
		LocManager.getInstance().acceptLastEvent();
	}

	public synchronized void parseCardriverList(ResultJson jsonModel) {
		ArrayList<CardriverAdapter.CardriverInfo> list = adapter.getData();
		// Clearing first means a page that fails to parse leaves the list empty rather than
		// showing stale rows.
		list.clear();
		adapter.notifyDataSetChanged();
		pageBar.setVisibility(View.VISIBLE);
		try {
			int pages;
			pages = jsonModel.pages;
			mPageNo = jsonModel.pageNo;
			JSONObject detail = jsonModel.detail;
			JSONArray jsonArray = detail.getJSONArray("deptList");
			int length = jsonArray.length();
			// A page count of 0 hides both buttons and shows the no-data text.
			if (pages == 0) {// 如果没有查到数据
				beforebtn.setVisibility(View.INVISIBLE);
				afterbtn.setVisibility(View.INVISIBLE);
				pageinfo.setText(com.tordalia.vhr.R.string.no_data);
				return;
			}
			// Pages are zero-based: index 0 hides previous and index pages-1 hides next. With 3
			// pages, index 0 shows only next and index 2 only previous; with 1 page both are
			// hidden.
			if (mPageNo == 0)
				beforebtn.setVisibility(View.INVISIBLE);
			else
				beforebtn.setVisibility(View.VISIBLE);

			if (mPageNo == pages - 1) {
				afterbtn.setVisibility(View.INVISIBLE);
			} else
				afterbtn.setVisibility(View.VISIBLE);

			// The label is one-based, so index 2 of 5 pages passes 3 and 5 to the format string.
			String infoString = String.format(getString(R.string.poifootpageinfo), mPageNo + 1, pages);
			pageinfo.setText(infoString);

			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// getString throws a JSONException when a key is missing, so one incomplete entry
				// sends the whole page to the catch block.
				String deptId = jsonObject.getString("deptId");
				String deptName = jsonObject.getString("deptName");
				String contactPhone = jsonObject.getString("contactPhone");
				String address = jsonObject.getString("address");
				String price = jsonObject.getString("price");
				String note = jsonObject.getString("note");
				String icon = jsonObject.getString("icon");
				String distance = jsonObject.getString("distance");

				// The constructor takes note before price, the reverse of the order the fields
				// were read in.
				CardriverAdapter.CardriverInfo info = new CardriverAdapter.CardriverInfo(deptId, deptName, contactPhone, address, note, price, icon, distance);
				list.add(info);
			}
			adapter.notifyDataSetChanged();
			cardriverList.setSelection(0);
		} catch (Exception e) {
			e.printStackTrace();
			list.clear();
			adapter.notifyDataSetChanged();
			beforebtn.setVisibility(View.INVISIBLE);
			afterbtn.setVisibility(View.INVISIBLE);
			pageinfo.setText(com.tordalia.vhr.R.string.no_data);
		}

	}

	private void getCardriverList(String page) {
		showProgressHUD("", "sosDeptList");
		netPost("sosDeptList", PackagePostData.sosDeptList("2", MyApplication.getPref().cityId, MyApplication.getPref().operatorDeptId, myLocEvent.getLat(), myLocEvent.getLon(), page), null);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Both buttons are enabled before parsing; the visibility set in parseCardriverList
		// decides which one the user can actually see.
		beforebtn.setEnabled(true);
		afterbtn.setEnabled(true);
		ResultJson jsonModel = ResultJsonHelp.unpackResult(msg.results);
		parseCardriverList(jsonModel);
	}

	@Override
	public void onClick(View v) {
		if (v == beforebtn) {
			// The subtraction and addition happen before the string concatenation, so with mPageNo
			// 2 the requests are for pages "1" and "3".
			getCardriverList(mPageNo - 1 + "");
		} else if (v == afterbtn) {
			getCardriverList(mPageNo + 1 + "");
		}
	}
}
