/*
 * A dialog listing cities grouped by first letter. The constructor builds a ListView, then posts
 * cityTree for the given vspId through its own NetWorkHelp, to be parsed into CityTreeBean.
 * uiSuccess flattens the letter groups into the cities list and the adapter rows in the same
 * order, so a clicked position indexes cities directly. A click closes the dialog and then tells
 * the listener, if one is set.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the platform (cityTreeByHotPoint) listed by first letter; choosing one reports it
 * and closes the dialog.
 */
public class CityTreeFirstLetterListDialog extends Dialog implements NetWorkHelpInterf {
	public interface onItemOnclickListener {
		void onItemClick(CityTreeFirstLetterInfo bean);
	}

	public static class CityTreeFirstLetterInfo {
		public String cityId;
		public String cityName;
		public String provinceId;
	}

	public static class Letter {
		public String firstLetter;
		public List<CityTreeFirstLetterInfo> cityList;
	}

	public static class CityTreeBean extends OFBaseBean {
		public Detail detail;

		public static class Detail {
			public List<Letter> dataList;
		}
	}

	private onItemOnclickListener listener;
	private final List<CityTreeFirstLetterInfo> cities = new ArrayList<>();
	private final ArrayAdapter<String> adapter;

	public CityTreeFirstLetterListDialog(Context context, String vspId) {
		super(context);
		setTitle(R.string.choose_city);
		ListView list = new ListView(context);
		adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// The listener is read at click time, so it can be set any time after
				// construction, even after the reply has arrived.
				if (listener != null)
					listener.onItemClick(cities.get(position));
			}
		});
		setContentView(list);
		// The request starts inside the constructor, before any listener can be set. Error and
		// failure replies do nothing, which leaves the list empty.
		new NetWorkHelp(context, this).netPost("cityTree", MyApplication.APP_URL, PackagePostData.getCityTreeByFirstLetter(vspId), CityTreeBean.class, null);
	}

	public void setItemClickListener(onItemOnclickListener listener) {
		this.listener = listener;
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		CityTreeBean.Detail detail = ((CityTreeBean) msg.responsebean).detail;
		// A reply without detail or without dataList adds no rows.
		if (detail == null || detail.dataList == null)
			return;
		List<Letter> letters = detail.dataList;
		for (Letter l : letters) {
			// A letter with no city list is skipped, so that letter gets no row.
			if (l.cityList == null)
				continue;
			for (CityTreeFirstLetterInfo c : l.cityList) {
				cities.add(c);
				// The row text is the letter, three spaces, then the city name, for example "B
				// Beijing".
				adapter.add(l.firstLetter + "   " + c.cityName);
			}
		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
	}

	@Override
	public void uiFinish(OFNetMessage msg) {
	}

	@Override
	public void InterruptNet(String thread) {
	}
}
