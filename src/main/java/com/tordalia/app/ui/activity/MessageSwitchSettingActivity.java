/*
 * Keeps each message type's on/off flag in the static DNAMessageType.MSGS entries, which the list
 * adapter shows. onCreate first sets every flag to "0", then asks for the default car's saved
 * flags. A toggle sends only the tapped type. switchData and onReply are static so that
 * MessageTypeActivity can reuse the same request and reply handling over the same MSGS array. The
 * list is redrawn after every reply, success or error, whether or not anything changed.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.activity.message.MessageNotifyAdapter;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 推送设置: one on/off switch per message type of the default car (getMsgRemind), a switch saved
 * at once (switchMsgRemind); a refused save puts the switch back.
 */
public class MessageSwitchSettingActivity extends BaseActivtiy implements MessageNotifyAdapter.SwitchClickListener {
	private MessageNotifyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_types);
		setTitles(R.string.title_msg_switch);
		// Every flag starts off, so a type missing from the answer shows as off. When there is no
		// default car, nothing is requested and every type stays off.
		for (DNAMessageType t : DNAMessageType.MSGS)
			t.setSwitchflag("0");
		mAdapter = new MessageNotifyAdapter(this, Arrays.asList(DNAMessageType.MSGS));
		mAdapter.setOnSwitchClickListener(this);
		((ListView) findViewById(R.id.lv_message_types)).setAdapter(mAdapter);
		CarInfo car = MyApplication.getDefaultCar();
		if (car != null) {
			showProgressHUD("", NetNameID.getMsgRemind);
			netPost(NetNameID.getMsgRemind, PackagePostData.getMsgRemind(car.objId), null);
		}
	}

	@Override
	public void onSwitch(int position) {
		DNAMessageType t = mAdapter.getItem(position);
		// switchData sends the type's flag as it stands now. The type goes with the request so
		// that a failed save can flip the flag back in onReply.
		netPost(NetNameID.switchMsgRemind, switchData(t), null, t);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		onReply(msg, true);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
		onReply(msg, false);
		mAdapter.notifyDataSetChanged();
	}

	/** the default car's switchMsgRemind of the type's switch */
	static String switchData(DNAMessageType t) {
		// The request carries a one-element list of serviceId and switchFlag. A JSONException from
		// put is only logged, and the list is then sent empty.
		JSONArray attrs = new JSONArray();
		try {
			attrs.put(new JSONObject().put("serviceId", t.getServiceId()).put("switchFlag", t.getSwitchflag()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Precondition: a default car must exist, because its objId is read directly.
		return PackagePostData.switchMsgRemind(MyApplication.getDefaultCar().objId, attrs);
	}

	/** sets the switches from getMsgRemind's answer, or puts back the switch whose save was refused */
	static void onReply(OFNetMessage msg, boolean ok) {
		if (ok && NetNameID.getMsgRemind.equals(msg.threadName)) {
			// A missing detail or serviceAttrList leaves every flag as it was.
			JSONArray list = msg.rjson.detail == null ? null : msg.rjson.detail.optJSONArray("serviceAttrList");
			// Each answer entry sets the flag of every type with the same serviceId; an entry
			// whose serviceId matches no type changes nothing.
			for (int i = 0; list != null && i < list.length(); i++)
				for (DNAMessageType t : DNAMessageType.MSGS)
					if (t.getServiceId() == list.optJSONObject(i).optInt("serviceId"))
						t.setSwitchflag(list.optJSONObject(i).optString("switchFlag"));
		} else if (!ok && NetNameID.switchMsgRemind.equals(msg.threadName)) {
			DNAMessageType t = (DNAMessageType) msg.object;
			// Flips the flag back: "1" becomes "0", and anything else, "0" included, becomes "1".
			t.setSwitchflag("1".equals(t.getSwitchflag()) ? "0" : "1");
		}
	}
}
