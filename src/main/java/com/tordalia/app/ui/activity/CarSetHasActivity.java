/*
 * Before the base screen runs, copies the transferred car's objId and plate number into this
 * intent's extras as vehicleId and lpno, so PaymentPackageListActivity's onCreate reads them; with
 * no car nothing is added.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;

/** Renews the service of the bound car handed over under "carInfo" (PaymentPackageListActivity). */
public class CarSetHasActivity extends PaymentPackageListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		VehicleBean.Vehicle car = (VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo");
		if (car != null)
			getIntent().putExtra("vehicleId", car.objId).putExtra("lpno", car.lpno);
		super.onCreate(savedInstanceState);
		setTitles(R.string.title_car_set_has);
	}
}
