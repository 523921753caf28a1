/*
 * Lists the message types from the static DNAMessageType.MSGS array, each with an unread count and
 * a push switch. Loading, saving and undoing a switch run through MessageSwitchSettingActivity's
 * static switchData and onReply. Tapping a row opens that type's messages, passing its type number
 * as a string. Unread counts are read again from MyApplication.messageCounts on every onResume, so
 * they update after the user returns from a message list.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.activity.message.MessageTypeAdapter;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;

import java.util.Arrays;

/**
 * 消息: the message types with their unread counts (MyApplication.messageCounts); a type opens its
 * messages (MessageListActivity); its switch is the default car's, loaded and saved as in 推送设置
 * (MessageSwitchSettingActivity). The callers reload their page on RESULT_OK.
 */
public class MessageTypeActivity extends BaseActivtiy implements MessageTypeAdapter.SwitchClickListener {
	private MessageTypeAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_types);
		setTitles(R.string.title_message_type);
		// Resets every flag to off before loading, because the flags live in the static MSGS array
		// and may still hold values set by another screen.
		for (DNAMessageType t : DNAMessageType.MSGS)
			t.setSwitchflag("0");
		mAdapter = new MessageTypeAdapter(this, Arrays.asList(DNAMessageType.MSGS));
		mAdapter.setOnSwitchClickListener(this);
		ListView list = (ListView) findViewById(R.id.lv_message_types);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MessageListActivity.Instance(MessageTypeActivity.this, String.valueOf(mAdapter.getItem(position).getType()));
			}
		});
		// RESULT_OK is set at once, so leaving this screen in any way reports OK to the caller.
		setResult(RESULT_OK);
		CarInfo car = MyApplication.getDefaultCar();
		// Without a default car, no flags are requested and every switch stays off.
		if (car != null)
			netPost(NetNameID.getMsgRemind, PackagePostData.getMsgRemind(car.objId), null);
	}

	@Override
	public void onSwitch(int position) {
		DNAMessageType t = mAdapter.getItem(position);
		netPost(NetNameID.switchMsgRemind, MessageSwitchSettingActivity.switchData(t), null, t);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		MessageSwitchSettingActivity.onReply(msg, true);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void uiError(OFNetMessage msg) {
		super.uiError(msg);
		MessageSwitchSettingActivity.onReply(msg, false);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (DNAMessageType t : DNAMessageType.MSGS) {
			// Counts are keyed by the type number as a string. A missing map or a missing key
			// shows 0 unread.
			Integer n = MyApplication.messageCounts == null ? null : MyApplication.messageCounts.get(String.valueOf(t.getType()));
			t.setUnread(n == null ? 0 : n);
		}
		mAdapter.notifyDataSetChanged();
	}
}
