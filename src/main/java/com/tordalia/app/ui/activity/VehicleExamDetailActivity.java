/*
 * Lists exam entries passed as a serializable "list" extra under a title from the "title" extra.
 * When the list is null it shows a no-data message and sets no adapter. Otherwise the adapter
 * builds rows that reuse their views through a holder kept in the view tag.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.CheckUtil;

import java.util.ArrayList;

public class VehicleExamDetailActivity extends BaseActivtiy {

	ArrayList<VehicleExamBean.VehicleExam>	list	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vehicleexamdetaillist);

		Intent in = getIntent();

		this.setTitles(in.getStringExtra("title"));
		mActionBar.hideCar();
		list = (ArrayList<VehicleExamBean.VehicleExam>) in.getSerializableExtra("list");

		TextView noData = (TextView) this.findViewById(R.id.no_data);
		ListView listView = (ListView) findViewById(com.tordalia.vhr.R.id.listview);

		// Only null is treated as no data; an empty list shows an empty list view.
		if (list == null) {
			noData.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noData.setText(R.string.no_code_was_detected);
			return;
		} else {
			noData.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		DetailAdapter adapter = new DetailAdapter();

		listView.setAdapter(adapter);
	}

	class DetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the entry; getView reads the list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final VehicleExamBean.VehicleExam item = list.get(position);
			ViewHolder holder;
			// A holder is built only when a row is inflated, then fetched from the tag when
			// Android recycles the row.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.vehicleexamdetaillistitem, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(com.tordalia.vhr.R.id.title);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.detail = (TextView) convertView.findViewById(R.id.detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// An empty paramValue hides the title and background lines, but the penalty
			// description always shows. The else branch sets VISIBLE again because a recycled row
			// may have been hidden.
			if (CheckUtil.isStringEmpty(item.paramValue)) {
				holder.title.setVisibility(View.GONE);
				holder.detail.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
				holder.detail.setVisibility(View.VISIBLE);
				holder.title.setText(item.paramValue);
				// The string resource is used as a format pattern filled with item.detail.
				String detail = String.format(getString(R.string.background_knowledge), item.detail);
				holder.detail.setText(detail);
			}

			holder.desc.setText(item.penaltyDesc);

			return convertView;
		}

		private class ViewHolder {
			public TextView	title;
			public TextView	desc;
			public TextView	detail;
		}
	}

}
