/*
 * Requests the delivery address list, keeps the beans in addresses, and shows each as name and
 * phone, with area and detail address on a second line. The click listener is set before any data
 * arrives, and it indexes addresses by the tapped position.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.GetDeliveryAddressListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.List;

/**
 * The user's delivery addresses. Opened with addressflag 0 it is a chooser: a tapped address goes
 * back to the caller under "addressInfo".
 */
public class ManageAddressActivity extends BaseActivtiy {
	/**
	 * Null until the list reply arrives. Row positions index into it directly because the rows are
	 * built from it in order.
	 */
	private List<GetDeliveryAddressListBean.AddressInfo> addresses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_address);
		setTitles(R.string.ubi_addresses);
		((ListView) findViewById(R.id.addressList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any other addressflag, including none (read as -1), leaves a tap without effect.
				if (getIntent().getIntExtra("addressflag", -1) == 0) {
					// The AddressInfo bean goes into the intent as an extra, so it has to be
					// Parcelable or Serializable.
					setResult(RESULT_OK, new Intent().putExtra("addressInfo", addresses.get(position)));
					finish();
				}
			}
		});
		showProgressHUD("", "getDeliveryAddressList");
		netPost("getDeliveryAddressList", PackagePostData.getDeliveryAddressList(0), GetDeliveryAddressListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		addresses = ((GetDeliveryAddressListBean) msg.responsebean).detail.list;
		// A new adapter is built for each reply, so it replaces the earlier rows instead of adding
		// to them.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (GetDeliveryAddressListBean.AddressInfo a : addresses) {
			adapter.add(a.recipientsName + " " + a.recipientsPhone + "\n" + a.locationArea + a.detailAddress);
		}
		((ListView) findViewById(R.id.addressList)).setAdapter(adapter);
	}
}
