/*
 * Shows one car's details and the binding state of its OBD device and its assist device, starting
 * from a CarInfo passed under "data_key". onCreate asks for the assist-device relation, and
 * onStart asks for the vehicle properties each time the screen becomes visible. All replies come
 * back through uiSuccess, matched by the thread name given to netPost. uiSuccess updates the
 * labels, carinfo.isBind and relateBean, then re-checks whether delete may be offered. Taps can
 * unbind or bind either device, delete the car, or open the detail screens. carDataChange makes
 * onDestroy broadcast a car-list refresh.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.GetCurrentServicePeriodBean;
import com.tordalia.app.bean.GetDeviceAssistRelateBean;
import com.tordalia.app.bean.UnlinkTrackerBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;

public class VehicleAllDetailActivity extends BaseActivtiy implements View.OnClickListener {
	TextView				vBrandName;
	TextView				vProductName;
	TextView				vStyleName;
	TextView				vlpno;
	TextView				vObdStatus;
	TextView				vServiceText, vCarDeviceStatus, vObdDeviceText;
	View					vSaleInfo, vInsuranceInfo, vMaintainInfo, vRepairInfo, vDelete, vMoreInfo;
	/**
	 * The car this screen shows; uiSuccess rewrites its isBind from replies, so it is local state
	 * and not just the passed-in value.
	 */
	CarInfo					carinfo;
	public static final int	xxxx	= 1;
	public static final int	xxxx2	= 2;
	/**
	 * Last assist-device relation reply; it stays null until getDeviceAssistRelate answers, and
	 * while null carDeviceLogic ignores taps on the assist-device row.
	 */
	GetDeviceAssistRelateBean relateBean;
    /**
     * Set after a successful delete or OBD unbind so that onDestroy tells the rest of the app to
     * reload its cars.
     */
    boolean carDataChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_all_detail);
		setTitles(R.string.my_car);
		// init must run first because initData writes into the views that init looks up.
		init();
        initData();
	}

    private void initData() {
        // If the extra is missing, no request is sent, the labels keep their layout defaults, and
        // getVehicleDetail and queryService return early.
        carinfo = getIntent().getParcelableExtra("data_key");
        if (carinfo != null) {
            getDeviceAssistRelate(carinfo.objId);
            vObdStatus.setText(carinfo.isBinded() ? "已绑定" : "添加");
            vObdDeviceText.setText(carinfo.deviceId);
            // Initial period comes from the passed car; a getCurrentServicePeriod reply later
            // replaces it, and an OBD unbind clears it.
            updateDate(carinfo.contractStartDate, carinfo.contractEndDate);
        }
    }

    private void updateDate(String start, String end) {
        // Both ends are required; start S and end E show as "S至E", and if either is empty the text
        // is blank.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            vServiceText.setText(start + "至" + end);
        } else {
            vServiceText.setText("");
        }
    }

	private void getDeviceAssistRelate(String vid) {
		String postData = PackagePostData.getDeviceAssistRelate(vid);
		showProgressHUD("");
		netPost("getDeviceAssistRelate", postData, GetDeviceAssistRelateBean.class, vid);
	}

    /** The car can only be deleted when neither an OBD device nor an assist device is bound. */
    private void updateDeleteStatus() {
        if (carinfo.isBinded() || (relateBean != null && !TextUtils.isEmpty(relateBean.detail.deviceId))) {
            vDelete.setVisibility(View.GONE);
        } else {
            vDelete.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Dispatch key is the thread name passed to netPost; "carDelete" and "vehicleProperty" are
		// compared case-sensitively, the rest ignore case.
		if("getDeviceAssistRelate".equalsIgnoreCase(msg.threadName)){
			relateBean = (GetDeviceAssistRelateBean) msg.responsebean;
			if (!TextUtils.isEmpty(relateBean.detail.deviceId)) {
				vCarDeviceStatus.setText("已绑定");
			} else {
				vCarDeviceStatus.setText("添加");
			}
            updateDeleteStatus();
		} else if ("vehicleUnlinkTracker".equalsIgnoreCase(msg.threadName)) {
            UnlinkTrackerBean bean = (UnlinkTrackerBean) msg.responsebean;
            // Status "1" is treated as success: the local device id is cleared so the next tap on
            // the assist row offers binding instead of unlinking. Any other status toasts the
            // server note and keeps the state as it was.
            if ("1".equalsIgnoreCase(bean.detail.unLinkStatus)) {
                if (relateBean != null)
                    relateBean.detail.deviceId = "";
                vCarDeviceStatus.setText("添加");
            } else {
                Toast.makeText(this, bean.detail.note, Toast.LENGTH_SHORT).show();
            }
            updateDeleteStatus();
        } else if ("carDelete".equals(msg.threadName)) {
			// The flag is set before finish so that onDestroy, which runs after it, sends the
			// refresh.
			showToast(getString(R.string.delSuss));
            carDataChange = true;
			finish();
		} else if ("carRemoveBind".equalsIgnoreCase(msg.threadName)) {
            // The OBD flag is cleared locally instead of fetched again; the service period is
            // blanked because the service row only reacts while the car is bound.
            carinfo.isBind = 0;
            vObdStatus.setText(carinfo.isBinded() ? "已绑定" : "添加");
            vObdDeviceText.setText("");
            carDataChange = true;
            updateDate("", "");
            updateDeleteStatus();
		} else if ("getCurrentServicePeriod".equalsIgnoreCase(msg.threadName)) {
			GetCurrentServicePeriodBean currentServicePeriodBean = (GetCurrentServicePeriodBean) msg.responsebean;
			updateDate(currentServicePeriodBean.detail.contractStartDate, currentServicePeriodBean.detail.contractEndDate);
		} else if ("vehicleProperty".equals(msg.threadName)) {
            VehiclePropertyBean vehiclePropertyBean = (VehiclePropertyBean) msg.responsebean;
            // This reply decides OBD binding: a non-empty deviceId sets isBind to 1 and fetches
            // the service period, and an empty one sets it to 0. Because onStart sends this
            // request, coming back from NewCarAddActivity refreshes the binding.
            String deviceId = vehiclePropertyBean.detail.basicProperty.deviceId;
            // A blank brand or product shows a prompt to complete the car info, while a blank
            // style or plate shows an empty field through setValue.
            if (TextUtils.isEmpty(vehiclePropertyBean.detail.basicProperty.brandName)) {
                vBrandName.setText("车辆信息待完善");
            } else {
                setValue(vBrandName, vehiclePropertyBean.detail.basicProperty.brandName);
            }
            if (TextUtils.isEmpty(vehiclePropertyBean.detail.basicProperty.productName)) {
                vProductName.setText("车辆信息待完善");
            } else {
                setValue(vProductName, vehiclePropertyBean.detail.basicProperty.productName);
            }
            setValue(vStyleName, vehiclePropertyBean.detail.basicProperty.styleName);
            setValue(vlpno, vehiclePropertyBean.detail.basicProperty.licensePlateNo);
            if (!TextUtils.isEmpty(deviceId)) {
            	carinfo.isBind = 1;
            	queryService();
                vObdDeviceText.setText(deviceId);
            } else {
                carinfo.isBind = 0;
                vObdDeviceText.setText("");
            }
            vObdStatus.setText(carinfo.isBinded() ? "已绑定" : "添加");
            updateDeleteStatus();
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carDataChange) {
            MyApplication.sendRefreshCar();
        }
    }

    /**
     * Removes the car from the cached private car list and keeps the stored default pointing at a
     * car. For example, with cars [A, B, C] and default index 2, deleting A stores index 1. If the
     * deleted car was the default and at least one car remains, the first car becomes the default;
     * otherwise the default object id is blanked. The refresh is posted 5000 ms later even when
     * the list was null or empty.
     */
    public void deletePreferenceData(CarInfo data) {
        SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
        int delIndex = 0;
        if (MyApplication.getPref().privateCars != null && MyApplication.getPref().privateCars.size() > 0) {
            for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
                if (data.objId.equals(MyApplication.getPref().privateCars.get(i).objId)) {
                    delIndex = i;
                    MyApplication.getPref().privateCars.remove(delIndex);
                    if (delIndex < MyApplication.getPref().defalutPriIndex) {
                        editor.putInt("defaultPrivIndex", MyApplication.getPref().defalutPriIndex - 1);
                    } else if (delIndex == MyApplication.getPref().defalutPriIndex) {
                        if (MyApplication.getPref().privateCars.size() > 0) {
                            editor.putInt("defaultPrivIndex", 0);
                            editor.putString("defaultPrivObjId", MyApplication.getPref().privateCars.get(0).objId);
                        } else {
                            editor.putString("defaultPrivObjId", "");
                        }
                    }
                }
            }

            // Written back only when the cached list was non-null and non-empty; commit stores it
            // synchronously before the delayed refresh is posted.
            editor.putString("mycars", OFJsonUtil.getJsonFromObject(MyApplication.getPref().privateCars));
            editor.commit();
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MyApplication.sendRefreshCar();
            }
        }, 5000);
    }

	/**
	 * A null or empty value clears the view, so text from an earlier reply never stays.
	 */
	private void setValue(TextView v, String value) {
		if (!TextUtils.isEmpty(value)) {
			v.setText(value);
		} else {
			v.setText("");
		}
	}

	private void init() {
		vBrandName = (TextView) findViewById(R.id.basic_brandName);
		vProductName = (TextView) findViewById(R.id.basic_productName);
		vStyleName = (TextView) findViewById(R.id.basic_styleName);
		vlpno = (TextView) findViewById(com.tordalia.vhr.R.id.lpno);
		vObdStatus = (TextView) findViewById(R.id.obdStatus);
		vServiceText = (TextView) findViewById(R.id.serviceText);
		vCarDeviceStatus = (TextView) findViewById(R.id.carDeviceStatus);
		vSaleInfo = findViewById(R.id.saleInfo);
		vInsuranceInfo = findViewById(R.id.insuranceInfo);
		vMaintainInfo = findViewById(R.id.maintainInfo);
		vRepairInfo = findViewById(R.id.repairInfo);
		vDelete = findViewById(R.id.delete_btn);
		vMoreInfo = findViewById(R.id.moreInfoLayout);
		vObdDeviceText = (TextView) findViewById(R.id.vObdDeviceText);
		// The OBD, assist-device and service rows are looked up below without fields, because only
		// their clicks are used.
		vMoreInfo.setOnClickListener(this);
		vInsuranceInfo.setOnClickListener(this);
		vSaleInfo.setOnClickListener(this);
		vMaintainInfo.setOnClickListener(this);
		vRepairInfo.setOnClickListener(this);
		vDelete.setOnClickListener(this);
        findViewById(R.id.obdLayout).setOnClickListener(this);
        findViewById(R.id.carDeviceLayout).setOnClickListener(this);
        findViewById(R.id.serviceLayout).setOnClickListener(this);
	}

	/**
	 * Starts this screen with the car stored under "data_key", the key initData reads.
	 */
	public static void Instance(Context ctx,CarInfo carInfo) {
		Intent intent = new Intent(ctx, VehicleAllDetailActivity.class);
		intent.putExtra("data_key", carInfo);
		ctx.startActivity(intent);
	}

	/**
	 * Assist-device unlink confirmation; only the positive button sends the request, and the
	 * negative button just closes the dialog.
	 */
	private void unLinkTracker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否解绑").setMessage("解绑后将无法享受智能终端提供的功能和服务,你确认要这样做吗?").setPositiveButton("确认解绑", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				vehicleUnlinkTracker();
				dialog.dismiss();
			}
		}).setNegativeButton("我再想想", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void vehicleUnlinkTracker() {
		if (carinfo != null) {
			String postData = PackagePostData.vehicleUnlinkTracker(MyApplication.getPref().userId, carinfo.objId, "");
			showProgressHUD("");
			netPost("vehicleUnlinkTracker", postData, UnlinkTrackerBean.class);
		}
	}

	public void delCar() {
		// No response class is given; uiSuccess reacts to "carDelete" by name alone.
		netPost("carDelete", PackagePostData.delVehicle(carinfo.objId), null);
		showProgressHUD(getString(R.string.carDel), "carDelete");
	}

	private void deleteCar() {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(getString(R.string.carDel));
		// The confirmation message ends with the car's plate number.
		dialog.setMessage(getString(R.string.sureDelCar) + carinfo.lpno);
		dialog.setPositiveButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delCar();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The three info rows open MyVehicleDetailActivity with an info_kind, and maintenance and
		// repair open ServiceDetailActivity with "2" and "1" respectively.
		switch (v.getId()) {
		case R.id.moreInfoLayout:
			intent = new Intent(this, MyVehicleDetailActivity.class);
			intent.putExtra("objId", carinfo.objId);
			intent.putExtra("info_kind", "baseinfo");
			startActivity(intent);
			break;
		case R.id.saleInfo:
			intent = new Intent(this, MyVehicleDetailActivity.class);
			intent.putExtra("objId", carinfo.objId);
			intent.putExtra("info_kind", "saleinfo");
			startActivity(intent);
			break;
		case R.id.insuranceInfo:
			intent = new Intent(this, MyVehicleDetailActivity.class);
			intent.putExtra("objId", carinfo.objId);
			intent.putExtra("info_kind", "insuranceinfo");
			startActivity(intent);
			break;
		case R.id.maintainInfo:
			intent = new Intent(this, ServiceDetailActivity.class);
			intent.putExtra("data", "2");
			intent.putExtra("objId", carinfo.objId);
			startActivity(intent);
			break;
		case R.id.repairInfo:
			intent = new Intent(this, ServiceDetailActivity.class);
			intent.putExtra("data", "1");
			intent.putExtra("objId", carinfo.objId);
			startActivity(intent);
			break;
		case R.id.delete_btn:
			deleteCar();
			break;
		case R.id.obdLayout:
		    bindLogic();
			break;
        case R.id.carDeviceLayout:
            carDeviceLogic();
            break;
        case R.id.serviceLayout:
            // The service row does nothing unless the OBD device is bound; the car is handed over
            // through MyApplication.putToTransfer instead of the intent.
            if (carinfo.isBinded()) {
                MyApplication.putToTransfer("carInfo", reNew());
                Intent serviceIntent = new Intent(this, CarSetHasActivity.class);
                startActivity(serviceIntent);
            }
            break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so bindings made on other screens show when the
		// user returns.
		getVehicleDetail();
	}

	/**
	 * Called from the vehicleProperty reply only when a device id is present.
	 */
	public void queryService() {
	    if (carinfo == null) {
	        return;
	    }
		String postData = PackagePostData.getCurrentServicePeriod(carinfo.objId);
		netPost("getCurrentServicePeriod", postData, GetCurrentServicePeriodBean.class);
	}

    /**
     * Numeric flags become strings by concatenation, for example isBind 1 becomes "1".
     */
    private VehicleBean.Vehicle reNew() {
        VehicleBean.Vehicle vehicleDetail = new VehicleBean.Vehicle();
        vehicleDetail.objId = carinfo.objId;
        vehicleDetail.idName = carinfo.idName;
        vehicleDetail.lpno = carinfo.lpno;
        vehicleDetail.isbind = carinfo.isBind + "";
        vehicleDetail.ispublic = carinfo.ispublic + "";
        vehicleDetail.invisibleStatus = carinfo.invisibleStatus + "";
        vehicleDetail.serviceTypeDesc = carinfo.serviceTypeDesc;
        vehicleDetail.vehiclePhone = carinfo.curUserPhone;
        return vehicleDetail;
    }

    /**
     * Bound assist device leads to the unlink prompt; unbound leads to BindRecorderActivity with
     * request code 16, whose result onActivityResult handles.
     */
    private void carDeviceLogic() {
        if (relateBean != null) {
            if (!TextUtils.isEmpty(relateBean.detail.deviceId)) {
                unLinkTracker();
            } else {
                Intent intent = new Intent(this, BindRecorderActivity.class);
                intent.putExtra(CarListAdapter.CAR_INFO, carinfo.objId);
                startActivityForResult(intent, 16);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 16 matches carDeviceLogic; the returned "data_key" becomes the device id locally
        // without a new relation request.
        if (resultCode == RESULT_OK && requestCode == 16) {
            String deviceId = data.getStringExtra("data_key");
            if (relateBean != null) {
                relateBean.detail.deviceId = deviceId;
                vCarDeviceStatus.setText("已绑定");
                updateDeleteStatus();
            }
        }
    }

    /**
     * Bound OBD leads to a confirmation and then unBindEquip; unbound opens NewCarAddActivity, and
     * onStart then refreshes the state.
     */
    private void bindLogic() {
        if (carinfo.isBinded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("是否解绑").setMessage("解绑后将无法享受智能终端提供的功能和服务，你确认要这样做吗?").setPositiveButton("确认解绑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unBindEquip(carinfo.objId);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("我再想想", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            NewCarAddActivity.startAc(this, carinfo.objId, 1);
        }
    }

	public void unBindEquip(String objId) {
		// The reply is handled by name in the "carRemoveBind" branch of uiSuccess, which clears
		// the binding locally.
		netPost("carRemoveBind", PackagePostData.unBindDeviceVehicle(objId, null), null);
		showProgressHUD(getString(R.string.carRemoveBind), "carRemoveBind");
	}

    /**
     * Replaces the matching cached car at the same index so order and the default index stay
     * valid. It saves with apply, which does not wait for the write, and refreshes at once, unlike
     * the delayed refresh in deletePreferenceData.
     */
    public void updatePreferenceData(CarInfo data) {
        SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
        for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
            if (data.objId.equals(MyApplication.getPref().privateCars.get(i).objId)) {
                MyApplication.getPref().privateCars.remove(i);
                MyApplication.getPref().privateCars.add(i, data);
            }
        }
        editor.putString("mycars", OFJsonUtil.getJsonFromObject(MyApplication.getPref().privateCars));
        editor.apply();
        MyApplication.sendRefreshCar();
    }

    public void getVehicleDetail() {
        if (carinfo == null) {
            return;
        }
        String postData = PackagePostData.vehicleProperty(carinfo.objId);
        netPost("vehicleProperty", postData, VehiclePropertyBean.class);
    }
}
