package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.network.OFNetMessage;

/**
 * Binds a device to the unbound car handed over under "carInfo" (NewCarAddActivity, TYPE_OBJID);
 * a bound device answers RESULT_OK.
 */
public class CarSetNoActivity extends NewCarAddActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		VehicleBean.Vehicle car = (VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo");
		if (car != null)
			getIntent().putExtra("data_key", car.objId).putExtra("type", TYPE_OBJID);
		super.onCreate(savedInstanceState);
		setTitles(R.string.title_car_set_no);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("bindDeviceVehicle".equals(msg.threadName))
			setResult(RESULT_OK);
		super.uiSuccess(msg);
	}
}
