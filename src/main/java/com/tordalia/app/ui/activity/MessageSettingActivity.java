/*
 * Loads the user's seven voice-prompt flags once and shows each as a switch. Each later tap saves
 * only that switch, under a type number taken from its place in SWITCHES. The query answer and
 * SWITCHES must keep the same order, because values[i] sets SWITCHES[i]. A failed save flips the
 * switch back, since the tap has already changed it.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.UserVoicePushSettingBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 语音提示设置: the seven voice prompts of the user (queryUserVoicePushSetting), each switch saved on
 * its own (userVoicePushSetting type 1..7); a refused save puts the switch back.
 */
public class MessageSettingActivity extends BaseActivtiy implements View.OnClickListener {
	/** the switches in the order of userVoicePushSetting's types 1..7 */
	private static final int[] SWITCHES = { R.id.sw_fire_up, R.id.sw_vehicle_failure, R.id.sw_vehicle_maintenance,
			R.id.sw_low_voltage, R.id.sw_off_line, R.id.sw_tire_alarm, R.id.sw_travel_prediction };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		setTitles(R.string.voice_setting);
		for (int id : SWITCHES)
			findViewById(id).setOnClickListener(this);
		showProgressHUD("", NetNameID.queryUserVoicePushSetting);
		netPost(NetNameID.queryUserVoicePushSetting, PackagePostData.queryUserVoicePushSetting(MyApplication.getPref().userId), UserVoicePushSettingBean.class);
	}

	@Override
	public void onClick(View v) {
		// The type is the switch's index in SWITCHES plus one, so sw_low_voltage at index 3 is
		// type 4.
		int type = 1;
		while (SWITCHES[type - 1] != v.getId())
			type++;
		// The switch already shows its new state here, so isChecked gives the value to send: 1 for
		// on, 0 for off. The view goes with the request so that uiError can find it in msg.object.
		netPost("userVoicePushSetting", PackagePostData.userVoicePushSetting(MyApplication.getPref().userId, type,
				((CompoundButton) v).isChecked() ? 1 : 0), OFBaseBean.class, v);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if (NetNameID.queryUserVoicePushSetting.equals(msg.threadName)) {
			UserVoicePushSettingBean.DetailEntity d = ((UserVoicePushSettingBean) msg.responsebean).detail;
			int[] values = { d.fireUp, d.vehicleFailure, d.vehicleMaintenance, d.lowVoltage, d.offLine, d.tireAlarm, d.intelligentTravelPrediction };
			// Only a flag equal to 1 checks a switch; 0 or any other value leaves it off.
			for (int i = 0; i < SWITCHES.length; i++)
				((CompoundButton) findViewById(SWITCHES[i])).setChecked(values[i] == 1);
		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
		if ("userVoicePushSetting".equals(msg.threadName)) {
			CompoundButton b = (CompoundButton) msg.object;
			b.setChecked(!b.isChecked());
		}
	}
}
