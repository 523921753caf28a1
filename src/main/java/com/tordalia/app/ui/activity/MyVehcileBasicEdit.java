/*
 * Edits a vehicle's basic properties through one working JSONObject, basicProperty, which every
 * field listener writes into and which the save button posts unchanged. The record comes from the
 * "json" extra, or from a "vehicleProperty" request that uiSuccess routes into show. Brand,
 * product and style drop-downs form a cascade: a brand pick requests products, a product pick (or
 * a new product list) requests styles, and a style pick fills displacement and transmission from
 * per-style maps. The flags isNeedProductName and isNeedStyleName tell the list builders whether
 * to reselect the saved ids or adopt the new selection. VIN scanning runs behind a camera
 * permission check.
 */
package com.tordalia.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CompleteTaskBean;
import com.tordalia.app.bean.VehicleBrandInfoBean;
import com.tordalia.app.bean.VehicleProductInfoV2Bean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.bean.VehicleStyleNewListBean;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.CustomDialog;
import com.tordalia.app.ui.dialog.DisplacementListDialog;
import com.tordalia.app.ui.dialog.EmissionWriteDialog;
import com.tordalia.app.ui.dialog.OpenListDialog;
import com.tordalia.app.ui.dialog.VehicleTransmissionListDialog;
import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.view.OFDatePicker;
import com.tordalia.oxygen.widget.OFProgressHUD;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for clicks, text edits, drop-down picks, displacement-list
 * picks and permission results, so each callback branches by comparing the source view with these
 * fields.
 */
