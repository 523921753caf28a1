/*
 * Collects and confirms a vehicle's details, then submits them as a new vehicle. Brand, product
 * and style come from CarSelectActivity or from a server lookup that runs once the VIN field holds
 * 17 characters. The VIN can be typed or scanned. When an objId extra is supplied, the existing
 * vehicle's details are loaded into the form first, and leaving then offers to keep the vehicle or
 * to unbind and delete it. The ID fields (brandId, modelId, styleId, transmissionId, fuelTypeId,
 * displacementList) are shared state written by every path. Each network reply arrives in
 * uiSuccess and is routed by the tag string given to netPost.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.RecognizeVin;
import com.tordalia.app.bean.RegisterBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.scancar.ScanVinActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.BrandlistDialog;
import com.tordalia.app.ui.dialog.CustomDialog;
import com.tordalia.app.ui.dialog.DisplacementListDialog;
import com.tordalia.app.ui.dialog.EmissionWriteDialog;
import com.tordalia.app.ui.dialog.OpenListDialog;
import com.tordalia.app.ui.dialog.ProductListDialog;
import com.tordalia.app.ui.dialog.VehicleFuelTypeListDialog;
import com.tordalia.app.ui.dialog.VehicleStyleNewListDialog;
import com.tordalia.app.ui.dialog.VehicleTransmissionListDialog;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

/**
 * The several onItemClick overloads are told apart by argument type. The brand and product
 * overloads clear the selections that depend on them, and the style overload fills in displacement
 * and gearbox from the chosen style.
 */
