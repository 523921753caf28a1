/*
 * Lets the user ask for a refund on one order by picking a reason and adding optional text. The
 * order id and price come from the launching intent. The list of reasons is parsed from JSON
 * cached in shared preferences under "refund_reason". Tapping a row makes it the only checked row
 * and stores its 1-based position in `reason`. The commit button posts that value, the order id
 * and the trimmed text as "applyRefund". A success result of 0 opens the refund success screen and
 * closes this one.
 */
package com.tordalia.app.ui.activity.shake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.adapter.RefundItemAdapter;
import com.tordalia.app.bean.RefundReasonBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.activity.RefundSuccessActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.ListViewForScrollView;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailActivity extends BaseActivtiy {

	private EditText etForget;
	private TextView tvPrice;
	private String orderId;
	private String price;
	private Button btnCommit;
	private ListViewForScrollView listView;
	private RefundItemAdapter adapter;
	private String refundReasons;
	private List<RefundReasonBean> reasonBeens = new ArrayList<>();
	/**
	 * The 1-based position of the checked row, as a string. It stays null until the user checks a
	 * row, and the commit button needs it set.
	 */
	private String reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		handlerIntent();
		initView();
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an order id the tap is ignored and no message is shown.
				if (orderId == null) return;
				// This catches the case where no reason row has been checked yet.
				if (CheckUtil.isStringEmpty(reason)) {
					Toast.makeText(RefundDetailActivity.this, getString(R.string.select_leat_item), Toast.LENGTH_LONG).show();
					return;
				}
				String forget = etForget.getText().toString().trim();
				applyRefund(orderId, forget, reason);
			}
		});
	}

	private void handlerIntent() {
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("orderId");
			price = getIntent().getStringExtra("price");
		}
	}

	private void initView() {
		setTitles(getString(R.string.apply_for_refund));
		btnCommit = (Button) findViewById(R.id.btn_commit);
		listView = (ListViewForScrollView) findViewById(com.tordalia.vhr.R.id.listview);
		etForget = (EditText) findViewById(R.id.et_forget);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		// A price extra of "25" shows as "¥25". A missing extra leaves the text empty.
		tvPrice.setText(price == null ? "" : ("¥" + price));

		refundReasons = InitPrefenrence.getSharedPreferences(this).getString("refund_reason", "");
		// The default "" means nothing is cached, so the list of reasons stays empty.
		if (!refundReasons.equals("")) {
			try {
				JSONArray jsonArray = new JSONArray(refundReasons);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = (JSONObject) jsonArray.get(i);
					String name = o.getString("name");
					String desc = o.getString("desc");
					RefundReasonBean item = new RefundReasonBean(desc, false, name);
					reasonBeens.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		adapter = new RefundItemAdapter(this);
		listView.setAdapter(adapter);
		adapter.setOnCheckListener(new RefundItemAdapter.onCheckListener() {
			@Override
			public void checkListener(RefundReasonBean item, int position) {
				// Tapping the row that is already checked changes nothing.
				if (item.isChecked) return;
				// The adapter's data holds these same bean objects (see the addAll below), so
				// clearing flags here also clears the rows on screen.
				for (RefundReasonBean reasonBean : reasonBeens) {
					if (reasonBean.isChecked) reasonBean.isChecked = false;
				}
				item.isChecked = true;
				// For example, tapping the third row gives position 2, so `reason` becomes "3".
				reason = (position + 1) + "";
				adapter.notifyDataSetChanged();
			}
		});
		// The beans are added after the listener is set, and the adapter is notified so it draws
		// them.
		adapter.getData().addAll(reasonBeens);
		adapter.notifyDataSetChanged();
	}

	private void applyRefund(String orderId, String description, String reason) {
		String postData = PackagePostData.applyRefund(orderId, description, reason);
		showProgressHUD("", "applyRefund");
		netPost("applyRefund", postData, OFBaseBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// A different thread name or a nonzero result leaves the screen open and does nothing.
		if ("applyRefund".equals(netMessage.threadName) && netMessage.responsebean.result == 0) {
			startActivity(new Intent(this, RefundSuccessActivity.class));
			finish();
		}
	}
}
