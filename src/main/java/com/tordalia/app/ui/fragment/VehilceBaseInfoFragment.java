/*
 * Shows a vehicle's basic property data as read-only text, hands it to an editor, and reacts to
 * that editor's result. setVehicleDetail stores the bean, and onCreateView binds the views and
 * fills them when the bean is present. showVehicleDetail keeps the basicProperty JSON for gotoEdit
 * and maps coded fields to labels. It picks the mileage source and shows or hides the electric and
 * combustion rows by powerType. gotoEdit starts the editor from this fragment with request code 1.
 * onActivityResult handles that code and may show a MoreTaskWindow popup that can finish the host
 * activity.
 */
package com.tordalia.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.ui.activity.MyVehcileBasicEdit;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.oxygen.util.OFJsonUtil;

public class VehilceBaseInfoFragment extends BaseFragment {
    /**
     * Set by setVehicleDetail; showVehicleDetail needs it and beans.detail to be non-null.
     */
    private VehiclePropertyBean beans;

    private TextView            basic_licensePlateNo;
    private TextView            basic_idName;
    private TextView            basic_brandName;
    private TextView            basic_productName;
    private TextView            basic_styleName;
    private TextView            basic_color;
    private TextView            basic_engineDisplacement;
    private TextView            basic_transmissionType;
    private TextView            basic_fuelType;
    private TextView            basic_emissionStd;
    private TextView            basic_vehicleType;
    private TextView            basic_ownerName;
    private TextView            basic_ownerTelephone;
    private TextView            basic_produceTime;
    private TextView            basic_registTime;
    private TextView            basic_inspectionTime;
    private TextView            basic_registAgency;
    private TextView            basic_curmile, basic_vin, basic_engine;
    private ImageView           basic_quickMarkBtn;
    private TextView            basic_serviceType;
    /**
     * JSON of the BasicProperty from the last showVehicleDetail run; while it is null or empty,
     * gotoEdit starts nothing.
     */
    private String              json_basicProperty;

