/*
 * Shows the insurance part of a vehicle's property data as read-only text and hands that data to
 * an editor screen. A caller stores the bean with setVehicleDetail, and onCreateView binds the
 * views and fills them if the bean is already there. showVehicleDetail reads
 * beans.detail.insurProperty and keeps its JSON for gotoEdit. It maps coded fields to display
 * labels through VehicleProperty.getvalue and writes every field through setValue, which shows the
 * no_setvalue placeholder for blank data.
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
import com.tordalia.app.ui.activity.MyVehicleInsurEdit;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.oxygen.util.OFJsonUtil;

public class VehicleInsurInfoFragment extends BaseFragment {
	/**
	 * Set only by setVehicleDetail; showVehicleDetail dereferences it and beans.detail without a
	 * null check.
	 */
	private VehiclePropertyBean beans;
	private TextView insur_isCurrent;
	private TextView insur_policyNo;
	private TextView insur_policyDetail;
	private TextView insur_startTime;
	private TextView insur_dueTime;
	private TextView insur_note;
	private TextView insur_serviceStaff;
	private TextView insur_serviceStaffPhone;
	private TextView insur_vendorPhone;
	private TextView insur_insuranceVendor;
	/**
	 * JSON of the InsurProperty from the last showVehicleDetail run; it stays null until then, so
	 * gotoEdit does nothing before the data is shown.
	 */
	private String json_insurProperty;

	private TextView tv_baofei;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vehicle_insurproperty, null);
		initProperty(view);
		// When the bean arrives after the view exists, the caller has to call showVehicleDetail
		// itself, because this is the only automatic fill.
		if (beans != null) {
			showVehicleDetail();
		}
		return view;
	}

	private void initProperty(View view) {
		insur_isCurrent = (TextView) view.findViewById(R.id.insur_isCurrent);
		insur_insuranceVendor = (TextView) view.findViewById(R.id.insur_insuranceVendor);
		insur_vendorPhone = (TextView) view.findViewById(R.id.insur_vendorPhone);
		insur_policyNo = (TextView) view.findViewById(R.id.insur_policyNo);
		insur_startTime = (TextView) view.findViewById(R.id.insur_startTime);
		insur_dueTime = (TextView) view.findViewById(R.id.insur_dueTime);
		insur_serviceStaff = (TextView) view.findViewById(R.id.insur_serviceStaff);
		insur_serviceStaffPhone = (TextView) view.findViewById(R.id.insur_serviceStaffPhone);
		// The listener reads the text at click time, so it dials whatever setValue last wrote into
		// the view.
		insur_serviceStaffPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials whatever text the view shows when it is tapped, and ignores empty text
				// and the no_setvalue placeholder. ACTION_DIAL opens the dialer without placing the call.
				if(AndroidUtils.isStringEmpty(insur_serviceStaffPhone.getText().toString())
						|| getString(R.string.no_setvalue).equals(insur_serviceStaffPhone.getText().toString()))
					return;
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+insur_serviceStaffPhone.getText())));
			}
		});
		insur_policyDetail = (TextView) view.findViewById(R.id.insur_policyDetail);
		insur_note = (TextView) view.findViewById(R.id.insur_note);
		tv_baofei = (TextView) view.findViewById(R.id.tv_baofei);
	}

	@Override
	public void gotoEdit() {
		if (!TextUtils.isEmpty(json_insurProperty)) {
			Intent intent = new Intent(getActivity(), MyVehicleInsurEdit.class);
			intent.putExtra("json", json_insurProperty);
			// This starts through the host activity, so the result with request code 3 goes to the
			// activity's onActivityResult, not to this fragment.
			getActivity().startActivityForResult(intent, 3);
		}
	}

	/**
	 * Only stores the reference and does not refresh any view that is already bound.
	 */
	public void setVehicleDetail(VehiclePropertyBean data) {
		beans = data;
	}

	public void showVehicleDetail() {
		VehiclePropertyBean.InsurProperty info = beans.detail.insurProperty;
		json_insurProperty = (OFJsonUtil.getJsonFromObject(info));

		String[] insurvalues = getActivity().getResources().getStringArray(R.array.isCurrentvalues);
		// The stored isCurrent code is looked up in VehicleProperty.isCurrentkeys, and the
		// matching entry of the isCurrentvalues resource array becomes the shown label.
		String showInsur = VehicleProperty.getvalue(info.isCurrent, VehicleProperty.isCurrentkeys, insurvalues);
		setValue(insur_isCurrent, showInsur);
		setValue(insur_policyNo, info.policyNo);
		setValue(insur_policyDetail, info.policyDetail);
		setValue(insur_startTime, TimeUtil.formatDate(info.startTime));
		setValue(insur_dueTime, TimeUtil.formatDate(info.dueTime));
		setValue(insur_note, info.note);
		setValue(insur_serviceStaff, info.serviceStaff);
		setValue(insur_serviceStaffPhone, info.serviceStaffPhone);
		setValue(insur_vendorPhone, info.vendorPhone);

		// The vendor labels come from the static VehicleProperty.insurancevalues array rather than
		// from a resource array.
		String showinsuranc = VehicleProperty.getvalue(info.insuranceVendor, VehicleProperty.insurancekeys, VehicleProperty.insurancevalues);

		setValue(insur_insuranceVendor, showinsuranc);
		setValue(tv_baofei, info.premium);

	}

	/**
	 * A null view is skipped. A null, empty or all-whitespace value shows the placeholder, and any
	 * other value is trimmed first, so "  AB12 " shows as "AB12".
	 */
	private void setValue(TextView v, String value) {
		if (v == null) {
			return;
		}
		if (value == null || "".equals(value.trim())) {
			v.setText(getActivity().getString(R.string.no_setvalue));
		} else {

			v.setText(value.trim());
		}
	}

}
