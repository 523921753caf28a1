/*
 * Edits a vehicle's insurance record, which is held as the JSONObject insurProperty. The record
 * either arrives as a "json" extra passed straight to show, or is fetched for the "objId" extra
 * together with the company list, in which case uiSuccess serialises the reply's insurProperty and
 * passes it to show. After that, text watchers, the vendor dropdown and both date pickers write
 * each change into insurProperty. The Save button runs modifyInsur, which validates the visible
 * fields and posts the whole object; a successful save sets RESULT_OK and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.bean.InsuranceCorpListBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.view.OFDatePicker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVehicleInsurEdit extends BaseActivtiy implements MyEditText.myTextWatcherChangedListener, DropDownBox.DropItemClickListener2 {

    private DropDownBox drop_insuranceVendor;
    private MyEditText et_policyNo;
    private MyEditText et_policyDetail;

    private TextView startTime;
    private TextView dueTime;
    private MyEditText et_note;
    private MyEditText et_serviceStaff;
    private MyEditText et_serviceStaffPhone;
    private MyEditText et_vendorPhone;
    private OFDatePicker startTimeDialog;
    private OFDatePicker dueTimeDialog;

    /**
     * Working copy that is sent on save; it is first assigned in show, and every listener below
     * writes into it.
     */
    JSONObject insurProperty;

    private DropDownBox.DropDownListAdapter insuranceAdapter;
    private MyEditText et_insur_premium;
    /**
     * Set once the dropdown adapter is first built, so a later call to show does not rebuild it.
     */
    private boolean isgetDictionary = false;

    boolean isTrack = false;

    String vehicleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_edit_insurproperty);
        String json = this.getIntent().getStringExtra("json");
        final String objId = this.getIntent().getStringExtra("objId");
        setTitles(getString(R.string.modify_insurance_information));
        setRightBtn(R.string.save, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyInsur();
            }
        });

        drop_insuranceVendor = (DropDownBox) findViewById(R.id.edit_insur_insuranceVendor);
        et_policyNo = (MyEditText) findViewById(R.id.edit_insur_policyNo);
        et_policyNo.setTextWatcherListener(this);
        et_policyDetail = (MyEditText) findViewById(R.id.edit_insur_policyDetail);
        et_policyDetail.setTextWatcherListener(this);

        startTime = (TextView) findViewById(R.id.edit_insur_startTime);
        dueTime = (TextView) findViewById(R.id.edit_insur_dueTime);
        et_note = (MyEditText) findViewById(R.id.edit_insur_note);
        et_note.setTextWatcherListener(this);

        et_serviceStaff = (MyEditText) findViewById(R.id.edit_insur_serviceStaff);
        et_serviceStaff.setTextWatcherListener(this);
        et_serviceStaffPhone = (MyEditText) findViewById(R.id.edit_insur_serviceStaffPhone);
        et_serviceStaffPhone.setRawInputType(InputType.TYPE_CLASS_PHONE);
        et_serviceStaffPhone.setTextWatcherListener(this);
        et_vendorPhone = (MyEditText) findViewById(R.id.edit_insur_vendorPhone);
        et_insur_premium = (MyEditText) findViewById(R.id.edit_insur_premium);
        et_vendorPhone.setRawInputType(InputType.TYPE_CLASS_PHONE);
        et_vendorPhone.setTextWatcherListener(this);
        et_insur_premium.setTextWatcherListener(this);
        // Premium accepts digits only, at most 8 of them, and is stored as the entered string.
        et_insur_premium.setMaxLength(8);
        et_insur_premium.setInputType(InputType.TYPE_CLASS_NUMBER);
        startTimeDialog = new OFDatePicker(this, 0);
        dueTimeDialog = new OFDatePicker(this, 0);

        startTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startTimeDialog.showDate(new OFDatePicker.DateCallBack() {

                    @Override
                    public void onDateSet(String time) {
                        // Checks the picked start against the due date currently shown; when
                        // compareTime reports true the pick is refused, and neither the label nor
                        // insurProperty changes.
                        if (TimeUtil.compareTime(time, dueTime.getText().toString().trim(), 0)) {
                            Toast.makeText(MyVehicleInsurEdit.this, "到期日不得早于生效日期", Toast.LENGTH_SHORT).show();
                        } else {
                            startTime.setText(time);
                            try {
                                // The date goes into insurProperty as well as the label, because
                                // modifyInsur posts insurProperty, not the label text.
                                insurProperty.put("startTime", time);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }
        });

        dueTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dueTimeDialog.showDate(new OFDatePicker.DateCallBack() {

                    @Override
                    public void onDateSet(String time) {
                        // Same check with the arguments in the other roles: the shown start date
                        // first, the newly picked due date second.
                        if (TimeUtil.compareTime(startTime.getText().toString().trim(), time, 0)) {
                            Toast.makeText(MyVehicleInsurEdit.this, "到期日不得早于生效日期", Toast.LENGTH_SHORT).show();
                        } else {
                            dueTime.setText(time);
                            try {
                                insurProperty.put("dueTime", time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

        // A supplied JSON string takes priority and no request is made; only without it does the
        // objId path fetch the company list and the record. With neither extra the fields stay
        // empty.
        if (!TextUtils.isEmpty(json)) {
            show(json);
        } else if (!TextUtils.isEmpty(objId)) {
            getinsuranceVendor();
            getVehicleDetail(objId);
        }
    }

    public void getVehicleDetail(String objId) {
        showProgressHUD("", "vehicleProperty");
        netPost("vehicleProperty", PackagePostData.vehicleProperty(objId), VehiclePropertyBean.class);
    }

    private void getinsuranceVendor() {
        netPost("insuranceCorpList", PackagePostData.getAllInsuranceCorpList(), InsuranceCorpListBean.class);
    }

    /**
     * Validation runs in screen order (company, policy number, start, due, premium) and stops at
     * the first blank field with that field's own toast; only then is the date order checked and
     * the request sent.
     */
    private void modifyInsur() {
        String startTime_next = startTime.getText().toString();
        String dueTime_next = dueTime.getText().toString();
        if (TextUtils.isEmpty(drop_insuranceVendor.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.please_enter_the_auto_insurance_company), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(et_policyNo.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.please_enter_the_auto_insurance_policy_number), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(startTime.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.please_enter_the_policy_effective_date), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(dueTime.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.please_enter_policy_expiration_date), Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(et_insur_premium.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.please_enter_premium), Toast.LENGTH_LONG).show();
            return;
        }

        // compareTime receives the dates as displayed; a true result blocks the save with
        // modifyinsur_msg.
        if ((!"".equals(startTime_next) && !"".equals(dueTime_next))) {
            boolean modi = TimeUtil.compareTime(startTime_next, dueTime_next, 0);
            if (modi) {
                Toast.makeText(this, R.string.modifyinsur_msg, Toast.LENGTH_LONG).show();
                return;
            }
        }

        showProgressHUD("", "modInsurProperty");
        // No bean class is given for the reply; uiSuccess reacts only to the thread name
        // "modInsurProperty".
        netPost("modInsurProperty", PackagePostData.modInsurProperty(insurProperty), null);

    }

    /**
     * Builds the vendor dropdown from VehicleProperty's static arrays as they stand at this
     * moment. On the objId path their contents depend on whether the company list reply has
     * already run initInsurance. The stored vendor key is then selected.
     */
    private void getDictionary() {
        insuranceAdapter = drop_insuranceVendor.new DropDownListAdapter(VehicleProperty.insurancekeys, VehicleProperty.insurancevalues);

        drop_insuranceVendor.setDropDownListAdapter(insuranceAdapter);
        drop_insuranceVendor.setDropItemClickListener2(this);
        try {
            VehicleProperty.setValue(drop_insuranceVendor, insurProperty.getString("insuranceVendor"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills every field from the JSON and builds the dropdown only on the first call.
     */
    public void show(String json) {
        et_vendorPhone.requestFocus();
        try {
            insurProperty = new JSONObject(json);

            if (!isgetDictionary) {
                getDictionary();
                isgetDictionary = true;
            }
            // getString throws on any missing key, so one absent field jumps to the catch block
            // after the earlier fields have already been filled.
            VehicleProperty.setValue(et_policyNo, insurProperty.getString("policyNo"));
            VehicleProperty.setValue(et_policyDetail, insurProperty.getString("policyDetail"));
            VehicleProperty.setValue(startTime, insurProperty.getString("startTime"));
            VehicleProperty.setValue(dueTime, insurProperty.getString("dueTime"));
            VehicleProperty.setValue(et_note, insurProperty.getString("note"));
            VehicleProperty.setValue(et_serviceStaff, insurProperty.getString("serviceStaff"));
            VehicleProperty.setValue(et_serviceStaffPhone, insurProperty.getString("serviceStaffPhone"));
            VehicleProperty.setValue(et_vendorPhone, insurProperty.getString("vendorPhone"));
            VehicleProperty.setValue(drop_insuranceVendor, insurProperty.getString("insuranceVendor"));
            VehicleProperty.setValue(et_insur_premium, insurProperty.getString("premium"));
        } catch (JSONException e) {
            // On a parse or missing-key error the working copy becomes an empty object and a toast
            // reports it; later edits then build the record up from nothing.
            insurProperty = new JSONObject();
            Toast.makeText(this, R.string.show_msg, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        if ("modInsurProperty".equals(netMessage.threadName)) {
            Toast.makeText(this, getString(R.string.savesucess), Toast.LENGTH_SHORT).show();

            // RESULT_OK lets a caller that checks it reload its data, as
            // MyVehicleDetailActivity.onActivityResult does.
            setResult(RESULT_OK);
            finish();
        } else if ("vehicleProperty".equals(netMessage.threadName)) {
            VehiclePropertyBean vehiclePropertyBean = (VehiclePropertyBean) netMessage.responsebean;
            // The bean's insurance part is turned back into JSON, so both startup paths go through
            // show.
            show(OFJsonUtil.getJsonFromObject(vehiclePropertyBean.detail.insurProperty));
        } else if ("insuranceCorpList".equals(netMessage.threadName)) {
            // Refills the static lookup arrays; the dropdown picks them up only if show has not
            // yet built its adapter.
            initInsurance(netMessage.responsebean);
        }
    }

    /**
     * Same table layout as in the detail screen: index 0 holds an empty key with the no_setvalue
     * label, and index i holds list entry i-1, so 2 companies give arrays of length 3.
     */
    private void initInsurance(OFBaseBean responsebean) {
        InsuranceCorpListBean mInsurBean = (InsuranceCorpListBean) responsebean;
        ArrayList<InsuranceCorpListBean.CorpInfo> list = mInsurBean.detail.corpList;
        // slot 0 is reserved for the "not set" entry
        int count = list.size() + 1;
        VehicleProperty.insurancekeys = new String[count];
        VehicleProperty.insurancevalues = new String[count];
        VehicleProperty.insurancekeys[0] = "";
        VehicleProperty.insurancevalues[0] = getString(R.string.no_setvalue);
        for (int i = 1; i < count; i++) {
            VehicleProperty.insurancekeys[i] = list.get(i - 1).corpId;
            VehicleProperty.insurancevalues[i] = list.get(i - 1).name;
        }
    }

    @Override
    public void onClick(DropDownBox view, int position, String name, String key) {
        try {
            if (view.equals(drop_insuranceVendor)) {
                // The stored value is the company id from the lookup keys, or "" when the
                // no_setvalue entry is chosen.
                insurProperty.put("insuranceVendor", key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterMyEditTextChanged(MyEditText view, String value) {
        try {
            if (view.equals(et_vendorPhone)) {
                // A null value is stored as "" because org.json's put with null would remove the
                // key from the posted object.
                insurProperty.put("vendorPhone", value == null ? "" : value);
            } else if (view.equals(et_policyNo)) {
                insurProperty.put("policyNo", value == null ? "" : value);
            } else if (view.equals(et_serviceStaff)) {
                insurProperty.put("serviceStaff", value == null ? "" : value);
            } else if (view.equals(et_serviceStaffPhone)) {
                insurProperty.put("serviceStaffPhone", value == null ? "" : value);
            } else if (view.equals(et_policyDetail)) {
                insurProperty.put("policyDetail", value == null ? "" : value);
            } else if (view.equals(et_note)) {
                insurProperty.put("note", value == null ? "" : value);
            } else if (view.equals(et_insur_premium)) {
                insurProperty.put("premium", value == null ? "" : value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
