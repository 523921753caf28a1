/*
 * Collects a complaint or suggestion and posts it to the server, either about the dealer (extra
 * "0") or about the app (extra "1"). The radio groups choose which category list the RadioFrame
 * shows, and the frame reports the picked entry through backTag, which turns it into the numeric
 * feedId sent with the request. onClick validates the text fields and then calls request4S or
 * requestApp. Both store the body in the shared param field and tag the call with a thread name
 * that uiSuccess uses to tell the replies apart.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CompleteTaskBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.ui.widget.RadioFrame;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.event.UpTaskpointsEvent;

import de.greenrobot.event.EventBus;

public class ComplaintActivity extends BaseActivtiy implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, RadioFrame.selectedTagListener {
	private RadioGroup feedObjectGroup;
	private RadioGroup feedTypeGroup;
	private RadioFrame radioFrame;
	private TextView title;
	private EditText contentEdit;
	private EditText et_phone;
	private Button submitBtn;
	private String[] fourS_after;
	private String[] fourS_sale;
	private String[] car_myApp;
	private static String FOURS_SERVE = "fours_serve";
	private static String CAR_APP = "fours_app";
	/**
	 * Category code sent to the server; it holds 0 until backTag first reports a selection.
	 */
	private int feedId;
	private String TAG_AFTER = "fourS_after";
	private String TAG_SALE = "fourS_sale";
	private String TAG_MYAPP = "car_myApp";
	public static String COMPLAINT = "Complaint";
	private String flag;// 为1是app 0是4s

	/**
	 * Set only when flag is "1"; onClick uses it to choose requestApp over request4S.
	 */
	private boolean isCarApp;
	private boolean isSale;
	private TextView CarAppText;
	private View ll_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint);
		// If the extra is absent, flag is null and neither branch in findViewById runs, so the
		// after-sales list stays loaded and isCarApp stays false.
		flag = getIntent().getStringExtra(COMPLAINT);

		if ("0".equals(flag)) {
			setTitles(getString(R.string.complaintSuggest));
		} else {
			setTitles(getString(R.string.complaintSuggest));
		}
		ll_view=findViewById(R.id.ll_view);

		fourS_after = getResources().getStringArray(R.array.fourS_after);
		fourS_sale = getResources().getStringArray(R.array.fourS_sale);
		car_myApp = getResources().getStringArray(R.array.car_myApp);

		findViewById();

	}

	private void findViewById() {
		title = (TextView) findViewById(com.tordalia.vhr.R.id.title);
		String carName = (MyApplication.getDefaultCar() == null) ? "" : MyApplication.getDefaultCar().authName;
		title.setText(carName);
		feedObjectGroup = (RadioGroup) findViewById(R.id.feedObjectGroup);
		feedObjectGroup.setOnCheckedChangeListener(this);
		feedTypeGroup = (RadioGroup) findViewById(R.id.feedTypeGroup);
		feedTypeGroup.setOnCheckedChangeListener(this);
		CarAppText=(TextView) findViewById(R.id.CarAppText);
		radioFrame = (RadioFrame) findViewById(R.id.radioFrame);
		radioFrame.setBackListener(this);
		radioFrame.setRadioData(fourS_after, 3, TAG_AFTER);

		contentEdit = (EditText) findViewById(R.id.contentEdit);
		et_phone = (EditText) findViewById(R.id.et_phone);
		// The demo account does not get its stored mobile number filled in.
		if (!"demo".equalsIgnoreCase(MyApplication.getPref().username)) {
			et_phone.setText(MyApplication.getPref().mobile);
		}

		submitBtn = (Button) findViewById(R.id.commitButton);
		submitBtn.setOnClickListener(this);
		
		if ("1".equals(flag)) {
			isCarApp = true;
			feedTypeGroup.setVisibility(View.GONE);
			
			CarAppText.setVisibility(View.VISIBLE);
			// App mode hides the type group and ll_view, so only the app category list can be
			// picked.
			radioFrame.setRadioData(car_myApp, 2, TAG_MYAPP);

			title.setText(getString(R.string.companyTitle_two));
			ll_view.setVisibility(View.GONE);
		} else if ("0".equals(flag)) {
			isCarApp = false;
			ll_view.setVisibility(View.VISIBLE);
			feedTypeGroup.setVisibility(View.VISIBLE);
			CarAppText.setVisibility(View.GONE);
			if (isSale)
				radioFrame.setRadioData(fourS_sale, 3, TAG_SALE);
			else
				radioFrame.setRadioData(fourS_after, 3, TAG_AFTER);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the type group switches lists; changes in feedObjectGroup are ignored. Any button
		// other than saleRadio falls back to the after-sales list.
		if (group == feedTypeGroup) {
			if (checkedId == R.id.saleRadio) {
				radioFrame.setRadioData(fourS_sale, 3, TAG_SALE);
				isSale = true;
			} else {
				radioFrame.setRadioData(fourS_after, 3, TAG_AFTER);
				isSale = false;
			}

		}

	}

	@Override
	public void backTag(int index, String tag) {
		if (tag.equals(TAG_AFTER)) {
			// After-sales codes start at 101, while sales and app codes start at 1: index 2 gives
			// 103 for after-sales and 3 for the other two lists. An unknown tag leaves feedId
			// unchanged.
			feedId = index + 101;
		} else if (tag.equals(TAG_SALE)) {
			feedId = index + 1;
		} else if (tag.equals(TAG_MYAPP)) {
			feedId = index + 1;
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == submitBtn.getId()) {
			// Checks run in this order and stop at the first failure: empty text, empty phone,
			// phone length not 11, then text over 120 characters after trimming. The phone length
			// is read from the raw text, without trimming.
			if (contentEdit.getText().toString().trim().equals("")) {
				showToast(getString(R.string.notNullSuggest));
				return;
			} else if (et_phone.getText().toString().trim().equals("")) {
				showToast(getString(R.string.no_phone));
				return;
			}else if (et_phone.getText().length()!=11) {
				showToast("请输入正确的手机号码");
				return;
			}else if (contentEdit.getText().toString().trim().length() > 120) {
				showToast(getString(R.string.lessThan120));
				return;
			}

			if (isCarApp) {
				requestApp();
			} else {
				// Only dealer feedback needs a default car, because request4S reads its objId and
				// authId.
				if (MyApplication.getDefaultCar() == null) {
					showToast(getString(R.string.notInfoSubmit));
					return;
				}
				request4S();
			}
		}

	}

	String param;

	public void request4S() {
		// A car with a null or empty authId sends the fixed identifier below instead.
		if (MyApplication.getDefaultCar().authId != null && !MyApplication.getDefaultCar().authId.equals("")) {
			param = PackagePostData.vehicleComplain(MyApplication.getDefaultCar().objId, TimeUtil.getNowTime("yyyy-MM-dd HH:mm"), "" + feedId, MyApplication.getDefaultCar().authId, contentEdit
					.getText().toString());
		} else {
			param = PackagePostData.vehicleComplain(MyApplication.getDefaultCar().objId, TimeUtil.getNowTime("yyyy-MM-dd HH:mm"), "" + feedId, "dinacarrierD001", contentEdit.getText()
					.toString());
		}
		String threadName = "foursFeed";
		showProgressHUD("", threadName);
		// No response class is given, so uiSuccess only shows a toast for this thread and reads no
		// bean.
		netPost(threadName, param, null);
	}

	public void requestApp() {
		String phone = et_phone.getText().toString().trim();
		String threadName = "carFeed";
		showProgressHUD("", threadName);
		// The reply is parsed into CompleteTaskBean so that uiSuccess can look for a points task.
		param = PackagePostData.gidAppSuggest(MyApplication.getPref().userId, TimeUtil.getNowTime("yyyy-MM-dd HH:mm"), feedId + "", contentEdit.getText().toString(), phone);
		netPost(threadName, param, CompleteTaskBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		String threadName = msg.threadName;
		if ("foursFeed".equals(threadName)) {
			Toast.makeText(ComplaintActivity.this, R.string.uisuccess_foursfeed, Toast.LENGTH_SHORT).show();
		} else if ("carFeed".equals(threadName)) {
			Toast.makeText(ComplaintActivity.this, R.string.uisuccess_foursfeed, Toast.LENGTH_SHORT).show();
			final CompleteTaskBean responseBean = (CompleteTaskBean) msg.responsebean;
			// Without a points task the screen closes at once. With one, it stays open until the
			// popup's confirm button calls finish(); cancel leaves it open.
			if (responseBean.pointsTask != null) {
				MoreTaskWindow moreTaskWindow = new MoreTaskWindow(this);
				moreTaskWindow.setValue(responseBean.pointsTask.name, responseBean.pointsTask.points + "", responseBean.pointsTask.key);
				moreTaskWindow.setMoreTaskWindowOnclickListenter(new MoreTaskWindow.MoreTaskWindowOnclickListenter() {

					@Override
					public void onPopWindowSureClick() {
						finish();
					}

					@Override
					public void onPopWindowCancelClick() {

					}
				});
				PopupWindow moreTaskpopupWindow = moreTaskWindow.getWindow();
				if (moreTaskpopupWindow == null) {
					return;
				} else if (moreTaskpopupWindow.isShowing()) {
					moreTaskpopupWindow.dismiss();
				} else {
					if (!this.isFinishing())
						moreTaskpopupWindow.showAtLocation(title, Gravity.CENTER, 0, 0);
					EventBus.getDefault().post(new UpTaskpointsEvent());
				}
			} else {
				finish();
			}
		}

	}

}
