/*
 * Shows the default car's plate, lists the rescue items from getRescueItemList, and lets the user
 * report the car with reportRescue. uiSuccess tells the replies apart by thread name. The report
 * reply opens a dialog showing the returned record id, and any other reply is read as the item
 * list, one row per item.
 */
package com.tordalia.app.ui.activity.rescue;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.util.ArrayList;

/** One-key rescue: the default car, the rescue services on offer, and a button that reports the car for rescue. */
public class RescueMainActivity extends BaseActivtiy {
	private ArrayAdapter<String> items;

	static class ItemsBean extends OFBaseBean {
		Detail detail;

		static class Detail {
			ArrayList<Item> list;
		}

		static class Item {
			String itemName, note;
		}
	}

	static class ReportBean extends OFBaseBean {
		Detail detail;

		static class Detail {
			String recId;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rescue_main);
		setTitles(R.string.title_rescue);
		((ListView) findViewById(R.id.rescue_items)).setAdapter(items = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
		// Read once and captured for the button handler, so a later change of default car does not
		// change which car is reported.
		final CarInfo car = MyApplication.getDefaultCar();
		((TextView) findViewById(R.id.rescue_car)).setText(car == null ? getString(R.string.has_not_add_car) : car.lpno);
		// Without a car, the button is hidden, which keeps its handler from running with a null
		// car.
		findViewById(R.id.rescue_btn).setVisibility(car == null ? View.GONE : View.VISIBLE);
		findViewById(R.id.rescue_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", "reportRescue");
				netPost("reportRescue", PackagePostData.reportRescue(car.objId), ReportBean.class);
			}
		});
		netPost("getRescueItemList", PackagePostData.getRescueItemList(), ItemsBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("reportRescue".equals(msg.threadName)) {
			OFAlertDialog dialog = new OFAlertDialog(this);
			dialog.setMessage(getString(R.string.rescue_reported, ((ReportBean) msg.responsebean).detail.recId));
			dialog.show();
			return;
		}
		// Each item's name and note are joined by a newline into a single two-line row.
		for (ItemsBean.Item i : ((ItemsBean) msg.responsebean).detail.list)
			items.add(i.itemName + "\n" + i.note);
	}
}
