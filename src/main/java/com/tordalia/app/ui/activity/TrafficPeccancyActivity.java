/*
 * Collects a car's plate, VIN, engine number, phone and city, saves the car with editHisVehicles,
 * then opens its violation list. queryAllCity is posted at start, and its reply preselects the
 * city whose name equals the user's saved city. The city field opens PeccCityListDialog, which is
 * built once and reused, to pick a city by hand. The save reply builds a
 * QueryHisVehiclesBean.DetailBean from the chosen city and the field text and passes it on as
 * carInfo.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.QueryHisVehiclesBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.PeccCityListDialog;
import com.tordalia.app.ui.view.model.PeccCityListInfo;
import com.tordalia.network.OFNetMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The violation query of a car not saved yet: plate, VIN, engine number, phone and the city (the
 * user's own city when the server queries it, else picked from the city list); the car is saved
 * and its violations shown (TrafficPeccancyHistoryActivity).
 */
public class TrafficPeccancyActivity extends BaseActivtiy {
	private EditText plate, vin, engineNo, phone;
	private TextView cityText;
	/**
	 * Null until a city is chosen or matched. The query button refuses to post while it is null,
	 * which the save reply relies on.
	 */
	private PeccCityListInfo city;
	private PeccCityListDialog cityDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_peccancy);
		setTitles(R.string.title_peccancy);
		mActionBar.hideCar();
		plate = findView(R.id.pecc_plate);
		vin = findView(R.id.pecc_vin);
		engineNo = findView(R.id.pecc_engine);
		phone = findView(R.id.pecc_phone);
		cityText = findView(R.id.pecc_city);
		cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap only; later taps show the same instance
				// with the same listener.
				if (cityDialog == null) {
					cityDialog = new PeccCityListDialog(TrafficPeccancyActivity.this);
					cityDialog.setItemClickListener(new PeccCityListDialog.onItemOnclickListener() {
						@Override
						public void onItemClick(PeccCityListInfo item) {
							setCity(item);
						}
					});
				}
				cityDialog.show();
			}
		});
		findViewById(R.id.pecc_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(plate.getText())) {
					showToast(getString(R.string.vehicleIdnotnull));
				} else if (city == null) {
					showToast(getString(R.string.pecc_no_city));
				} else {
					showProgressHUD("", "editHisVehicles");
					// Only the four text fields go in this request; the city joins the car record
					// only when the reply arrives.
					netPost("editHisVehicles", PackagePostData.editHisVehicles(text(plate), text(vin), text(engineNo), text(phone)), null);
				}
			}
		});
		netPost("queryAllCity", PackagePostData.queryAllCity(), null);
	}

	/**
	 * Trims the text, so leading or trailing spaces never reach the request or the saved car.
	 */
	private static String text(EditText e) {
		return e.getText().toString().trim();
	}

	private void setCity(PeccCityListInfo item) {
		city = item;
		cityText.setText(item.provinceName + " " + item.cityName);
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		if ("queryAllCity".equals(message.threadName)) {
			JSONArray provinces = message.rjson.detail.optJSONArray("provinces");
			for (int i = 0; i < provinces.length(); i++) {
				JSONArray cities = provinces.optJSONObject(i).optJSONArray("cities");
				for (int j = 0; j < cities.length(); j++) {
					JSONObject c = cities.optJSONObject(j);
					// The city == null test stops matching once a city is set. The first match in
					// province order wins, and a city the user already picked is not overwritten.
					if (city == null && c.optString("cityName").equals(MyApplication.getPref().cityName)) {
						PeccCityListInfo info = new PeccCityListInfo();
						// provinceId is the province's position in the reply array, not an id read
						// from the server.
						info.provinceId = i;
						info.provinceName = provinces.optJSONObject(i).optString("provinceName");
						info.cityName = c.optString("cityName");
						info.cityCode = c.optString("code");
						info.cityId = c.optString("cityId");
						info.ein = c.optInt("ein");
						info.vin = c.optInt("vin");
						setCity(info);
					}
				}
			}
		} else if ("editHisVehicles".equals(message.threadName)) {
			// The fields are reread now, so edits made while the save was in flight go into the
			// car passed on. cityId must hold an integer string.
			QueryHisVehiclesBean.DetailBean car = new QueryHisVehiclesBean.DetailBean(city.provinceId, city.provinceName, Integer.parseInt(city.cityId),
					city.cityName, String.valueOf(city.ein), String.valueOf(city.vin), text(engineNo), text(plate), text(vin), "0", text(phone));
			startActivity(new Intent(this, TrafficPeccancyHistoryActivity.class).putExtra("carInfo", car));
		}
	}
}
