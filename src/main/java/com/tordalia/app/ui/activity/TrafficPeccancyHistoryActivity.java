/*
 * Lists the violations of the car passed in as the serializable carInfo extra. onCreate posts
 * queryVoilationFee through RowListActivity.load, using the car's plate, engine, VIN, length, city
 * and province fields. uiSuccess adds one pecc_row per result from the date, area, act, fine and
 * point keys, then heads the list with the plate and city.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.bean.QueryHisVehiclesBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.RowListActivity;
import com.tordalia.network.OFNetMessage;

/** The violations of the car the caller hands over (carInfo) in its city. */
public class TrafficPeccancyHistoryActivity extends RowListActivity {
	private QueryHisVehiclesBean.DetailBean car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRows(R.string.title_traffic_peccancy_history, android.R.layout.simple_list_item_1);
		// The extra must be present, since its fields are read right away to build the request.
		car = (QueryHisVehiclesBean.DetailBean) getIntent().getSerializableExtra("carInfo");
		load("queryVoilationFee", PackagePostData.queryVoilationFee(car.plateNumber, car.engineNo, car.phone, car.vin, car.engineNoLength,
				car.vinLength, car.city, car.cityId, car.province, car.provinceId));
	}

	@Override
	public void uiSuccess(OFNetMessage message) {
		addRows(message, R.string.pecc_row, "date", "area", "act", "fine", "point");
		showRows(car.plateNumber + "  " + car.city);
	}
}