public class MyVehcileBasicEdit extends BaseActivtiy implements View.OnClickListener, MyEditText.myTextWatcherChangedListener, MyEditText.myTextWatcherListener,
		DropDownBox.DropItemClickListener2, DisplacementListDialog.onItemOnclickListener, EasyPermissions.PermissionCallbacks{
	/**
	 * Working copy of the vehicle record. It stays null until show runs, and show replaces it
	 * wholesale, so any unsaved edits are lost when a record is loaded again.
	 */
	JSONObject basicProperty;
	private DropDownBox drop_brandName, drop_productName, drop_styleName, drop_fuelType, drop_emissionStd, drop_vehicleType, drop_serviceType;
	private MyEditText et_licensePlateNo, et_idName, et_curmile, et_color, et_ownerName, et_ownerTelephone, et_registAgency, et_vin, et_engin;
	private TextView tv_produceTime, tv_registTime, tv_transmissionType, tv_engineDisplacement, tv_basic_curmile, edit_basic_inspectionTime,
			tv_power_type, tv_power_rate, tv_power_capacity, tv_power_count, tv_power_distribution;
	/**
	 * Each key/value pair below is index-aligned: keys[i] is the id sent to the server and
	 * values[i] is the label shown for it.
	 */
	private String[] brandkeys, brandvalues;// 品牌
	private String[] productkeys, productvalues;// 车型
	private String[] stylekeys, stylevalues;// 车款名称
	private DropDownBox.DropDownListAdapter brandNameAdapter, styleAdapter, productNameAdapter;
	/**
	 * Makes initDictionary, with its adapters and requests, run only on the first show; later
	 * shows just reselect brand and product in the existing adapters.
	 */
	private boolean isgetDictionary = false;
	/**
	 * Today's date, fixed when the screen is created; chosen produce and registration dates are
	 * checked against it.
	 */
	private String currentTime;
	private OFDatePicker produceTimeDialog, registTimeDialog, ddDialog;
	private View iv_explain;
	private ImageView iv_quickMarkBtn;
	/**
	 * editStart, editEnd and temp serve only the idName length limit in afterTextChanged; temp is
	 * the text snapshot taken in beforeTextChanged.
	 */
	private int editStart;
	private int editEnd;
	private CharSequence temp;
	/**
	 * Only show sets this back to true, so after a brand pick every later product list adopts the
	 * new selection.
	 */
	private boolean isNeedProductName = true;// 是否需要刷新型号的名称，默认是需要刷新名称，如果是选择品牌数据的哟关系，不需要刷新型号名称的

	/**
	 * Created only in initDictionary and dismissed in uiFinish.
	 */
	private OFProgressHUD mProgressHUD;

	/**
	 * show sets this back to true only on the first load, together with initDictionary.
	 */
	private boolean isNeedStyleName = true;// 是否需要刷新车款的名称，默认是需要刷新名称，如果是选择品牌或型号的时候，不需要刷新车款的名字

	/**
	 * Request code for the camera permission, bound to rcCamera through the annotation.
	 */
	private static final int RC_CAMERA = 0;

	/**
	 * Request code of the settings dialog; when that screen returns, onActivityResult runs
	 * rcCamera again to re-check the permission.
	 */
	private static final int RC_SETTINGS_CAMERA = 125;

	private String[] mPermissions = new String[] { Manifest.permission.CAMERA };

	/**
	 * Both maps are keyed by styleId and rebuilt on every style list, so a style pick can fill
	 * displacement and transmission without another request.
	 */
	private HashMap<String, String> displacementHM = new HashMap<>();// 排量
	private HashMap<String, String> transmissionTypeHM = new HashMap<>();

	/**
	 * Unit suffix for a custom displacement on screen; show sets it to " L" and the unit checkbox
	 * switches it between "T" and VehicleProperty.UTIL_L.
	 */
	String unitTString;

	/**
	 * Rows that show shows or hides according to powerType.
	 */
	private LinearLayout ll_engineDisplacement, ll_power_rate, ll_power_capacity, ll_power_count, ll_power_distribution, ll_fuelType, ll_emission_standard;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.vehicle_edit_basicproperty);
		// The "json" extra takes priority over "objId"; see the branch at the end of this method.
		String json = getIntent().getStringExtra("json");
		String objId = getIntent().getStringExtra("objId");
		setTitles(getString(R.string.edit_car_info));
		mActionBar.hideCar();
		// Save runs validation first, and nothing is sent if any check fails.
		setRightBtn(R.string.save, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modifyBasicpro();
			}
		});
		Calendar calendar = Calendar.getInstance();
		int year_current = calendar.get(Calendar.YEAR);
		int month_current = calendar.get(Calendar.MONTH);// 月是从0开始记的，！！！
		int day_current = calendar.get(Calendar.DAY_OF_MONTH);
		currentTime = TimeUtil.formatDate(year_current, month_current, day_current);
		et_licensePlateNo = (MyEditText) findViewById(R.id.edit_basic_licensePlateNo);
		et_idName = (MyEditText) findViewById(R.id.edit_basic_idName);
		et_idName.setTextWatcherListener(this);
		et_licensePlateNo.setTextWatcherListener(this);
		drop_brandName = (DropDownBox) findViewById(R.id.edit_basic_brandName);
		drop_productName = (DropDownBox) findViewById(R.id.edit_basic_productName);
		drop_styleName = (DropDownBox) findViewById(R.id.edit_basic_styleName);
		et_color = (MyEditText) findViewById(R.id.edit_basic_color);
		et_color.setTextWatcherListener(this);
		tv_engineDisplacement = (TextView) findViewById(R.id.edit_basic_engineDisplacement);
		tv_engineDisplacement.setOnClickListener(this);
		tv_transmissionType = (TextView) findViewById(R.id.edit_basic_transmissionType);// 变速箱类型
		tv_transmissionType.setOnClickListener(this);
		drop_fuelType = (DropDownBox) findViewById(R.id.edit_basic_fuelType);// 燃油类型
		drop_emissionStd = (DropDownBox) findViewById(R.id.edit_basic_emissionStd);// 排放标准
		drop_vehicleType = (DropDownBox) findViewById(R.id.edit_basic_vehicleType);// 车型类别

		et_ownerName = (MyEditText) findViewById(R.id.edit_basic_ownerName);
		// The owner name is display-only: it is not focusable, is greyed, and has no watcher, so
		// it is never written back into basicProperty.
		et_ownerName.setFocusable(false);
		et_ownerName.setTextColor(getResources().getColor(R.color.gray));
		et_ownerTelephone = (MyEditText) findViewById(R.id.edit_basic_ownerTelephone);
		// Brings up the phone keypad while keeping the field's other input settings.
		et_ownerTelephone.setRawInputType(InputType.TYPE_CLASS_PHONE);
		et_ownerTelephone.setTextWatcherListener(this);

		tv_produceTime = (TextView) findViewById(R.id.edit_basic_produceTime);
		drop_serviceType = (DropDownBox) findViewById(R.id.edit_basic_serviceType);// 使用性质
		tv_registTime = (TextView) findViewById(R.id.edit_basic_registTime);// 注册日期
		et_registAgency = (MyEditText) findViewById(R.id.edit_basic_registAgency);
		et_registAgency.setTextWatcherListener(this);
		et_curmile = (MyEditText) findViewById(R.id.edit_basic_curmile);
		tv_basic_curmile = (TextView) findViewById(R.id.tv_basic_curmile);
		et_curmile.setTextWatcherListener(this);
		et_engin = (MyEditText) findViewById(R.id.edit_basic_engine);// 发动机号
		et_engin.setTextWatcherListener(this);
		et_vin = (MyEditText) findViewById(R.id.edit_basic_vin);// vin码
		et_vin.setTextWatcherListener(this);
		edit_basic_inspectionTime = (TextView) findViewById(R.id.edit_basic_inspectionTime);
		edit_basic_inspectionTime.setOnClickListener(this);
		iv_explain = findViewById(R.id.explain);// 年检时间说明
		iv_quickMarkBtn = (ImageView) findViewById(R.id.quickMarkBtn);// 扫一扫Button
		iv_quickMarkBtn.setOnClickListener(this);
		iv_explain.setOnClickListener(this);
		this.tv_power_type = (TextView) findViewById(R.id.tv_power_type);
		this.ll_power_rate = (LinearLayout) findViewById(R.id.ll_power_rate);
		this.ll_power_capacity = (LinearLayout) findViewById(R.id.ll_power_capacity);
		this.ll_power_count = (LinearLayout) findViewById(R.id.ll_power_count);
		this.ll_power_distribution = (LinearLayout) findViewById(R.id.ll_power_distribution);
		this.ll_engineDisplacement = (LinearLayout) findViewById(R.id.ll_engineDisplacement);
		this.ll_fuelType = (LinearLayout) findViewById(R.id.ll_fuelType);
		this.ll_emission_standard = (LinearLayout) findViewById(R.id.ll_emission_standard);

		this.tv_power_rate = (TextView) findViewById(R.id.tv_power_rate);
		this.tv_power_capacity = (TextView) findViewById(R.id.tv_power_capacity);
		this.tv_power_count = (TextView) findViewById(R.id.tv_power_count);
		this.tv_power_distribution = (TextView) findViewById(R.id.tv_power_distribution);

		// Each date field has its own picker, so each dialog keeps its own state.
		produceTimeDialog = new OFDatePicker(this, 0);
		registTimeDialog = new OFDatePicker(this, 0);
		ddDialog = new OFDatePicker(this, 0);
		tv_produceTime.setOnClickListener(this);
		tv_registTime.setOnClickListener(this);
		// Order of sources: the JSON extra, then objId, then the default car's objId. If there is
		// no default car, the empty objId is passed through as it is.
		if (!TextUtils.isEmpty(json)) {
			show(json);
		} else if (!TextUtils.isEmpty(objId)) {
			getVehicleDetail(objId);
		} else {
			getVehicleDetail(MyApplication.getDefaultCar() != null ? MyApplication.getDefaultCar().objId : objId);
		}
	}

	/**
	 * The HUD and the request share the tag "vehicleProperty"; uiSuccess sends that response to
	 * show.
	 */
	public void getVehicleDetail(String objId) {
		showProgressHUD("", "vehicleProperty");
		netPost("vehicleProperty", PackagePostData.vehicleProperty(objId), VehiclePropertyBean.class);
	}

	private void getBrandInfo() {// 获取品牌
		// The thread name "getBrandInfoV2" must match the uiSuccess branch that calls
		// initBrandNames.
		netPost("getBrandInfoV2", PackagePostData.getBrandInfoV3("", ""), VehicleBrandInfoBean.class);
	}

	private void getVehicleStyleNewList() {// 获取车款信息
		// Reads the productId field, so every caller sets productId before this runs.
		netPost("vehicleStyleNewList", PackagePostData.vehicleStyleNewList(productId), VehicleStyleNewListBean.class);
	}

	private void initDictionary() {// 初始化部分数据字典，燃油类型、排放标准、车型类别、使用性质
		// Opens the blocking HUD and fires the brand and style requests. The four static
		// drop-downs are then built from key arrays in VehicleProperty and value arrays in
		// resources, which must line up index for index. show calls this only after productId is
		// assigned, so the style request carries the loaded product.
		mProgressHUD = OFProgressHUD.show(this, null, null, false, null);
		getBrandInfo();
		getVehicleStyleNewList();
		String[] fuelTypevalues = getResources().getStringArray(R.array.fuelTypevalues);
		DropDownBox.DropDownListAdapter fuelTypeAdapter = drop_fuelType.new DropDownListAdapter(VehicleProperty.fuelTypekeys, fuelTypevalues);
		drop_fuelType.setDropDownListAdapter(fuelTypeAdapter);
		drop_fuelType.setDropItemClickListener2(this);
		String[] emissionStdvalues = getResources().getStringArray(R.array.emissionStdvalues);
		DropDownBox.DropDownListAdapter emissionStdAdapter = drop_emissionStd.new DropDownListAdapter(VehicleProperty.emissionStdkeys, emissionStdvalues);
		drop_emissionStd.setDropDownListAdapter(emissionStdAdapter);
		drop_emissionStd.setDropItemClickListener2(this);
		String[] vehicleTypevalues = getResources().getStringArray(R.array.vehicleTypevalues);
		DropDownBox.DropDownListAdapter vehicleTypeAdapter = drop_vehicleType.new DropDownListAdapter(VehicleProperty.vehicleTypekeys, vehicleTypevalues);
		drop_vehicleType.setDropDownListAdapter(vehicleTypeAdapter);
		drop_vehicleType.setDropItemClickListener2(this);
		String[] serviceTypevalues = VehicleProperty.getServiceTypevalue(getBaseContext());
		DropDownBox.DropDownListAdapter serviceTypeAdapter = drop_serviceType.new DropDownListAdapter(VehicleProperty.getServiceTypekey(getBaseContext()), serviceTypevalues);
		drop_serviceType.setDropDownListAdapter(serviceTypeAdapter);
		drop_serviceType.setDropItemClickListener2(this);
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. A missing brand, product,
	 * displacement or transmission key fails its check like an empty value; other missing keys
	 * throw JSONException, which is only logged, and that check is passed over.
	 */
	public void modifyBasicpro() {
		// The plate is checked against the live text field, while the other checks read
		// basicProperty.
		if (AndroidUtils.isStringEmpty(et_licensePlateNo.getText())) {
			Toast.makeText(MyVehcileBasicEdit.this, getString(R.string.vehicleIdnotnull), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (AndroidUtils.isStringEmpty(basicProperty.getString("brandId"))) {
				Toast.makeText(this, R.string.modifybasicpro_msg1, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(this, R.string.modifybasicpro_msg1, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (AndroidUtils.isStringEmpty(basicProperty.getString("productId"))) {
				Toast.makeText(this, R.string.modifybasicpro_msg2, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(this, R.string.modifybasicpro_msg2, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (AndroidUtils.isStringEmpty(basicProperty.getString("engineDisplacement"))) {
				Toast.makeText(this, R.string.modifybasicpro_msg3, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(this, R.string.modifybasicpro_msg3, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (AndroidUtils.isStringEmpty(basicProperty.getString("transmissionType"))) {
				Toast.makeText(this, R.string.modifybasicpro_msg4, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(this, R.string.modifybasicpro_msg4, Toast.LENGTH_SHORT).show();
			return;
		}
		String produceTime = tv_produceTime.getText().toString();
		String registTime = tv_registTime.getText().toString();
		// The date order is checked only when both dates are filled in.
		if (!"".equals(produceTime) && !"".equals(registTime)) {
			if (TimeUtil.compareTime(produceTime, registTime, 0)) {
				Toast.makeText(MyVehcileBasicEdit.this, R.string.modifybasicpro_msg5, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		try {
			// displayDistance is rounded up before the limit check. "123456.2" becomes 123457 and
			// passes, while "1000000.5" becomes 1000001 and is rejected. A non-numeric value, or
			// "" (Double.valueOf("") throws), shows msg7 instead.
			if (Math.round(Math.ceil(Double.valueOf(basicProperty.getString("displayDistance")))) > 1000000L) {
				Toast.makeText(MyVehcileBasicEdit.this, R.string.modifybasicpro_msg6, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (NumberFormatException e) {
			Toast.makeText(MyVehcileBasicEdit.this, R.string.modifybasicpro_msg7, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}
		// The VIN is optional. When it is given, its trimmed text must pass
		// CheckUtil.checkNumberLetter and be exactly 17 characters long.
		if (!TextUtils.isEmpty(et_vin.getText().toString().trim())) {
			if (!CheckUtil.checkNumberLetter(et_vin.getText().toString().trim())) {
				showToast(getResources().getString(R.string.vinerror));
				return;
			}
			if (et_vin.getText().toString().trim().length() != 17) {
				showToast(getResources().getString(R.string.vin_length_error));
				return;
			}
		}
		showProgressHUD("", "modVehicleProperty");
		// On success, uiSuccess handles the "modVehicleProperty" reply and closes the screen.
		netPost("modVehicleProperty", PackagePostData.modVehicleProperty(basicProperty), CompleteTaskBean.class);
	}

	private void getProducts(String brandId) {// 获取品牌下的车型
		String vpicompanyid = MyApplication.getDefaultCar() == null ? MyApplication.getPref().operatorCorpId
				: MyApplication.getDefaultCar().vspId;
		if ("".equals(vpicompanyid)) {
			vpicompanyid = MyApplication.getPref().operatorCorpId;
		}
		// The thread name "vehicleProductInfoV2" routes the reply to initProductNames; only
		// brandId reaches the request.
		netPost("vehicleProductInfoV2", PackagePostData.vehicleProductInfoV3(brandId, ""), VehicleProductInfoV2Bean.class);
	}

	public void show(String json) {
		// Resets the custom-displacement unit for each loaded record.
		unitTString = " L";
		try {
			basicProperty = new JSONObject(json);
			isNeedProductName = true;
			String brandId = basicProperty.getString("brandId");
			this.productId = basicProperty.getString("productId");
			// Products are requested only for a real brand, so "" and "-1" skip the request and
			// leave the product list as it was.
			if (!"".equals(brandId) && !"-1".equals(brandId)) {
				getProducts(brandId);
			}
			// On the first load the adapters do not exist yet; they are filled when the brand and
			// style replies arrive, and those handlers reselect the saved ids. Later loads can
			// reselect right away.
			if (!isgetDictionary) {
				isNeedStyleName = true;
				initDictionary();
				isgetDictionary = true;
			} else {
				String value = basicProperty.getString("brandId");
				VehicleProperty.setValue(drop_brandName, value);
				String value4 = basicProperty.getString("productId");
				VehicleProperty.setValue(drop_productName, value4);
			}
			et_licensePlateNo.requestFocus();
			String value1 = basicProperty.getString("licensePlateNo");
			VehicleProperty.setValue(et_licensePlateNo, value1);
			String value2 = basicProperty.getString("idName");
			VehicleProperty.setValue(et_idName, value2);

			String value3 = basicProperty.getString("styleName");
			VehicleProperty.setValue(drop_styleName, value3);

			String value5 = basicProperty.getString("engineDisplacement");
			VehicleProperty.setValue(tv_engineDisplacement, AndroidUtils.getFormatL(value5));

			String value6 = basicProperty.getString("color");
			VehicleProperty.setValue(et_color, value6);

			// Despite the variable name, this holds the transmission key, which getvalue maps to a
			// resource label through the parallel arrays.
			String displayDistance = basicProperty.getString("transmissionType");
			String[] transmissionTypes = getResources().getStringArray(R.array.transmissionTypesvalues);
			String transmissionType = VehicleProperty.getvalue(displayDistance, VehicleProperty.transmissionTypekeys, transmissionTypes);

			VehicleProperty.setValue(tv_transmissionType, transmissionType);
			String fuelType = basicProperty.getString("fuelType");
			VehicleProperty.setValue(drop_fuelType, fuelType);
			String emissionStd = basicProperty.getString("emissionStd");
			VehicleProperty.setValue(drop_emissionStd, emissionStd);
			String produceTime = basicProperty.getString("produceTime");
			VehicleProperty.setValue(tv_produceTime, produceTime);
			String vehicleType = basicProperty.getString("vehicleType");
			VehicleProperty.setValue(drop_vehicleType, vehicleType);
			String ownerName = basicProperty.getString("ownerName");
			VehicleProperty.setValue(et_ownerName, ownerName);
			String ownerTelephone = basicProperty.getString("ownerTelephone");
			VehicleProperty.setValue(et_ownerTelephone, ownerTelephone);
			String registTime = basicProperty.getString("registTime");
			VehicleProperty.setValue(tv_registTime, registTime);

			// getInt throws when powerType is missing or not numeric. Control then jumps to the
			// catch, and the fields below keep their old contents.
			int powerType = basicProperty.getInt("powerType");
			VehicleProperty.setValue(tv_power_type, Constants.getName(powerType));
			// Three cases: POWERBOTH shows every row; POWER shows the electric rows and hides
			// displacement, fuel and emission; any other value hides the electric rows and shows
			// the engine rows.
			if (powerType == Constants.POWERBOTH) {
				ll_power_rate.setVisibility(View.VISIBLE);
				ll_power_capacity.setVisibility(View.VISIBLE);
				ll_power_count.setVisibility(View.VISIBLE);
				ll_power_distribution.setVisibility(View.VISIBLE);
				ll_engineDisplacement.setVisibility(View.VISIBLE);
				ll_fuelType.setVisibility(View.VISIBLE);
				ll_emission_standard.setVisibility(View.VISIBLE);
			} else if (powerType == Constants.POWER) {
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

			// optString returns "" for a missing key instead of throwing. So a missing
			// powerCatacity shows just "kW.h".
			VehicleProperty.setValue(tv_power_rate, basicProperty.optString("maxPower"));
			VehicleProperty.setValue(tv_power_capacity, basicProperty.optString("powerCatacity") + "kW.h");
			VehicleProperty.setValue(tv_power_count, basicProperty.optString("motorNum"));
			VehicleProperty.setValue(tv_power_distribution, Constants.getMotorLayout(basicProperty.optString("motorLayout")));
			String registAgency = basicProperty.optString("registAgency");
			VehicleProperty.setValue(et_registAgency, registAgency);
			String displayDistance1 = basicProperty.optString("displayDistance");
			String currentDistance = basicProperty.optString("currentDistance");
			setText(displayDistance1, currentDistance, et_curmile);// 显示里程数
			String valueMethod = basicProperty.optString("valueMethod");
			// valueMethod "1" swaps the editable mileage field for a read-only text that shows a
			// toast when tapped. The edit field was still filled above, but it is hidden.
			if (!TextUtils.isEmpty(valueMethod) && valueMethod.equals("1")) {
				et_curmile.setVisibility(View.GONE);
				tv_basic_curmile.setVisibility(View.VISIBLE);
				setText(displayDistance1, currentDistance, tv_basic_curmile);// 显示里程数
				tv_basic_curmile.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(MyVehcileBasicEdit.this, "当前里程为仪表盘里程，不支持修改", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				et_curmile.setVisibility(View.VISIBLE);
				tv_basic_curmile.setVisibility(View.GONE);
			}
			String serviceType = basicProperty.optString("serviceType");
			VehicleProperty.setValue(drop_serviceType, serviceType);
			String vin = basicProperty.optString("vin");
			String vehicleAuditTime = basicProperty.optString("vehicleAuditTime");
			VehicleProperty.setValue(et_vin, vin);
			VehicleProperty.setValue(edit_basic_inspectionTime, vehicleAuditTime);
			String engineNumber = basicProperty.optString("engineNumber");
			VehicleProperty.setValue(et_engin, engineNumber);
		} catch (JSONException e) {
			// Falling back to an empty object keeps later put calls working, but the brandId check
			// in modifyBasicpro then blocks saving.
			basicProperty = new JSONObject();
			Toast.makeText(MyVehcileBasicEdit.this, R.string.show_msg, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Blank values show the "not set" hint. Otherwise the box selects the entry whose key matches,
	 * and if none matches it shows the raw value with UTIL_L appended. value must not be null
	 * because trim is called on it.
	 */
	public void setValue(DropDownBox view, String value) {
		if ("".equals(value.trim())) {
			view.setText("");
			view.setHint(getString(R.string.no_setvalue));
		} else {
			if (!view.select(value)) {
				view.setText(value + VehicleProperty.UTIL_L);
			}
		}
	}

	/**
	 * Rebuilds the brand drop-down from the reply, then reselects the brandId currently held in
	 * basicProperty.
	 */
	private void initBrandNames(OFBaseBean responsebean) {// 车辆品牌
		ArrayList<VehicleBrandInfoBean.BrandInfo> datelist = ((VehicleBrandInfoBean) responsebean).detail.dataList;
		int size = datelist.size();
		brandkeys = new String[size];
		brandvalues = new String[size];
		for (int i = 0; i < size; i++) {
			VehicleBrandInfoBean.BrandInfo brandInfo = datelist.get(i);
			brandkeys[i] = brandInfo.id;
			brandvalues[i] = brandInfo.name;
		}
		brandNameAdapter = drop_brandName.new DropDownListAdapter(brandkeys, brandvalues);
		drop_brandName.setDropDownListAdapter(brandNameAdapter);
		drop_brandName.setDropItemClickListener2(this);
		try {
			String value = basicProperty.getString("brandId");
			VehicleProperty.setValue(drop_brandName, value);// 品牌名称
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initProductNames(OFBaseBean responsebean) {// 车型名字
		// Kept as a field so a product pick can fetch its displacementList by drop-down position,
		// which matches the index in this list.
		productArray = ((VehicleProductInfoV2Bean) responsebean).detail.dataList;
		int size = productArray.size();
		productkeys = new String[size];
		productvalues = new String[size];
		for (int i = 0; i < size; i++) {
			VehicleProductInfoV2Bean.SeriesInfo productInfo = productArray.get(i);
			productkeys[i] = productInfo.id;
			productvalues[i] = productInfo.name;
		}
		productNameAdapter = drop_productName.new DropDownListAdapter(productkeys, productvalues);
		drop_productName.setDropDownListAdapter(productNameAdapter);
		drop_productName.setDropItemClickListener2(this);
		try {
			// Restoring: the saved productId is reselected and its displacementList is taken; if
			// several entries share the id, the last match wins.
			if (isNeedProductName) {
				String productId = basicProperty.getString("productId");
				VehicleProperty.setValue(drop_productName, productId);// 车型名称
				for (VehicleProductInfoV2Bean.SeriesInfo seriesInfo : productArray) {
					if (seriesInfo.id.equals(productId)) {
						displacementList = seriesInfo.displacementList;
					}
				}
			} else {
				// After a brand change, the key the drop-down now reports becomes the product, and
				// styles are requested for it with isNeedStyleName false, so its reply clears the
				// style-derived fields. An empty product list leaves displacementList as "".
				productId = drop_productName.getKey();
				basicProperty.put("productId", drop_productName.getKey());
				basicProperty.put("productName", drop_productName.getValue());
				isNeedStyleName = false;
				getVehicleStyleNewList();
				displacementList = productArray.isEmpty() ? "" : productArray.get(0).displacementList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Product id sent by getVehicleStyleNewList.
	 */
	String productId;

	ArrayList<VehicleProductInfoV2Bean.SeriesInfo> productArray;

	/**
	 * Builds the style list with a placeholder at index 0 whose key is empty. With 3 styles, the
	 * arrays have size 4 and style j sits at index j+1, hence datelist.get(i - 1).
	 */
	private void initStyleNewList(OFBaseBean responsebean) {
		ArrayList<VehicleStyleNewListBean.StyleInfo> datelist = ((VehicleStyleNewListBean) responsebean).detail.dataList;
		int size = datelist.size() + 1;
		stylekeys = new String[size];
		stylevalues = new String[size];
		displacementHM.clear();
		transmissionTypeHM.clear();
		stylekeys[0] = "";
		stylevalues[0] = getString(R.string.init_style_new_list);
		for (int i = 1; i < size; i++) {
			VehicleStyleNewListBean.StyleInfo styleInfo = datelist.get(i - 1);

			stylekeys[i] = styleInfo.styleId;
			stylevalues[i] = styleInfo.styleName;
			displacementHM.put(styleInfo.styleId, styleInfo.displacement);
			transmissionTypeHM.put(styleInfo.styleId, styleInfo.transmissionType);
		}
		styleAdapter = drop_styleName.new DropDownListAdapter(stylekeys, stylevalues);
		drop_styleName.setDropDownListAdapter(styleAdapter);
		drop_styleName.setDropItemClickListener2(this);
		try {
			// Restoring: the saved styleId is reselected. The displacement list dialog is allowed
			// only when no style is saved, because a saved style fixes the displacement.
			if (isNeedStyleName) {
				String symbolId = basicProperty.getString("styleId");

				VehicleProperty.setValue(drop_styleName, symbolId);
				if (!TextUtils.isEmpty(symbolId)) {
					isDisplacementList = false;
				} else {
					isDisplacementList = true;
				}
			} else {
				// A new product invalidates the style, so the style fields and the displacement
				// and transmission in both the views and the JSON are cleared.
				basicProperty.put("styleId", drop_styleName.getKey());
				basicProperty.put("styleName", drop_styleName.getValue());
				tv_engineDisplacement.setText("");
				tv_transmissionType.setText("");
				basicProperty.put("engineDisplacement", "");
				basicProperty.put("transmissionType", "");
				isDisplacementList = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * List string handed to DisplacementListDialog; when it is empty, tapping displacement offers
	 * only custom entry.
	 */
	String displacementList;

	/**
	 * True when no style is chosen, which enables the displacement list dialog.
	 */
	boolean isDisplacementList;

	/**
	 * Dialog for typing a custom displacement.
	 */
	public void showDisplacementDialog() {
		final EmissionWriteDialog dialog = new EmissionWriteDialog(MyVehcileBasicEdit.this);
		final MyEditText met_customEmissions = (MyEditText) dialog.findViewById(R.id.et_input);
		final CheckBox unitT = (CheckBox) dialog.findViewById(R.id.unit);
		final TextView unitName = (TextView) dialog.findViewById(R.id.unitname);
		met_customEmissions.setHint(R.string.customemissions);
		met_customEmissions.setNumber();
		met_customEmissions.setRawInputType(InputType.TYPE_CLASS_PHONE);
		met_customEmissions.setFilters();
		// Formats to one decimal place with no grouping: "2" becomes "2.0", and "1.6" stays "1.6".
		final DecimalFormat decimalFormater = new DecimalFormat("########0.0");
		unitT.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					unitTString = "T";
					unitName.setText("T");
				} else {
					unitTString = VehicleProperty.UTIL_L;
					unitName.setText(VehicleProperty.UTIL_L);
				}
			}
		});
		((Button) dialog.findViewById(R.id.alert_dialog_CancelBtn)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 关闭软键盘
				AndroidUtils.hideSoftKeyboard(met_customEmissions);
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.alert_dialog_OkBtn)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidUtils.hideSoftKeyboard(met_customEmissions);
				String emission = met_customEmissions.getText().toString();
				if (!AndroidUtils.isStringEmpty(emission)) {
					try {
						// The screen shows the formatted number plus unitTString, while the JSON
						// gets the formatted number plus "T" only when the box is checked. Input
						// "2" unchecked stores "2.0"; checked, it stores "2.0T". If the input does
						// not parse, the exception is caught and both stay unchanged.
						tv_engineDisplacement.setText(decimalFormater.format(Float.parseFloat(emission)) + unitTString);
						basicProperty.put(
								"engineDisplacement",
								(decimalFormater.format(Float.parseFloat(emission))) + (unitT.isChecked() ? "T" : ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Keeps the text for the length test in afterTextChanged.
		temp = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Limits et_idName only: when its text is over 7 characters, the character before the cursor is
	 * removed and the cursor is restored. Other fields' text is left alone.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		editStart = et_idName.getSelectionStart();
		editEnd = et_idName.getSelectionEnd();
		// Reacts only when the changed Editable is et_idName's own text, compared by identity.
		if (s == et_idName.getText() && temp.length() > 7) {
			Toast.makeText(this, R.string.aftertextchang_msg, Toast.LENGTH_SHORT).show();
			// Removes the character just typed: a cursor at 8 deletes the range 7 to 8.
			s.delete(editStart - 1, editEnd);
			int tempSelection = editStart;
			et_idName.setText(s);
			et_idName.setSelection(tempSelection);
		}
	}

	@Override
	public void afterMyEditTextChanged(MyEditText view, String str) {

		try {
			if (view.equals(et_color)) {
				basicProperty.put("color", str);
			} else if (view.equals(et_ownerTelephone)) {
				basicProperty.put("ownerTelephone", str);
			} else if (view.equals(et_registAgency)) {
				basicProperty.put("registAgency", str);
			} else if (view.equals(et_idName)) {
				basicProperty.put("idName", str);
			} else if (view.equals(et_licensePlateNo)) {
				basicProperty.put("licensePlateNo", str);
			} else if (view.equals(et_curmile)) {
				basicProperty.put("displayDistance", str);
			} else if (view.equals(et_vin)) {
				basicProperty.put("vin", str);
			} else if (view.equals(et_engin)) {
				basicProperty.put("engineNumber", str);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(DropDownBox view, int position, String name, String key) {
		try {
			// A new brand empties displacementList right away. The product and style are replaced
			// only when the product and style replies arrive.
			if (view.equals(drop_brandName)) {
				isNeedProductName = false;
				getProducts(key);
				basicProperty.put("brandId", key);
				basicProperty.put("brandName", name);
				displacementList = "";
			} else if (view.equals(drop_productName)) {
				// productId must be set before getVehicleStyleNewList, which reads it. The
				// position indexes productArray, which matches the drop-down order.
				productId = key;
				basicProperty.put("productId", key);
				basicProperty.put("productName", name);
				basicProperty.put("engineDisplacement", "");
				isNeedStyleName = false;
				displacementList = productArray.get(position).displacementList;
				getVehicleStyleNewList();
			} else if (view.equals(drop_styleName)) {
				// An empty key is the placeholder row, so the style and its derived fields are
				// cleared and manual displacement entry is enabled again.
				if (TextUtils.isEmpty(key)) {
					basicProperty.put("styleId", drop_styleName.getKey());
					basicProperty.put("styleName", drop_styleName.getValue());
					tv_engineDisplacement.setText("");
					tv_transmissionType.setText("");
					basicProperty.put("engineDisplacement", "");
					basicProperty.put("transmissionType", "");
					isDisplacementList = true;
				} else {
					basicProperty.put("styleId", key);
					basicProperty.put("styleName", name);
					// A real style fills displacement and transmission from the maps built by
					// initStyleNewList and locks the displacement list.
					tv_engineDisplacement.setText(AndroidUtils.getFormatL(displacementHM.get(key)));
					String displayDistance = transmissionTypeHM.get(key);
					String[] transmissionTypes = getResources().getStringArray(R.array.transmissionTypesvalues);
					String transmissionType = VehicleProperty
							.getvalue(displayDistance, VehicleProperty.transmissionTypekeys, transmissionTypes);
					tv_transmissionType.setText(transmissionType);
					basicProperty.put("engineDisplacement", displacementHM.get(key));
					basicProperty.put("transmissionType", transmissionTypeHM.get(key));
					isDisplacementList = false;
				}
			} else if (view.equals(drop_fuelType)) {
				basicProperty.put("fuelType", key);
			} else if (view.equals(drop_emissionStd)) {
				basicProperty.put("emissionStd", key);
			} else if (view.equals(drop_vehicleType)) {
				basicProperty.put("vehicleType", key);
			} else if (view.equals(drop_serviceType)) {
				basicProperty.put("serviceType", key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Replies are dispatched by the thread name given to netPost.
		if (msg.threadName.equals("modVehicleProperty")) {
			CompleteTaskBean responsebean = (CompleteTaskBean) msg.responsebean;
			Intent intent = new Intent();
			// Reward details from a points task go back to the caller in the result intent, and an
			// UpTaskpointsEvent is posted.
			if (responsebean.pointsTask != null) {
				intent.putExtra("name", responsebean.pointsTask.name);
				intent.putExtra("points", responsebean.pointsTask.points);
				intent.putExtra("key", responsebean.pointsTask.key);
				EventBus.getDefault().post(new UpTaskpointsEvent());
			}
			Toast.makeText(MyVehcileBasicEdit.this, getString(R.string.savesucess), Toast.LENGTH_SHORT).show();
			MyApplication.sendRefreshCar();
			setResult(RESULT_OK, intent);
			finish();
		} else if (msg.threadName.equals("getBrandInfoV2")) {
			initBrandNames(msg.responsebean);
		} else if (msg.threadName.equals("vehicleProductInfoV2")) {// 车辆品牌型号
			initProductNames(msg.responsebean);
		} else if (msg.threadName.equals("vehicleStyleNewList")) {// 车辆车款
			initStyleNewList(msg.responsebean);
		} else if ("vehicleProperty".equals(msg.threadName)) {
			// The bean is re-serialised to JSON so one path, show, handles both loading sources.
			show(OFJsonUtil.getJsonFromObject(((VehiclePropertyBean) msg.responsebean).detail.basicProperty));
		}
	}

	@Override
	public void uiFinish(OFNetMessage msg) {
		super.uiFinish(msg);
		// Runs after any request finishes, so the first reply to arrive closes the HUD started by
		// initDictionary.
		if (mProgressHUD != null && mProgressHUD.isShowing()) {
			mProgressHUD.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_produceTime) {
			produceTimeDialog.showDate(new OFDatePicker.DateCallBack() {

				@Override
				public void onDateSet(String dateString) {
					// Dates for which compareTime against today returns true are refused, and
					// nothing is stored.
					if (TimeUtil.compareTime(dateString, currentTime, 0)) {
						Toast.makeText(MyVehcileBasicEdit.this, R.string.dateset_msg1, Toast.LENGTH_SHORT).show();
					} else {
						tv_produceTime.setText(dateString);
						try {
							basicProperty.put("produceTime", dateString);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else if (v == tv_registTime) {
			registTimeDialog.showDate(new OFDatePicker.DateCallBack() {
				@Override
				public void onDateSet(String dateString) {
					if (TimeUtil.compareTime(dateString, currentTime, 0)) {
						Toast.makeText(MyVehcileBasicEdit.this, R.string.dateset_msg2, Toast.LENGTH_SHORT).show();
					} else {
						tv_registTime.setText(dateString);
						try {
							basicProperty.put("registTime", dateString);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else if (v == edit_basic_inspectionTime) {
			ddDialog.showDate(new OFDatePicker.DateCallBack() {
				@Override
				public void onDateSet(String dateString) {
					// All three dates are parsed at midnight in yyyy-MM-dd, so the test works by
					// whole days. Today and the date 365 days ahead both pass; a day earlier or
					// later is refused.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String today = TimeUtil.getToday();// 获取当前日期
					String afterDay = TimeUtil.getAfterDay(365);// 获取当前日期一年后的日期
					try {
						Date date = simpleDateFormat.parse(dateString);
						Date date1 = simpleDateFormat.parse(today);
						Date date2 = simpleDateFormat.parse(afterDay);
						if (date.getTime() < date1.getTime() || date.getTime() > date2.getTime()) {
							Toast.makeText(MyVehcileBasicEdit.this, "请选择当前日期及之后一年内的日期", Toast.LENGTH_LONG).show();
							return;
						}
						edit_basic_inspectionTime.setText(dateString);
						try {
							basicProperty.put("vehicleAuditTime", dateString);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (v == iv_explain) {
			Intent intent = new Intent(MyVehcileBasicEdit.this, AppHelpActivity.class);
			intent.putExtra("requested_page_key", "1");
			startActivity(intent);
		} else if (v == tv_engineDisplacement) {
			// With no displacement list, a custom dialog opens that leads to showPublicDialog.
			// With a list, it opens only while no style is chosen; otherwise the tap does nothing.
			if (TextUtils.isEmpty(displacementList)) {
				CustomDialog cd = new CustomDialog(this, getString(R.string.custom_displacement));
				cd.setItemClickListener(new OpenListDialog.onItemOnclickListener() {
					@Override
					public void onItemClick(OpenListDialog.ListInfo listItem) {
						unitTString = VehicleProperty.UTIL_L;
						showPublicDialog();
					}
				});
				cd.show();
			} else {
				if (isDisplacementList) {
					DisplacementListDialog displacementListDialog = new DisplacementListDialog(this, displacementList);
					displacementListDialog.setItemClickListener(this);
					displacementListDialog.show();
				}
			}
		} else if (v == tv_transmissionType) {
			// Transmission can be picked by hand only when no style is chosen, because a style
			// supplies it.
			if (TextUtils.isEmpty(drop_styleName.getKey())) {
				VehicleTransmissionListDialog vehicleTransmissionCustomDialog = new VehicleTransmissionListDialog(this, getString(R.string.select_gearbox));
				vehicleTransmissionCustomDialog.setItemClickListener(new OpenListDialog.onItemOnclickListener() {
					@Override
					public void onItemClick(OpenListDialog.ListInfo listItem) {
						tv_transmissionType.setText(listItem.name);
						try {
							basicProperty.put("transmissionType", listItem.id);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				vehicleTransmissionCustomDialog.show();
			}
		} else if (iv_quickMarkBtn == v) {
			rcCamera();
		}
	}

	@AfterPermissionGranted(RC_CAMERA)
	public void rcCamera() {
		if (EasyPermissions.hasPermissions(this, mPermissions)) {
			toScanActivity();
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.camera_on), RC_CAMERA, mPermissions);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to EasyPermissions, which calls back onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		toScanActivity();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial leads to the settings dialog. Its result code routes back to
		// rcCamera through onActivityResult.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			String rationale = getString(R.string.camera_on);
			new AppSettingsDialog.Builder(this, rationale).setTitle(getString(tordalia.hudsdk2.R.string.setting)).setPositiveButton(getString(tordalia.hudsdk2.R.string.setting))
					.setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setRequestCode(RC_SETTINGS_CAMERA).build().show();
		}
	}

	private void toScanActivity() {
		// Request code 1000 is matched in onActivityResult.
		startActivityForResult(new Intent(this, ScanActivity.class), 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				// The scan goes into the VIN field only. basicProperty picks it up only if the
				// field's watcher reports this change.
				String result = data.getStringExtra("SCAN_RESULT");
				et_vin.setText(result);
			}
		} else if (requestCode == RC_SETTINGS_CAMERA) {
			rcCamera();
		}
	}

	@Override
	public void onItemClick(String item) {
		if (getString(R.string.custom).equals(item)) {
			unitTString = VehicleProperty.UTIL_L;
			showDisplacementDialog();
		} else {
			tv_engineDisplacement.setText(item);
			try {
				basicProperty.put("engineDisplacement", AndroidUtils.getDisFormatL(item));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works like showDisplacementDialog, but the screen shows the text as typed plus the unit
	 * while the JSON gets the formatted value: typing "2" shows "2" with the unit but stores
	 * "2.0". The put comes first, so bad input changes neither.
	 */
	public void showPublicDialog() {
		final EmissionWriteDialog dialog = new EmissionWriteDialog(this);
		final MyEditText met_customEmissions = (MyEditText) dialog.findViewById(R.id.et_input);
		final CheckBox unitT = (CheckBox) dialog.findViewById(R.id.unit);
		final TextView unitName = (TextView) dialog.findViewById(R.id.unitname);
		final DecimalFormat decimalFormater = new DecimalFormat("########0.0");
		met_customEmissions.setHint(R.string.customemissions);
		met_customEmissions.setNumber();
		met_customEmissions.setRawInputType(InputType.TYPE_CLASS_PHONE);
		met_customEmissions.setFilters();
		unitT.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					unitTString = "T";
					unitName.setText("T");
				} else {
					unitTString = VehicleProperty.UTIL_L;
					unitName.setText(VehicleProperty.UTIL_L);
				}
			}
		});

		((Button) dialog.findViewById(R.id.alert_dialog_CancelBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(met_customEmissions);
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.alert_dialog_OkBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(met_customEmissions);
				String emission = met_customEmissions.getText().toString();
				if (!AndroidUtils.isStringEmpty(emission)) {
					try {
						basicProperty.put(
								"engineDisplacement",
								(decimalFormater.format(Float.parseFloat(emission))) + (unitT.isChecked() ? "T" : ""));
						tv_engineDisplacement.setText(emission + unitTString);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows displayDistance unless it is empty, "-", "--", not an integer, or 0; in those cases
	 * currentDistance is shown. For example, "12000" is shown as it is, while "12.5" fails
	 * parseInt, leaves i at 0 and falls back.
	 */
	private void setText(String displayDistance, String currentDistance, TextView tv) {
		if (!TextUtils.isEmpty(displayDistance)) {
			if (!displayDistance.equals("-") && !displayDistance.equals("--")) {
				int i = 0;
				try {
					i = Integer.parseInt(displayDistance);
				} catch (Exception e) {
				}
				if (i == 0) {
					setValue(tv, currentDistance);// 显示数
				} else {
					setValue(tv, displayDistance);// 显示数
				}
			} else {
				setValue(tv, currentDistance);// 显示数
			}
		} else {
			setValue(tv, currentDistance);// 显示数
		}
	}

	/**
	 * Same choice as the TextView version, for the editable mileage field.
	 */
	private void setText(String displayDistance, String currentDistance, MyEditText tv) {
		if (!TextUtils.isEmpty(displayDistance)) {
			if (!displayDistance.equals("-") && !displayDistance.equals("--")) {
				int i = 0;
				try {
					i = Integer.parseInt(displayDistance);
				} catch (Exception e) {
				}
				if (i == 0) {
					setValue(tv, currentDistance);// 显示数
				} else {
					setValue(tv, displayDistance);// 显示数
				}
			} else {
				setValue(tv, currentDistance);// 显示数
			}
		} else {
			setValue(tv, currentDistance);// 显示数
		}
	}

	/**
	 * Null or blank values show the "not set" text; anything else is shown trimmed.
	 */
	private void setValue(TextView view, String value) {
		if (TextUtils.isEmpty(value) || "".equals(value.trim())) {
			view.setText(getString(R.string.no_setvalue));
		} else {
			view.setText(value.trim());
		}
	}

	private void setValue(MyEditText view, String value) {
		// For an edit field, the "not set" text becomes the field's own text rather than a hint.
		if (TextUtils.isEmpty(value) || "".equals(value.trim())) {
			view.setText(getString(R.string.no_setvalue));
		} else {
			view.setText(value.trim());
		}
	}
}
