/*
 * Takes the car id from the intent and asks for its packages at once. The answer fills the
 * selector dialog and opens it, and each package's price is remembered by its id. Picking a
 * package sends the car id, the package id and that price to start an order. The order's orderInfo
 * then goes to Alipay's PayTask.h5Pay on a worker thread. A non-empty return URL ends the screen
 * with RESULT_OK; an empty one keeps it open, and the user can pick again through the
 * select_package button.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.apai.vmaster.R;
import com.tordalia.app.bean.OrderPaymentPackageBean;
import com.tordalia.app.bean.StartOrderPaymentBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.PackageSelectorDialog;
import com.tordalia.app.ui.dialog.SelectorInfo;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renews the service of the car named by the extras vehicleId and lpno: its packages
 * (getOrderPaymentPackageList), the one picked ordered (startOrderPayment) and paid through the
 * billing SDK; a paid order answers RESULT_OK.
 */
public class PaymentPackageListActivity extends BaseActivtiy {
	private String vehicleId;
	private PackageSelectorDialog packageDialog;
	/** the price of each package, by packageId */
	private final Map<String, String> amounts = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_packages);
		setTitles(R.string.title_payment_packages);
		mActionBar.hideCar();
		vehicleId = getIntent().getStringExtra("vehicleId");
		((TextView) findViewById(R.id.lpno)).setText(getIntent().getStringExtra("lpno"));
		packageDialog = new PackageSelectorDialog(this);
		packageDialog.setItemClickListener(new PackageSelectorDialog.onItemOnclickListener() {
			@Override
			public void onItemClick(SelectorInfo info) {
				showProgressHUD("", "startOrderPayment");
				// Sends the price stored for this package id from the last package answer; an id
				// that is not in the map sends null.
				netPost("startOrderPayment", PackagePostData.startOrderPayment(vehicleId, info.key, amounts.get(info.key)), StartOrderPaymentBean.class);
			}
		});
		findViewById(R.id.select_package).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				packageDialog.show();
			}
		});
		showProgressHUD("", "getOrderPaymentPackageList");
		netPost("getOrderPaymentPackageList", PackagePostData.getOrderPaymentPackageList(vehicleId), OrderPaymentPackageBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("getOrderPaymentPackageList".equals(msg.threadName)) {
			List<SelectorInfo> list = new ArrayList<SelectorInfo>();
			for (OrderPaymentPackageBean.PaymentPackage p : ((OrderPaymentPackageBean) msg.responsebean).detail.dataList) {
				// If a packageId repeats, the later price is the one kept.
				amounts.put(p.packageId, p.goodsAmount);
				list.add(new SelectorInfo(p.packageId, getString(R.string.package_price, p.packageName, p.goodsAmount)));
			}
			packageDialog.setData(list);
			// The dialog opens by itself once the packages arrive; the select_package button can
			// reopen it later.
			packageDialog.show();
		} else if ("startOrderPayment".equals(msg.threadName)) {
			pay(((StartOrderPaymentBean) msg.responsebean).detail.orderInfo);
		}
	}

	/** Pays the order off the main thread; an unpaid one stays on this screen. */
	private void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// h5Pay returns only when the payment ends, hence the worker thread. getReturnUrl
				// is the only result read.
				final String back = new PayTask(PaymentPackageListActivity.this).h5Pay(orderInfo, true).getReturnUrl();
				// Toasts, setResult and finish are run on the main thread through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (TextUtils.isEmpty(back)) {
							showToast(getString(R.string.pay_unfinished));
						} else {
							setResult(RESULT_OK);
							finish();
						}
					}
				});
			}
		}).start();
	}
}
