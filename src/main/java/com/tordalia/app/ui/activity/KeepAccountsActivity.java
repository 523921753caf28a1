/*
 * pickType keeps the chosen account type id in type and its display name in typeView. Saving posts
 * addVehicleBusinessHis for the default car with the date, type name, type id and amount; on
 * success the amount is cleared and load() fetches the month again. A long press asks for
 * confirmation, then posts delVehicleBusinessHis with the row position as the message object.
 * uiSuccess then removes that row locally without reloading.
 */
package com.tordalia.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.KeepAccountAdapter;
import com.tordalia.app.adapter.KeepAccountListItemAdapter;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The default car's account book for this month: its expenses under their days, a form that adds
 * one (its type picked from the account types), and a long press that deletes one.
 */
public class KeepAccountsActivity extends BaseActivtiy {
	private KeepAccountAdapter adapter;
	private EditText amount, date;
	private TextView typeView;
	/**
	 * An account type id from R.array.accountId. pickType keeps it in step with the text of
	 * typeView.
	 */
	private String type;

	/** one expense: its type (an accountId), cost and day (yyyy-MM-dd) */
	public static class KeepAccountsInfo {
		public String recId, type, cost, handleDate;
	}

	/**
	 * The reply shape of vehicleBusinessHisList: a detail holding the list of expenses.
	 */
	static class HisBean extends OFBaseBean {
		Detail detail;

		static class Detail {
			ArrayList<KeepAccountsInfo> list;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keep_accounts);
		setTitles(R.string.title_keep_accounts);
		typeView = findView(R.id.keep_type);
		amount = findView(R.id.keep_amount);
		date = findView(R.id.keep_date);
		// Today's date is the default, and whatever text the field holds is sent as the date.
		date.setText(TimeUtil.getToday());
		final String[] ids = getResources().getStringArray(R.array.accountId);
		// The first id is picked up front, so type is set before any save can be pressed.
		pickType(ids[0]);
		typeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each dialog row is a KeepAccountsInfo holding just a type id and an empty cost.
				ArrayList<KeepAccountsInfo> types = new ArrayList<>();
				for (String id : ids) {
					KeepAccountsInfo t = new KeepAccountsInfo();
					t.type = id;
					t.cost = "";
					types.add(t);
				}
				new AlertDialog.Builder(KeepAccountsActivity.this).setAdapter(new KeepAccountListItemAdapter(KeepAccountsActivity.this, types),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which is the tapped row index, and it matches ids because the
								// rows were built from ids in order.
								pickType(ids[which]);
							}
						}).show();
			}
		});
		findViewById(R.id.keep_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", "addVehicleBusinessHis");
				// The default car's objId is read at press time. The empty strings stand for
				// fields this form does not collect.
				netPost("addVehicleBusinessHis", PackagePostData.addVehicleBusinessHis(MyApplication.getDefaultCar().objId, date.getText().toString(),
						typeView.getText().toString(), "", type, "", amount.getText().toString(), ""), OFBaseBean.class);
			}
		});
		StickyListHeadersListView list = findView(R.id.keep_list);
		list.setAdapter(adapter = new KeepAccountAdapter(this));
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				final OFAlertDialog dialog = new OFAlertDialog(KeepAccountsActivity.this);
				dialog.setMessage(R.string.keep_delete_confirm);
				dialog.setPositiveButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The record id is read from the adapter now, and the position rides along
						// as the message object so uiSuccess can remove the same row.
						netPost("delVehicleBusinessHis", PackagePostData.delVehicleBusinessHis(adapter.getItem(position).recId), OFBaseBean.class, position);
					}
				});
				dialog.show();
				return true;
			}
		});
		load();
	}

	private void pickType(String id) {
		type = id;
		// Finds the id in accountId and shows the name at the same index of accountName, so the
		// two arrays must keep the same length and order. An id missing from accountId gives index
		// -1.
		typeView.setText(getResources().getStringArray(R.array.accountName)[Arrays.asList(getResources().getStringArray(R.array.accountId)).indexOf(id)]);
	}

	/** this month's expenses */
	private void load() {
		// The range runs from the first to the last day of the current month. For a 30-day month
		// it is the "yyyy-MM-" prefix plus "01" to the same prefix plus "30".
		String month = TimeUtil.getNowTime("yyyy-MM-");
		netPost("vehicleBusinessHisList", PackagePostData.vehicleBusinessHisList(MyApplication.getDefaultCar().objId, month + "01",
				month + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)), HisBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("vehicleBusinessHisList".equals(msg.threadName)) {
			// The list is replaced rather than appended to, so a reload after an add does not
			// duplicate rows.
			adapter.getData().clear();
			adapter.getData().addAll(((HisBean) msg.responsebean).detail.list);
			adapter.notifyDataSetChanged();
		} else if ("delVehicleBusinessHis".equals(msg.threadName)) {
			// Removes the row at the position captured at the long press. No reload follows.
			adapter.removeItem((Integer) msg.object);
		} else {
			// The remaining tag is the add request, so the form is reset and the month is fetched
			// again to show the new entry.
			amount.setText("");
			load();
		}
	}
}
