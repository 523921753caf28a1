/*
 * Shows a vehicle's sales data as read-only text and passes it to an editor screen.
 * setVehicleDetail stores the bean, and onCreateView binds the views and fills them when the bean
 * is present. showVehicleDetail keeps the salesProperty JSON for gotoEdit, maps the loan code to a
 * label, and writes each field through setValue. The two phone views open the dialer with their
 * shown text when tapped.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.ui.activity.MyVehicleSalesEdit;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.oxygen.util.OFJsonUtil;

public class VehilceSaleInfoFragment extends BaseFragment {
	/**
	 * Set by setVehicleDetail; showVehicleDetail dereferences it and beans.detail without a check.
	 */
	private VehiclePropertyBean beans;

	private TextView sales_salerVendor;

	private TextView sales_salerPhone;

	private TextView sales_salerStaff;

	private TextView sales_salerStaffPhone;

	private TextView sales_saleTime;

	private TextView sales_payByLoan;

	private TextView sales_saleContractNo;

	/**
	 * Stays null until showVehicleDetail runs, so gotoEdit does nothing before the data is shown.
	 */
	private String json_salesProperty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vehicle_salesproperty, null);
		initProperty(view);
		if (beans != null) {
			showVehicleDetail();
		}
		return view;
	}

	private void initProperty(View view) {
		sales_salerVendor = (TextView) view.findViewById(R.id.sales_salerVendor);
		sales_salerPhone = (TextView) view.findViewById(R.id.sales_salerPhone);
		sales_salerPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text or the placeholder is not dialed; otherwise the shown text goes to
				// the dialer, which opens without placing the call.
				if(AndroidUtils.isStringEmpty(sales_salerPhone.getText().toString())
						|| sales_salerPhone.getText().toString().equals(getString(R.string.no_setvalue)))
					return;
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+sales_salerPhone.getText())));
			}
		});
		sales_salerStaff = (TextView) view.findViewById(R.id.sales_salerStaff);
		sales_salerStaffPhone = (TextView) view.findViewById(R.id.sales_salerStaffPhone);
		sales_salerStaffPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as the vendor phone: only real shown text is handed to the dialer.
				if(AndroidUtils.isStringEmpty(sales_salerStaffPhone.getText().toString())
						|| sales_salerStaffPhone.getText().toString().equals(getString(R.string.no_setvalue)))
					return;
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+sales_salerStaffPhone.getText())));
			}
		});
		sales_saleTime = (TextView) view.findViewById(R.id.sales_saleTime);
		sales_saleContractNo = (TextView) view.findViewById(R.id.sales_saleContractNo);
		sales_payByLoan = (TextView) view.findViewById(R.id.sales_payByLoan);
	}

	@Override
	public void gotoEdit() {
		if (!TextUtils.isEmpty(json_salesProperty)) {
			Intent intent = new Intent(getActivity(), MyVehicleSalesEdit.class);
			intent.putExtra("json", json_salesProperty);
			// Started through the host activity, so the result with request code 2 reaches the
			// activity's onActivityResult rather than this fragment.
			getActivity().startActivityForResult(intent, 2);
		}

	}

	public void setVehicleDetail(VehiclePropertyBean data) {
		beans = data;
	}

	public void showVehicleDetail() {

		VehiclePropertyBean.SalesProperty info = beans.detail.salesProperty;
		json_salesProperty = OFJsonUtil.getJsonFromObject(info);

		setValue(sales_salerVendor, info.salerVendor);

		setValue(sales_salerPhone, info.salerPhone);

		setValue(sales_salerStaff, info.salerStaff);

		setValue(sales_salerStaffPhone, info.salerStaffPhone);

		setValue(sales_saleTime, TimeUtil.formatDate(info.saleTime));

		String[] stringArray = getActivity().getResources().getStringArray(R.array.payByLoanvalues);
		// The payByLoan code is looked up in VehicleProperty.payByLoankeys, and the entry at the
		// same position in the payByLoanvalues resource array is shown.
		String loanway = VehicleProperty.getvalue(info.payByLoan, VehicleProperty.payByLoankeys, stringArray);
		setValue(sales_payByLoan, loanway);

		setValue(sales_saleContractNo, info.saleContractNo);

	}

	/**
	 * A null or whitespace-only value shows the no_setvalue placeholder, and any other value is
	 * shown trimmed. v must be bound, since it is not checked for null.
	 */
	private void setValue(TextView v, String value) {
		if (value == null || "".equals(value.trim())) {
			v.setText(getActivity().getString(R.string.no_setvalue));
		} else {
			v.setText(value.trim());
		}

	}
}