    private TextView            tv_power_type;
    /**
     * Row containers whose visibility showVehicleDetail switches by power type; the tv_power_*
     * views inside them are filled whether or not the row is visible.
     */
    private LinearLayout        ll_power_rate, ll_power_capacity, ll_power_count, ll_power_distribution, ll_engineDisplacement, ll_fuelType,
            ll_emission_standard;
    private TextView            tv_power_rate, tv_power_capacity, tv_power_distribution, tv_power_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_basicproperty, null);
        initProperty(view);
        // If the bean is set after the view is created, the caller must call showVehicleDetail,
        // because the views are filled only here.
        if (beans != null) {
            showVehicleDetail();
        }
        return view;
    }

    private void initProperty(View view) {
        basic_licensePlateNo = (TextView) view.findViewById(R.id.basic_licensePlateNo);
        basic_idName = (TextView) view.findViewById(R.id.basic_idName);
        basic_brandName = (TextView) view.findViewById(R.id.basic_brandName);
        basic_productName = (TextView) view.findViewById(R.id.basic_productName);
        basic_styleName = (TextView) view.findViewById(R.id.basic_styleName);
        basic_color = (TextView) view.findViewById(R.id.basic_color);
        basic_engineDisplacement = (TextView) view.findViewById(R.id.basic_engineDisplacement);
        basic_transmissionType = (TextView) view.findViewById(R.id.basic_transmissionType);
        basic_fuelType = (TextView) view.findViewById(R.id.basic_fuelType);
        basic_emissionStd = (TextView) view.findViewById(R.id.basic_emissionStd);
        basic_vehicleType = (TextView) view.findViewById(R.id.basic_vehicleType);
        basic_ownerName = (TextView) view.findViewById(R.id.basic_ownerName);
        basic_ownerTelephone = (TextView) view.findViewById(R.id.basic_ownerTelephone);
        // The text is read at click time, so the number dialed is whatever setValue last wrote;
        // ACTION_DIAL only opens the dialer.
        basic_ownerTelephone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dials the view's current text when tapped, and ignores empty text and the placeholder.
                if(AndroidUtils.isStringEmpty(basic_ownerTelephone.getText().toString())
                        || basic_ownerTelephone.getText().toString().equals(getActivity().getString(R.string.no_setvalue)))
                    return;
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+basic_ownerTelephone.getText())));
            }
        });
        basic_produceTime = (TextView) view.findViewById(R.id.basic_produceTime);
        basic_serviceType = (TextView) view.findViewById(R.id.basic_serviceType);
        basic_registTime = (TextView) view.findViewById(R.id.basic_registTime);
        basic_inspectionTime = (TextView) view.findViewById(R.id.basic_inspectionTime);
        basic_registAgency = (TextView) view.findViewById(R.id.basic_registAgency);
        basic_curmile = (TextView) view.findViewById(R.id.basic_curmile);
        basic_vin = (TextView) view.findViewById(R.id.et_vin);
        basic_engine = (TextView) view.findViewById(R.id.basic_engine);
        basic_quickMarkBtn = (ImageView) view.findViewById(R.id.quickMarkBtn);
        // The quick-mark button is hidden because this screen only displays values.
        basic_quickMarkBtn.setVisibility(View.GONE);

        tv_power_type = (TextView) view.findViewById(R.id.tv_power_type);
        ll_power_rate = (LinearLayout) view.findViewById(R.id.ll_power_rate);
        ll_power_capacity = (LinearLayout) view.findViewById(R.id.ll_power_capacity);
        ll_power_count = (LinearLayout) view.findViewById(R.id.ll_power_count);
        ll_power_distribution = (LinearLayout) view.findViewById(R.id.ll_power_distribution);
        ll_engineDisplacement = (LinearLayout) view.findViewById(R.id.ll_engineDisplacement);
        ll_fuelType = (LinearLayout) view.findViewById(R.id.ll_fuelType);
        ll_emission_standard = (LinearLayout) view.findViewById(R.id.ll_emission_standard);

        tv_power_rate = (TextView) view.findViewById(R.id.tv_power_rate);
        tv_power_capacity = (TextView) view.findViewById(R.id.tv_power_capacity);
        tv_power_count = (TextView) view.findViewById(R.id.tv_power_count);
        tv_power_distribution = (TextView) view.findViewById(R.id.tv_power_distribution);
    }

    @Override
    public void gotoEdit() {
        if (!TextUtils.isEmpty(json_basicProperty)) {
            Intent intent = new Intent(getActivity(), MyVehcileBasicEdit.class);
            intent.putExtra("json", json_basicProperty);
            // Started from the fragment rather than from getActivity(), so the result comes back
            // to this fragment's onActivityResult, which acts only on request code 1.
            startActivityForResult(intent, 1);
        }
    }

    public void setVehicleDetail(VehiclePropertyBean data) {
        beans = data;
    }

    public void showVehicleDetail() {

        VehiclePropertyBean.BasicProperty info = beans.detail.basicProperty;

        json_basicProperty = OFJsonUtil.getJsonFromObject(info);

        String licensePlateNo = info.licensePlateNo;
        String idName = info.idName;

        // The plate number bypasses setValue, so it is neither trimmed nor replaced by the
        // placeholder when it is blank.
        basic_licensePlateNo.setText(licensePlateNo);
        setValue(basic_idName, idName);

        setValue(basic_brandName, info.brandName);
        setValue(basic_productName, info.productName);

        setValue(basic_styleName, info.styleName);
        setValue(basic_color, info.color);
        setBasicEngine(basic_engineDisplacement, info.engineDisplacement);
        String exhaustkey = info.transmissionType;
        String[] vturnkeyvalues = getActivity().getResources().getStringArray(R.array.transmissionTypesvalues);
        // The transmission code is found in VehicleProperty.transmissionTypekeys, and the entry at
        // the same position in the transmissionTypesvalues resource array is shown.
        String showexhaust = VehicleProperty.getvalue(exhaustkey, VehicleProperty.transmissionTypekeys, vturnkeyvalues);

        setValue(basic_transmissionType, showexhaust);
        String turnkey = info.fuelType;
        String[] vturnvalues = getActivity().getResources().getStringArray(R.array.fuelTypevalues);
        String showturn = VehicleProperty.getvalue(turnkey, VehicleProperty.fuelTypekeys, vturnvalues);

        setValue(basic_fuelType, showturn);
        String vehicleAgeValues[] = getActivity().getResources().getStringArray(R.array.emissionStdvalues);
        // The emission standard code is mapped the same way, with emissionStdkeys paired with the
        // emissionStdvalues resource array.
        String showVehicleAge = VehicleProperty.getvalue(info.emissionStd, VehicleProperty.emissionStdkeys, vehicleAgeValues);
        setValue(basic_emissionStd, showVehicleAge);
        setValue(basic_produceTime, TimeUtil.formatDate(info.produceTime));

        String vehiclelevelValues[] = getActivity().getResources().getStringArray(R.array.vehicleTypevalues);
        String showvehiclelevel = VehicleProperty.getvalue(info.vehicleType, VehicleProperty.vehicleTypekeys, vehiclelevelValues);
        setValue(basic_vehicleType, showvehiclelevel);

        setValue(basic_ownerName, info.ownerName);
        setValue(basic_ownerTelephone, info.ownerTelephone);
        setValue(basic_registTime, TimeUtil.formatDate(info.registTime));
        // The inspection row shows vehicleAuditTime.
        setValue(basic_inspectionTime, TimeUtil.formatDate(info.vehicleAuditTime));
        setValue(basic_registAgency, info.registAgency);

        // Mileage comes from displayDistance only when that value parses to a nonzero integer. For
        // example, "1200" shows 1200 plus the kilometre unit. An empty value, "-", "--", "0", or a
        // non-integer such as "12.5" falls back to currentDistance.
        String displayDistance = info.displayDistance;

        if(!TextUtils.isEmpty(displayDistance)){
            if(!displayDistance.equals("-")&&!displayDistance.equals("--")){

                int displayDistanceInt = 0;
                try{
                    displayDistanceInt = Integer.parseInt(displayDistance);

                }catch(Exception e){}
                if(displayDistanceInt==0){
                    setValue(basic_curmile,info.currentDistance+getString(R.string.chat_nearby_unit_kilo));
                }else {
                    setValue(basic_curmile, displayDistance + getString(R.string.chat_nearby_unit_kilo));
                }
            }else{
                setValue(basic_curmile,info.currentDistance+getString(R.string.chat_nearby_unit_kilo));
            }
        }else{
            setValue(basic_curmile,info.currentDistance+getString(R.string.chat_nearby_unit_kilo));


        }


        setValue(basic_vin, info.vin);
        setValue(basic_engine, info.engineNumber);

        setValue(tv_power_type, Constants.getName(info.powerType));
        // POWERBOTH shows all seven rows. POWER shows only the four electric rows and hides
        // displacement, fuel and emission. Any other value shows only those three combustion rows.
        if (info.powerType == Constants.POWERBOTH) {
            ll_power_rate.setVisibility(View.VISIBLE);
            ll_power_capacity.setVisibility(View.VISIBLE);
            ll_power_count.setVisibility(View.VISIBLE);
            ll_power_distribution.setVisibility(View.VISIBLE);
            ll_engineDisplacement.setVisibility(View.VISIBLE);
            ll_fuelType.setVisibility(View.VISIBLE);
            ll_emission_standard.setVisibility(View.VISIBLE);
        } else if (info.powerType == Constants.POWER) {
            ll_power_rate.setVisibility(View.VISIBLE);
            ll_power_capacity.setVisibility(View.VISIBLE);
            ll_power_count.setVisibility(View.VISIBLE);
            ll_power_distribution.setVisibility(View.VISIBLE);
            ll_engineDisplacement.setVisibility(View.GONE);
            ll_fuelType.setVisibility(View.GONE);
            ll_emission_standard.setVisibility(View.GONE);
        } else {
            ll_power_rate.setVisibility(View.GONE);
            ll_power_capacity.setVisibility(View.GONE);
            ll_power_count.setVisibility(View.GONE);
            ll_power_distribution.setVisibility(View.GONE);
            ll_engineDisplacement.setVisibility(View.VISIBLE);
            ll_fuelType.setVisibility(View.VISIBLE);
            ll_emission_standard.setVisibility(View.VISIBLE);
        }
        setValue(tv_power_rate, info.maxPower);
        // The capacity unit is appended before setValue, so only the combined string is checked
        // for blankness.
        setValue(tv_power_capacity, info.powerCatacity + "kW.h");
        setValue(tv_power_count, info.motorNum);
        setValue(tv_power_distribution, Constants.getMotorLayout(info.motorLayout));

        String[] serviceTypevalues = VehicleProperty.getServiceTypevalue(getActivity());
        String serviceTypekey[] = VehicleProperty.getServiceTypekey(getActivity());
        // Unlike the other lookups here, the service-type key and label arrays both come from
        // VehicleProperty using the activity as context.
        String showServiceType = VehicleProperty.getvalue(info.serviceType, serviceTypekey, serviceTypevalues);
        setValue(basic_serviceType, showServiceType);
    }

    /**
     * A null, empty or whitespace-only value shows the no_setvalue placeholder, and anything else
     * is shown trimmed. There is no null-view check, so v must already be bound.
     */
    private void setValue(TextView v, String value) {
        if (!TextUtils.isEmpty(value)) {
            if ("".equals(value.trim())) {
                v.setText(getActivity().getString(R.string.no_setvalue));
            } else {
                v.setText(value.trim());
            }
        } else {
            v.setText(getActivity().getString(R.string.no_setvalue));
        }
    }

    /**
     * Blank input shows the placeholder. Trimmed text with a "T" after its first character is
     * shown unchanged, so "1.5T" stays "1.5T". Anything else gets " L" appended, so "1.6" becomes
     * "1.6 L" and a lone "T", found at index 0, becomes "T L".
     */
    private void setBasicEngine(TextView v, String value) {
        if (!TextUtils.isEmpty(value)) {
            if ("".equals(value.trim())) {
                v.setText(getActivity().getString(R.string.no_setvalue));
            } else {
                if (value.trim().indexOf("T") > 0) {
                    v.setText("" + value.trim());
                } else {
                    v.setText(value.trim() + " L");
                }
            }
        } else {
            v.setText(getActivity().getString(R.string.no_setvalue));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor result started by gotoEdit (code 1) with RESULT_OK is handled; data is
        // used without a null check.
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
            String task = data.getStringExtra("name");
            String key = data.getStringExtra("key");
            // A missing "points" extra is shown as 0.
            final int points = data.getIntExtra("points", 0);
            // The popup appears only when the result carries a "name" extra.
            if (task != null) {
                MoreTaskWindow moreTaskDialog = new MoreTaskWindow(getActivity());
                moreTaskDialog.setValue(task, points + "", key);
                moreTaskDialog.setMoreTaskWindowOnclickListenter(new MoreTaskWindow.MoreTaskWindowOnclickListenter() {

                    @Override
                    public void onPopWindowSureClick() {
                        // Confirming the popup closes the whole host activity, not just this
                        // fragment.
                        getActivity().finish();
                    }

                    @Override
                    public void onPopWindowCancelClick() {

                    }
                });
                PopupWindow moreTaskWindow = moreTaskDialog.getWindow();
                if (moreTaskWindow == null)
                    return;

                // If the window is already showing, it is dismissed and nothing new is shown.
                if (moreTaskWindow.isShowing()) {
                    moreTaskWindow.dismiss();
                    return;
                }
                if (!getActivity().isFinishing()) {
                    // With Gravity.CENTER the popup is centred in the anchor's window;
                    // basic_vehicleType only supplies that window.
                    moreTaskWindow.showAtLocation(basic_vehicleType, Gravity.CENTER, 0, 0);
                }
            }

        }
    }
}
