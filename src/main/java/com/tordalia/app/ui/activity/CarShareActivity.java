/*
 * Lets the user publish the default car for shared use with a chosen service type and a free-text
 * description. On creation it requests the service-type list, and the response fills the
 * single-choice list. The commit button sends the share request for the default car. The result
 * message comes back through uiSuccess, which tells the two responses apart by thread name. On a
 * successful share it updates the cached default car and the stored car list, returns the awarded
 * points task to the caller and closes.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.ServiceTypedapter;
import com.tordalia.app.bean.CompleteTaskBean;
import com.tordalia.app.bean.VehicleServiceTypeListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.OFJsonUtil;

/**
 * 顺风车，私家车分时共享
 */
public class CarShareActivity extends BaseActivtiy {
	private EditText et_publicInfo;
	private ListView mListView;
	/**
	 * Null until a list row is tapped or the commit fallback picks the first type.
	 */
	private VehicleServiceTypeListBean.ServiceType selectType;
	private ArrayAdapter<VehicleServiceTypeListBean.ServiceType> adapter;
	/**
	 * Null until the type-list response arrives; both the row click handler and the commit
	 * fallback read its dataList.
	 */
	VehicleServiceTypeListBean vehicleServiceTypeListBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_car);
		initView();
		getVehicleServiceTypeList();
	}

	private void initView() {
		setTitles(getResources().getString(R.string.vehicle_share));
		// If no type is selected and the list is missing or empty, tapping commit does nothing at
		// all.
		setRightBtn(getResources().getString(R.string.commit), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectType!=null) {
					setCarPublic(true, et_publicInfo.getText().toString(), selectType.serviceTypeId);
				}else if (vehicleServiceTypeListBean != null && vehicleServiceTypeListBean.detail != null
						&& vehicleServiceTypeListBean.detail.dataList != null
						&& !vehicleServiceTypeListBean.detail.dataList.isEmpty()) {
					// When nothing was tapped, the first listed service type is submitted and kept
					// as the selection. This is skipped until the type list has loaded with at
					// least one entry.
					setCarPublic(true, et_publicInfo.getText().toString(), vehicleServiceTypeListBean.detail.dataList.get(0).serviceTypeId);
					selectType=vehicleServiceTypeListBean.detail.dataList.get(0);
				}
				
				
			}
		}, 18, getResources().getColor(R.color.merchant_green));

		et_publicInfo = (EditText) findViewById(R.id.et_publicinfo);
		et_publicInfo.setLines(5);
		et_publicInfo.setHint(getString(R.string.input_publicInfo));
		mListView = (ListView) findViewById(R.id.mlistview);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// The position indexes the same dataList that the adapter was built from in
				// uiSuccess, so each row maps to one service type. The cast holds because
				// uiSuccess always installs a ServiceTypedapter.
				selectType = vehicleServiceTypeListBean.detail.dataList.get(position);
				((ServiceTypedapter) arg0.getAdapter()).setSelectPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void getVehicleServiceTypeList() {
		String vehicleServiceTypeList = PackagePostData.vehicleServiceTypeList();
		netPost("vehicleServiceTypeList", vehicleServiceTypeList, VehicleServiceTypeListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Both requests share this callback, and the name given to netPost decides which branch
		// handles the response.
		if ("vehicleServiceTypeList".equals(msg.threadName)) {
			vehicleServiceTypeListBean = (VehicleServiceTypeListBean) msg.responsebean;
			adapter = new ServiceTypedapter(this, R.layout.listitem_textview, vehicleServiceTypeListBean.detail.dataList);
			mListView.setAdapter(adapter);
		}
		if ("transformVehiclePublicState".equals(msg.threadName)) {
			CompleteTaskBean completeTaskBean = (CompleteTaskBean) msg.responsebean;
			// msg.object is the flag passed as the last argument of netPost in setCarPublic, so
			// true stores 1 and false stores 0.
			boolean ispublic = (Boolean) msg.object;
			MyApplication.getDefaultCar().ispublic  = ispublic?1:0;//更新默认车辆Bean信息中的共享状态
			updatePreferenceData(MyApplication.getDefaultCar());//更新sharePreferences中关于车辆的信息
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("pointTask", completeTaskBean.pointsTask);
			intent.putExtras(bundle);
			// Returns to the caller with code 1001, reusing the intent that started this screen
			// and adding the pointTask extra.
			setResult(1001, intent);
			finish();
		}
	}
	/**
	 * 更新要公开/隐私信息手机sharePreferences
	 * 
	 * @param car
	 */
	public void updatePreferenceData(CarInfo car) {
		int i;
		SharedPreferences sharedPreferences = UserPrefenrence.getSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// Removing an entry and inserting the car at the same index keeps the list size and order
		// unchanged, so the index loop stays valid. Every entry whose objId matches is replaced,
		// and a car with no match is not added.
		for (i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
			if (car.objId.equals(MyApplication.getPref().privateCars.get(i).objId)) {
				MyApplication.getPref().privateCars.remove(i);
				MyApplication.getPref().privateCars.add(i, car);
			}
		}
		// The whole private-car list is written as JSON under "mycars". commit writes
		// synchronously, and its boolean result is ignored.
		editor.putString("mycars", OFJsonUtil.getJsonFromObject(MyApplication.getPref().privateCars));
		editor.commit();
		// 发送广播通知
		new Handler().postDelayed(new Runnable(){
			public void run() {
				MyApplication.sendRefreshCar();
			}
		},5000);
	}

	/**
	 * 提交默认车辆的共享状态
	 * 
	 * @param ispublic 是否公开
	 */
	private void setCarPublic(boolean ispublic, String share_msg, String share_type) {
		String carid = MyApplication.getDefaultCar().objId;// 传递当前要更改状态的车辆id
		// With a null or empty car id the method returns before any progress indicator or request,
		// so the screen simply stays open.
		if (TextUtils.isEmpty(carid))
			return;
		// The progress indicator is tagged with the same name as the request it covers.
		showProgressHUD("", "transformVehiclePublicState");
		netPost("transformVehiclePublicState", PackagePostData.transformVehiclePublicState(carid, ispublic, null, share_msg, share_type), CompleteTaskBean.class, ispublic);
	}
}