public class NewCarAddInfoActivity extends BaseActivtiy implements View.OnClickListener, BrandlistDialog.onItemOnclickListener, ProductListDialog.onItemOnclickListener, VehicleStyleNewListDialog.onItemOnclickListener, OpenListDialog.onItemOnclickListener {
    /**
     * Request code for CarSelectActivity; its result is read in onActivityResult.
     */
    public static final int GET_VEHICLE_MODEL = 1000;
    private Button btn_add;
    /**
     * Unit suffix appended to a hand-entered displacement. The checkbox in showPublicDialog
     * switches it between "T" and VehicleProperty.UTIL_L, and because it is a field the last
     * choice carries into the next dialog.
     */
    String unitTString = VehicleProperty.UTIL_L;
    /**
     * Request code for the VIN scanner; its result fills et_frame.
     */
    public static final int GET_VIN = 1001;
    private EditText et_frame, et_idName, et_engine;
    private MyEditText et_lpno;
    private TextView tv_brand, tv_type, tv_models, et_transmission ,et_displacement;
    /**
     * An empty objId means a brand-new vehicle. A non-empty one makes initData load its details
     * and makes the back paths ask whether to keep it.
     */
    String objId = "";
    private ImageView img_sm;
    /**
     * Sent as the vehicle key in addVehicle. It comes from the intent and is replaced by the
     * vehicleProperty reply.
     */
    String vehicleId = "";
    /**
     * Fallback plate used at submit when the plate field is empty.
     */
    String licensePlateNo = "";
    private String brandId;
    private String styleId;
    /**
     * Displacement choices separated by "、". Empty means free entry only, and a style pick sets it
     * to "1" so it counts as a single value.
     */
    private String displacementList ;
    /**
     * Built on first use, then reused so its listener is attached only once.
     */
    private VehicleTransmissionListDialog vehicleTransmissionListDialog;
    /**
     * Gearbox key sent to the server; getTransmissionValue turns it into a label.
     */
    private String transmissionId;
    private String modelId;
    private TextView fueltype;
    private String fuelTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData so the views exist before any detail reply fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_add_info);
        setTitles("车辆信息确认");
        initView();
        initData();
    }

    private void initData() {
        // Only with an objId extra is the stored vehicle fetched. Otherwise objId stays "" and the
        // form starts blank apart from the default fuel.
        if(getIntent().getStringExtra("objId") != null){
            objId = getIntent().getStringExtra("objId");
            startProperty();
        }
        // These extras may be absent (null). The vehicleProperty reply overwrites vehicleId, and
        // licensePlateNo is only a fallback.
        vehicleId = getIntent().getStringExtra("vehicleId");
        licensePlateNo = getIntent().getStringExtra("licensePlateNo");
    }

    private void initView() {
        et_frame = (EditText) findViewById(R.id.et_frame);
        img_sm = (ImageView) findViewById(R.id.img_sm);
        img_sm.setOnClickListener(this);
        
        et_lpno = (MyEditText) findViewById(R.id.et_lpno);
        et_lpno.setLeftGravity(Gravity.LEFT);
        et_idName = (EditText) findViewById(R.id.et_idName);

        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_brand.setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        tv_models = (TextView) findViewById(R.id.tv_models);
        tv_models.setOnClickListener(this);
        
        et_displacement = (TextView) findViewById(R.id.et_displacement);
        et_displacement.setOnClickListener(this);
        et_transmission = (TextView) findViewById(R.id.et_transmission);
        et_transmission.setOnClickListener(this);
		
        fueltype = (TextView) findViewById(R.id.fueltype);
		/*默认的时候需要显示相应的类型*/
		fuelTypeId = "93";
		fueltype.setText(getFuelName(fuelTypeId));
		fueltype.setOnClickListener(this);
		
        et_engine = (EditText) findViewById(R.id.et_engine);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        // setText also fires this watcher. A scanned VIN or one loaded from vehicleProperty
        // therefore starts a VIN lookup too when it is 17 characters long.
        et_frame.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // a complete VIN has 17 characters
                if(s.length()==17){
                    getVin(s.toString());
                }
            }
        });
        // Same choice as onKeyDown for the back key. A new vehicle just closes; a loaded one asks
        // first.
        mActionBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(objId)){
                    finish();
                }else{
                    OFAlertDialog mDialog = new OFAlertDialog(NewCarAddInfoActivity.this);
                    mDialog.setTitles("是否保存");
                    mDialog.setMessage("已添加的设备,如设备已连接车辆,将在车辆运行后自动绑定");
                    // "Don't save" unbinds the device. uiSuccess then deletes the car and finishes
                    // once each step succeeds.
                    mDialog.setPositiveButton(R.string.str_nosave, new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            unBindEquip(objId);
                        }
                    });
                    
                    // "Save" keeps the vehicle, broadcasts a car-list refresh and closes.
                    mDialog.setNegativeButton(R.string.str_save, new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            MyApplication.sendRefreshCar();
                            finish();
                        }
                    });
                    mDialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three vehicle-type fields open the same picker, which returns brand, product and
            // style together.
            case R.id.tv_brand:
                startActivityForResult(new Intent(this, CarSelectActivity.class), GET_VEHICLE_MODEL);
                break;
            case R.id.tv_type:
                startActivityForResult(new Intent(this, CarSelectActivity.class), GET_VEHICLE_MODEL);
                break;
            case R.id.tv_models:
                startActivityForResult(new Intent(this, CarSelectActivity.class), GET_VEHICLE_MODEL);
                break;
            case R.id.et_displacement:
                // With no list, the custom dialog's only route is the free-entry dialog.
                if (TextUtils.isEmpty(displacementList)) {
                    CustomDialog customDialog = new CustomDialog(
                            this, getString(R.string.custom_displacement));
                    customDialog.setItemClickListener(new OpenListDialog.onItemOnclickListener() {
                        @Override
                        public void onItemClick(OpenListDialog.ListInfo info) {
                            showPublicDialog();
                        }
                    });
                    customDialog.show();
                } else {
                    // A single value was already written by onActivityResult or the style pick, so
                    // tapping does nothing then. Only two or more values open the list.
                    String[] split = displacementList.split("、");
                    if(split.length==1){
                    }else{
                        DisplacementListDialog displacementListDialog = new DisplacementListDialog(
                            this, displacementList);
                        displacementListDialog
                                .setItemClickListener(new DisplacementListDialog.onItemOnclickListener() {
                                    @Override
                                    public void onItemClick(String msg) {
                                        // The "custom" item opens free entry, as with no list.
                                        if (getString(R.string.custom).equals(msg)) {
                                            showPublicDialog();
                                        } else {
                                            et_displacement.setText(msg);
                                        }
                                    }
                                });
                        displacementListDialog.show();
                    }
                }
                break;
            case R.id.et_transmission:
            	// the gearbox is only chosen by hand when no style supplies it
            	if(!AndroidUtils.isStringEmpty(styleId)){
            		break;
            	}
                // The listener stores both the shown label and the key that submit checks.
                if(vehicleTransmissionListDialog == null){
                    vehicleTransmissionListDialog = new VehicleTransmissionListDialog(
                            this, getString(R.string.select_gearbox));
                    vehicleTransmissionListDialog
                            .setItemClickListener(new OpenListDialog.onItemOnclickListener() {
                                @Override
                                public void onItemClick(OpenListDialog.ListInfo info) {
                                    et_transmission.setText(info.name);
                                    transmissionId = info.id;
                                }
                            });
                }
                vehicleTransmissionListDialog.show();
                break;
            case R.id.btn_add:
                // Validates the form and posts addVehicle if every required field is set.
                getVehicleInfo();
                break;
			case R.id.fueltype:
			{
				// Passing this sends the choice to the OpenListDialog overload of onItemClick.
				VehicleFuelTypeListDialog mFuelDialog = new VehicleFuelTypeListDialog(this, getResources().getString(R.string.selectOilType));
				mFuelDialog.setItemClickListener(this);
				mFuelDialog.show();
			}
                break;
			
            case R.id.img_sm:
                // The scanner returns under GET_VIN with the text in "SCAN_RESULT".
                ScanVinActivity.toScanVinActivity(this, GET_VIN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier selections stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_VEHICLE_MODEL) {
                String vehicleBrand = data.getStringExtra("vehicleBrand");
                String vehicleStyle = data.getStringExtra("vehicleStyle");
                String vehicleProduct = data.getStringExtra("vehicleProduct");
                tv_brand.setText(vehicleBrand);
                // The product name goes into tv_type and the style name into tv_models, the same
                // pairing used by every other path that fills them.
                tv_type.setText(vehicleProduct);
                tv_models.setText(vehicleStyle);
                brandId = data.getStringExtra("brandId");
                modelId = data.getStringExtra("productId");
                styleId = data.getStringExtra("styleId");
                displacementList =data.getStringExtra("displacement");
                transmissionId = data.getStringExtra("transmissionId");
                // With a style, the picker's gearbox key is shown as a label. Without one, the
                // gearbox is cleared, which forces a manual pick since the transmission dialog
                // opens only when styleId is empty.
                if(!TextUtils.isEmpty(styleId)){
                	et_transmission.setText(getTransmissionValue(transmissionId));
                }else{
                	transmissionId = "";
                	et_transmission.setText("");
                }
                
                // Example: "1.6" has one item and shows "1.6L". "1.5、1.8" has two, so the field is
                // cleared and a tap opens the list.
                if(!TextUtils.isEmpty(displacementList)){
                    String[] split = displacementList.split("、");
                    if(split.length==1){
                        et_displacement.setText(split[0]+"L");
                    }else{
                        et_displacement.setText("");
                    }
                }else{
                    et_displacement.setText("");
                }
                
            }else if(requestCode == GET_VIN){
                // Writing into et_frame lets the watcher start a VIN lookup for a 17-character
                // scan.
                String scanResult = data.getStringExtra("SCAN_RESULT");
                if(!TextUtils.isEmpty(scanResult)){
                    et_frame.setText(scanResult);
                }
            }
        }
    }
    
    /**
     * Keys "0" to "3" name specific gearboxes. Any other key, including null or "", falls through
     * to the AMT label. Example: "2" gives the CVT string.
     */
    public String getTransmissionValue(String idString) {
        if ("0".equals(idString)) {
            return getResources().getString(R.string.AT);
        } else if ("1".equals(idString)) {
            return getResources().getString(R.string.MT);
        } else if ("2".equals(idString)) {
            return getResources().getString(R.string.CVT);
        } else if ("3".equals(idString)) {
            return getResources().getString(R.string.DSG);
        } else {
            return getResources().getString(R.string.AMT);
        }
    }
	
	/**
	 * Only "0", "90" and "93" have their own labels. Every other id, null included, gets the
	 * nineSevenOil string.
	 */
	public String getFuelName(String typeId){
		if ("0".equals(typeId)) {
			return getResources().getString(R.string.zeroOil);
		} else if ("90".equals(typeId)) {
			return getResources().getString(R.string.nineZeroOil);
		}else if ("93".equals(typeId)) {
			return getResources().getString(R.string.nineThreeOil);
		} else {
			return getResources().getString(R.string.nineSevenOil);
		}
		
	}

	/**
	 * Fuel dialog callback. The id stored here is what submit checks and sends.
	 */
	@Override
	public void onItemClick(OpenListDialog.ListInfo info) {
		fueltype.setText(info.name);
		fuelTypeId = info.id;
	}

	@Override
	public void onItemClick(BrandBean.BrandInfo info) {
	    tv_brand.setText(info.name);
        brandId = info.id;
        tv_models.setText("");
        modelId = "";
        tv_type.setText("");
        transmissionId = "";
        et_transmission.setText("");
        displacementList = "";
        et_displacement.setText("");
        fuelTypeId = "";
        fueltype.setText("");
	}

	@Override
	public void onItemClick(ProductListDialog.ProductInfo info) {
		tv_type.setText(info.productName);
        modelId = info.productId;
        tv_models.setText("");
        displacementList = info.displacementList;
        et_displacement.setText("");
        transmissionId = "";
        et_transmission.setText("");
        fuelTypeId = "";
        fueltype.setText("");
	}

    @Override
    public void onItemClick(com.tordalia.app.ui.dialog.VehicleStyleNewListDialog.ProductInfo info) {
        tv_models.setText(info.styleName);
        styleId = info.styleId;
        displacementList = "1";
        et_displacement.setText(info.displacement);
        et_transmission.setText(getTransmissionValue(info.transmissionType));
        transmissionId = info.transmissionType;
    }

    /**
     * Free-entry dialog for displacement. OK appends the current unit, so "1.6" becomes "1.6L", or
     * "1.6T" with the box checked. Empty input leaves the field unchanged.
     */
    public void showPublicDialog() {
        final EmissionWriteDialog dialog = new EmissionWriteDialog(this);;
        final MyEditText et_customEmissions = (MyEditText) dialog
                .findViewById(R.id.et_input);
        final CheckBox unitCheckBox = (CheckBox) dialog.findViewById(R.id.unit);
        final TextView unitName = (TextView) dialog.findViewById(R.id.unitname);
        et_customEmissions.setHint(R.string.customemissions);
        et_customEmissions.setNumber();
        et_customEmissions.setRawInputType(InputType.TYPE_CLASS_PHONE);
        et_customEmissions.setFilters();
        unitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // Writes both the shared suffix and the label beside the input so they always
                // agree.
                if (isChecked) {
                    unitTString = "T";
                    unitName.setText("T");
                } else {
                    unitTString = VehicleProperty.UTIL_L;
                    unitName.setText(VehicleProperty.UTIL_L);
                }
            }
        });
        Button alert_dialog_CancelBtn = (Button) dialog
                .findViewById(R.id.alert_dialog_CancelBtn);
        alert_dialog_CancelBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The keyboard is hidden before dismissing so it does not stay up over the form.
                hideKeyboard(et_customEmissions);
                dialog.dismiss();
            }
        });
        Button alert_dialog_OkBtn = (Button) dialog
                .findViewById(R.id.alert_dialog_OkBtn);
        alert_dialog_OkBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                hideKeyboard(et_customEmissions);
                String etData = et_customEmissions.getText().toString();
                if(!AndroidUtils.isStringEmpty(etData)){
                    et_displacement.setText(etData + unitTString);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * Checks run in order: VIN, brand, product, displacement, gearbox, fuel. The first failure
     * shows its message and returns before any progress indicator or request.
     */
    private void getVehicleInfo() {

        if (TextUtils.isEmpty(et_frame.getText().toString())) {
            showToast(getResources().getString(R.string.vehicleframe) + "!");
            return;
        }
        
		/*判断类型*/
		if(TextUtils.isEmpty(brandId)){
			showToast(getResources().getString(R.string.selectCarBrand));
			return;
		}
		
		if(TextUtils.isEmpty(modelId)){
			showToast(getResources().getString(R.string.selectCarStyle));
			return;
		}
		
		if(TextUtils.isEmpty(styleId)){
			// A missing style is sent as "" rather than null; brand and product are the only type
			// fields required.
			styleId ="";
		}
		
		//排量
		if (TextUtils.isEmpty(et_displacement.getText().toString())) {
			Toast.makeText(this, getString(R.string.select_delivery),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		if(TextUtils.isEmpty(transmissionId)){
			Toast.makeText(this, getString(R.string.select_gearbox),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		if(TextUtils.isEmpty(fuelTypeId)){
			showToast(getResources().getString(R.string.selectOilType));
			return;
		}
		

		// The progress tag matches the netPost tag so that request's progress is tied to its
		// reply.
		showProgressHUD("", "addVehicle");
		String plate = et_lpno.getText().toString();
		if(TextUtils.isEmpty(plate)){
		    // An empty plate field, as after a plate containing 临 was blanked, falls back to the
		    // plate passed in the intent.
		    plate = licensePlateNo;
		}
        // The displacement text, unit suffix included, passes through AndroidUtils.getDisFormatL
        // before it is sent. The reply is parsed as RegisterBean.
        netPost("addVehicle", PackagePostData.addNewVehicle(vehicleId, et_frame.getText().toString(),
        		plate, et_idName.getText().toString(), brandId, modelId, styleId,
        		AndroidUtils.getDisFormatL(et_displacement.getText().toString()), transmissionId, fuelTypeId, et_engine.getText()
                        .toString()),
                RegisterBean.class);
    }
    
    public void startProperty(){
        // Loads the stored vehicle named by objId.
        getVehicleDetail(objId);
    }
    
    public void getVehicleDetail(String objId) {
        // The reply is tagged "vehicleProperty" and filled into the form by uiSuccess.
        showProgressHUD("", "vehicleProperty");
        netPost("vehicleProperty",
                PackagePostData.vehicleProperty(objId), VehiclePropertyBean.class);
    }

    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        String threadName = msg.threadName;

        if ("vehicleProperty".equals(threadName)) {
            VehiclePropertyBean responsebean = (VehiclePropertyBean) msg.responsebean;
            vehicleId = responsebean.detail.basicProperty.vehicleId;
            // Setting the VIN fires the watcher, so a 17-character VIN also starts a lookup whose
            // reply may overwrite the type fields loaded here.
            et_frame.setText(responsebean.detail.basicProperty.vin);
            // Plates containing 临 are blanked so the user types a real plate.
            if(responsebean.detail.basicProperty.licensePlateNo.contains("临")){
                et_lpno.setText("");
            }else{
                et_lpno.setText(responsebean.detail.basicProperty.licensePlateNo);
            }
            et_idName.setText(responsebean.detail.basicProperty.idName);

            tv_brand.setText(responsebean.detail.basicProperty.brandName);
            brandId = responsebean.detail.basicProperty.brandId;
            tv_type.setText(responsebean.detail.basicProperty.productName);
            modelId = responsebean.detail.basicProperty.productId;
            tv_models.setText(responsebean.detail.basicProperty.styleName);
            styleId = responsebean.detail.basicProperty.styleId;
            
            // The raw key is kept for submit, and its label is looked up in the parallel key and
            // value arrays.
            String transmissionKey = responsebean.detail.basicProperty.transmissionType;
            String[] transmissionTypesvalues = getResources().getStringArray(R.array.transmissionTypesvalues);
            String transmission = VehicleProperty.getvalue(
                    transmissionKey, VehicleProperty.transmissionTypekeys,
                    transmissionTypesvalues);
            et_transmission.setText(transmission);
            transmissionId = transmissionKey;
            
            // Same key-to-label lookup as the gearbox, but with the fuel arrays.
            String fueltypeKey = responsebean.detail.basicProperty.fuelType;
            String[] fueltypeValus = getResources().getStringArray(R.array.fuelTypevalues);
            String fuel = VehicleProperty.getvalue(
            		fueltypeKey, VehicleProperty.fuelTypekeys,
            		fueltypeValus);
           fueltype.setText(fuel);
           fuelTypeId = fueltypeKey;
           et_displacement.setText(responsebean.detail.basicProperty.engineDisplacement);
            et_engine.setText(responsebean.detail.basicProperty.engineNumber);
        } else if("carRemoveBind".equals(threadName)){
            // Unbinding succeeded, so the vehicle itself is deleted next.
            delCar(objId);
        } else if("carDelete".equals(threadName)){
            // The unbind-then-delete chain ends by closing the screen.
            finish();
        } else if("getCarInfoFromVin".equals(threadName)){
            RecognizeVin recognizeVin = (RecognizeVin) msg.responsebean;
            // A lookup with no detail leaves the form untouched.
            if(recognizeVin.detail!=null){
                brandId = recognizeVin.detail.brandId;
                modelId = recognizeVin.detail.productId;
                styleId = recognizeVin.detail.styleId;
                tv_brand.setText(recognizeVin.detail.brandName);
                tv_type.setText(recognizeVin.detail.productName);
                tv_models.setText(recognizeVin.detail.styleName);
                // Values already carrying "T" are shown as they are. Others get "L", so "2.0"
                // shows as "2.0L".
                if(recognizeVin.detail.engineDisplacement.contains("T")){
                       et_displacement.setText(recognizeVin.detail.engineDisplacement);
                }else{
                    et_displacement.setText(recognizeVin.detail.engineDisplacement+"L");
                }
               
                
                // This replaces any gearbox or fuel chosen earlier with the recognised values.
                String transmissionKey = recognizeVin.detail.transmissionType;
                String[] transmissionTypesvalues = getResources().getStringArray(R.array.transmissionTypesvalues);
                String transmission = VehicleProperty.getvalue(
                        transmissionKey, VehicleProperty.transmissionTypekeys,
                        transmissionTypesvalues);
                et_transmission.setText(transmission);
                transmissionId = transmissionKey;
                
                
                String fueltypeKey = recognizeVin.detail.fuelType;
                String[] fueltypeValus = getResources().getStringArray(R.array.fuelTypevalues);
                String fuel = VehicleProperty.getvalue(
                		fueltypeKey, VehicleProperty.fuelTypekeys,
                		fueltypeValus);
                fueltype.setText(fuel);
                fuelTypeId = fueltypeKey;
                
            }
        }
        // A separate if rather than part of the chain. Only result 0 closes the screen; any other
        // result leaves the form open for another try.
        if ("addVehicle".equals(threadName)) {
            RegisterBean bean = (RegisterBean) msg.responsebean;
            if (bean.result == 0) {
                showToast("成功");
                MyApplication.sendRefreshCar();
                finish();
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This mirrors the action bar back button. Only the back key is consumed; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same choice as the action bar back button.
            if(TextUtils.isEmpty(objId)){
                finish();
            }else{
                OFAlertDialog mDialog = new OFAlertDialog(NewCarAddInfoActivity.this);
                mDialog.setTitles("是否保存");
                mDialog.setMessage("已添加的设备,如设备已连接车辆,将在车辆运行后自动绑定");
                mDialog.setPositiveButton(R.string.str_nosave, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        unBindEquip(objId);
                    }
                });
                
                mDialog.setNegativeButton(R.string.str_save, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        MyApplication.sendRefreshCar();
                        finish();
                    }
                });
                mDialog.show();
            }
            // Returning true stops the default back handling, which would close without asking.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void unBindEquip(String objId) {
        // No response class is passed. On success uiSuccess moves on to delCar.
        netPost("carRemoveBind", PackagePostData.unBindDeviceVehicle(objId, null), null);
        showProgressHUD(getString(R.string.carRemoveBind), "carRemoveBind");
    }
    
    public void delCar(String objId) {
        // On success uiSuccess finishes the activity.
        netPost("carDelete", PackagePostData.delVehicle(objId), null);
        showProgressHUD(getString(R.string.carDel), "carDelete");
    }
    
    public void getVin(String vin) {
        // Called from the VIN watcher; the reply fills brand, product, style, displacement,
        // gearbox and fuel.
        showProgressHUD("", "getCarInfoFromVin");
        netPost("getCarInfoFromVin", PackagePostData.getCarInfoFromVin(vin), RecognizeVin.class);
    }
}
