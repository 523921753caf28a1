/*
 * Asks once for the service pages of the category given in the intent, within the stored province,
 * and lists their names. The names are built in the same order as pages, so a row's position picks
 * the url and name handed to the web screen. Until the answer arrives, the list has no adapter and
 * shows no rows.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehServiceUrlConfigBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the vehicle service of the category extra (getVehServiceUrlConfig), by name under
 * the titleName extra; a page opens in CommonWebActivity.
 */
public class NewServiceListActivity extends BaseActivtiy {
	/**
	 * Replaced by the answer's list; row positions index straight into it.
	 */
	private List<VehServiceUrlConfigBean.VehServiceUrlConfigInfo> pages = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_path_list);
		setTitles(getIntent().getStringExtra("titleName"));
		((ListView) findViewById(R.id.core_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommonWebActivity.instance(NewServiceListActivity.this, pages.get(position).url, pages.get(position).name);
			}
		});
		showProgressHUD("", "getVehServiceUrlConfig");
		// A missing category extra sends 0, and the last argument is always 1.
		netPost("getVehServiceUrlConfig", PackagePostData.getVehServiceUrlConfig(getIntent().getIntExtra("category", 0), MyApplication.getPref().provinceId, 1),
				VehServiceUrlConfigBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// threadName is not checked here because this screen sends only one request.
		pages = ((VehServiceUrlConfigBean) msg.responsebean).detail.dataList;
		List<String> names = new ArrayList<>();
		for (VehServiceUrlConfigBean.VehServiceUrlConfigInfo page : pages)
			names.add(page.name);
		((ListView) findViewById(R.id.core_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}
}
