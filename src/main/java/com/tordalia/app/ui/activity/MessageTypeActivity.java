package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.activity.message.MessageTypeAdapter;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.Arrays;

/**
 * 消息: the message types with their unread counts (MyApplication.messageCounts); a type opens its
 * messages (MessageListActivity). The callers reload their page on RESULT_OK.
 */
public class MessageTypeActivity extends BaseActivtiy {
	private MessageTypeAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_types);
		setTitles(R.string.title_message_type);
		mAdapter = new MessageTypeAdapter(this, Arrays.asList(DNAMessageType.MSGS));
		ListView list = (ListView) findViewById(R.id.lv_message_types);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MessageListActivity.Instance(MessageTypeActivity.this, String.valueOf(mAdapter.getItem(position).getType()));
			}
		});
		setResult(RESULT_OK);
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (DNAMessageType t : DNAMessageType.MSGS) {
			Integer n = MyApplication.messageCounts == null ? null : MyApplication.messageCounts.get(String.valueOf(t.getType()));
			t.setUnread(n == null ? 0 : n);
		}
		mAdapter.notifyDataSetChanged();
	}
}
