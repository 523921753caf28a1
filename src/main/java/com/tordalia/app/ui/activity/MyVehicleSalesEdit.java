/*
 * Lets the user edit a vehicle's sales record. The record arrives as a JSON string in the "json"
 * intent extra, is parsed into salesProperty and shown in the form, and each later edit is written
 * straight back into that same object. Text fields report changes through afterMyEditTextChanged,
 * the loan drop-down through onClick, and the date picker through its own callback. The save
 * button checks the two required fields and then posts the whole object. uiSuccess returns
 * RESULT_OK and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.view.OFDatePicker;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVehicleSalesEdit extends BaseActivtiy implements MyEditText.myTextWatcherChangedListener, DropDownBox.DropItemClickListener2{
    
    private MyEditText et_salerVendor;
    private MyEditText et_salerPhone;
    private MyEditText et_salerStaff;
    private MyEditText et_salerStaffPhone;
    private TextView saleTime;
    private OFDatePicker saleTimeDialog;
    private MyEditText et_saleContractNo;
    private DropDownBox drop_payByLoan;
    
	/**
	 * Working copy of the record. It is both what the fields show and what save sends, so the
	 * listeners change it in place rather than having the fields read back at save time.
	 */
	JSONObject salesProperty;
	/**
	 * Today's date in TimeUtil's format, taken once in onCreate; the date callback compares each
	 * picked date against it.
	 */
	private String currentTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_edit_salesproperty);
		String json=getIntent().getStringExtra("json");
		setTitles(getString(R.string.modify_sales_information));
		this.setRightBtn(R.string.save,new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modifySalesPro();
			}
		});
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based (January is 0) and is passed to TimeUtil.formatDate
		// unchanged.
		currentTime = TimeUtil.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

		
		et_salerVendor = (MyEditText)findViewById(R.id.edit_sales_salerVendor);
		et_salerVendor.setTextWatcherListener(this);
		et_salerPhone = (MyEditText)findViewById(R.id.edit_sales_salerPhone);
		et_salerPhone.setTextWatcherListener(this);
		// setRawInputType shows a phone keypad for this field.
		et_salerPhone.setRawInputType(InputType.TYPE_CLASS_PHONE);
		et_salerStaff = (MyEditText)findViewById(R.id.edit_sales_salerStaff);
		et_salerStaff.setTextWatcherListener(this);
		et_salerStaffPhone = (MyEditText)findViewById(R.id.edit_sales_salerStaffPhone);
		et_salerStaffPhone.setRawInputType(InputType.TYPE_CLASS_PHONE);
		et_salerStaffPhone.setTextWatcherListener(this);
		saleTime = (TextView)findViewById(R.id.edit_sales_saleTime);
		et_saleContractNo = (MyEditText)findViewById(R.id.edit_sales_saleContractNo);
		et_saleContractNo.setTextWatcherListener(this);
		drop_payByLoan = (DropDownBox)findViewById(R.id.edit_sales_payByLoan);
		String[] payByLoans=getResources().getStringArray(R.array.payByLoanvalues);
		// Keys come from VehicleProperty.payByLoankeys and labels from the resource array; onClick
		// stores the key, not the label, in salesProperty.
		DropDownBox.DropDownListAdapter payByLoanAd=drop_payByLoan.new DropDownListAdapter(VehicleProperty.payByLoankeys, payByLoans);
        drop_payByLoan.setDropDownListAdapter(payByLoanAd);
        drop_payByLoan.setDropItemClickListener2(this);
		
		saleTimeDialog = new OFDatePicker(this, 0);
		saleTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saleTimeDialog.showDate(new OFDatePicker.DateCallBack() {
					@Override
					public void onDateSet(String date) {
						// a sale date after today is rejected
						if(TimeUtil.compareTime(date, currentTime, 0)){
							Toast.makeText(MyVehicleSalesEdit.this, R.string.dateset_msg3, Toast.LENGTH_SHORT).show();
						}else{
							saleTime.setText(date);
							try {
								salesProperty.put("saleTime", date);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		});
		
		// show creates salesProperty, and it runs before the user can touch a field, so the
		// listeners find a record to write into.
		show(json);
	}
	
	public void show(String json){
		// Focus starts on the vendor field, one of the two fields save requires.
		et_salerVendor.requestFocus();
		salesProperty=null;
		try {
			salesProperty=new JSONObject(json);
			// getString throws JSONException for a missing key, so loading stops at the first
			// absent field and the fields after it stay blank.
			VehicleProperty.setValue(et_salerVendor, salesProperty.getString("salerVendor"));
			VehicleProperty.setValue(et_salerPhone, salesProperty.getString("salerPhone"));
			VehicleProperty.setValue(et_salerStaff, salesProperty.getString("salerStaff"));
			VehicleProperty.setValue(et_salerStaffPhone, salesProperty.getString("salerStaffPhone"));
			VehicleProperty.setValue(saleTime, salesProperty.getString("saleTime"));
			VehicleProperty.setValue(drop_payByLoan, salesProperty.getString("payByLoan"));
			VehicleProperty.setValue(et_saleContractNo, salesProperty.getString("saleContractNo"));
		} catch (JSONException e) {
			// After a parse failure the record starts empty, so later put calls have an object to
			// write into. After a missing key the parsed record is kept as it is.
			if(salesProperty==null){
				salesProperty=new JSONObject();
			}
			Toast.makeText(this, R.string.show_msg, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}
	
	private void modifySalesPro(){
		// Only vendor and contract number are required. The checks read the visible text, while
		// the request sends salesProperty.
		if(AndroidUtils.isStringEmpty(et_salerVendor.getText().toString())){
			Toast.makeText(MyVehicleSalesEdit.this, getString(R.string.salerVendornotnull), Toast.LENGTH_LONG).show();
			return;
		}
		if(AndroidUtils.isStringEmpty(et_saleContractNo.getText().toString())){
			Toast.makeText(MyVehicleSalesEdit.this, getString(R.string.saleContractNonotnull), Toast.LENGTH_LONG).show();
			return;
		}
		showProgressHUD("", "modSalesProperty");
		// uiSuccess does not check the request name because this screen sends only this one
		// request.
		netPost("modSalesProperty", PackagePostData.modSalesProperty(salesProperty), null);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		Toast.makeText(this, getString(R.string.savesucess), Toast.LENGTH_SHORT).show();
		// RESULT_OK tells the launching screen that the save went through.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(DropDownBox parent, int position, String name, String key) {
		try {
			// This is the only drop-down on the screen, and its key goes in under the same JSON
			// name that show reads.
			if(parent.equals(drop_payByLoan)){
				salesProperty.put("payByLoan", key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterMyEditTextChanged(MyEditText parent, String value) {
		try {
			// Each text field maps to the JSON key that show loaded it from. saleTime is absent
			// because it is a TextView that only the date callback updates.
			if(parent.equals(et_salerVendor)){
				salesProperty.put("salerVendor",value);
			}else if(parent.equals(et_salerPhone)){
				  salesProperty.put("salerPhone",value);
			 }else if(parent.equals(et_salerStaff)){
				  salesProperty.put("salerStaff",value);
			 }else if(parent.equals(et_salerStaffPhone)){
				  salesProperty.put("salerStaffPhone",value);
			 }else if(parent.equals(et_saleContractNo)){
				  salesProperty.put("saleContractNo",value);
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
