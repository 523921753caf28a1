/*
 * Shows a vehicle's Wi-Fi name, password and on/off state fetched from the server. It lets the
 * user change them in ChangeWifiActivity or restore factory settings. Each request is posted with
 * a tag, "getWifiInfo" or "resetWifiInfo", and uiSuccess uses that tag to choose what to do. A
 * successful reset, or an OK result from the change screen (request code 100), fetches the info
 * again, so the screen always shows the server's latest state.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.GetWifiInfoBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

public class WifiManageActivity extends BaseActivtiy implements View.OnClickListener {
	
	/**
	 * Shown when wifiStatus is "1". NotOpenWIFI takes its place for any other status.
	 */
	private LinearLayout OpenWIFI;
	private Button ChangeWIFI;
	private Button RestoreProductionSettings;
	private TextView UseGPRS;
	private TextView NotOpenWIFI;
	
	private TextView VehicleName;
	private TextView VehiclePassword;
	
	private String vehicleId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_manage);
		OFActionBar ofActionBar = (OFActionBar) findViewById(R.id.actionbar);
		ofActionBar.setVisibility(View.VISIBLE);
		setTitles(R.string.wifi_manage);
		
		// Views are bound before the first request so they exist when uiSuccess fills them.
		initView();
		vehicleId = getIntent().getStringExtra("vehicleId");
		// The progress tag matches the request tag posted by getWifiInfo.
		showProgressHUD("", "getWifiInfo");
		getWifiInfo(vehicleId);
		setListenter();
	}
	
	private void initView(){
		OpenWIFI = (LinearLayout) findViewById(R.id.open_wifi);
		VehicleName = (TextView) findViewById(R.id.vehicle_name);
		VehiclePassword = (TextView) findViewById(R.id.vehicle_password);
		UseGPRS = (TextView) findViewById(R.id.use_gprs);
		ChangeWIFI = (Button) findViewById(R.id.change_wifi);
		RestoreProductionSettings = (Button) findViewById(R.id.restore_production_settings);
		NotOpenWIFI = (TextView) findViewById(R.id.not_open_wifi);
		OpenWIFI = (LinearLayout) findViewById(R.id.open_wifi);
	}
	
	private void setListenter(){
		ChangeWIFI.setOnClickListener(this);
		RestoreProductionSettings.setOnClickListener(this);
	}
	
	/**
	 * Shows no progress indicator itself. Each caller calls showProgressHUD first.
	 */
	private void getWifiInfo(String vehicleId){
		String ofMessage = PackagePostData.getWifiInfo(vehicleId);
		netPost("getWifiInfo", ofMessage, GetWifiInfoBean.class);
	}

	private void resetWifiInfo(String vehicleId){
		showProgressHUD("", "resetWifiInfo");
		String ofMessage = PackagePostData.resetWifiInfo(vehicleId);
		// No response class is given because only the "resetWifiInfo" tag is checked on success.
		netPost("resetWifiInfo", ofMessage, null);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.change_wifi){
			Intent intent = new Intent(this, ChangeWifiActivity.class);
			intent.putExtra("vehicleId", vehicleId);
			intent.putExtra("vehicleName", VehicleName.getText().toString());
			// The password is passed as the CharSequence from getText, while the name is passed as
			// a String.
			intent.putExtra("vehiclePassword", VehiclePassword.getText());
			// Request code 100 is matched in onActivityResult to refresh the screen.
			startActivityForResult(intent, 100);
		}
		// A separate if rather than else: each view id matches at most one branch.
		if(v.getId() == R.id.restore_production_settings){
			OFAlertDialog dialog = new OFAlertDialog(this);
			dialog.setTitles(R.string.restore_production_settings);
			dialog.setMessage(R.string.yes_or_not_restore_production_settings);
			dialog.setPositiveButtonListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The reset is posted only after the user confirms in the dialog.
					resetWifiInfo(vehicleId);
				}
			});
			dialog.show();
		}
	}
	
	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if("getWifiInfo".equals(netMessage.threadName)){
			GetWifiInfoBean responsebean = (GetWifiInfoBean) netMessage.responsebean;
			// A reply without detail leaves the views as they were.
			if(responsebean.detail != null){
				VehicleName.setText(responsebean.detail.wifiSSID);
				VehiclePassword.setText(responsebean.detail.wifiPassword);
				if("1".equals(responsebean.detail.wifiStatus)){
					OpenWIFI.setVisibility(View.VISIBLE);
					NotOpenWIFI.setVisibility(View.GONE);
				}else{
					OpenWIFI.setVisibility(View.GONE);
					NotOpenWIFI.setVisibility(View.VISIBLE);
				}
			}
		}else if("resetWifiInfo".equals(netMessage.threadName)){
			// After a reset the info is fetched again, so the fields show the restored values.
			showToast(getString(R.string.factory_settings_successfully_wating));
			showProgressHUD("", "getWifiInfo");
			getWifiInfo(vehicleId);
		}
		// The base handling runs after the screen update, unlike uiFinish and uiFailure, which
		// only delegate.
		super.uiSuccess(netMessage);
	}
	
	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
	}
	
	@Override
	public void uiFailure(OFNetMessage netMessage) {
		super.uiFailure(netMessage);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// Any other result, such as a cancel, leaves the screen unchanged.
			if(resultCode == Activity.RESULT_OK){
				showProgressHUD("", "getWifiInfo");
				getWifiInfo(vehicleId);
			}
			break;
		default:
			break;
		}
	}
}
