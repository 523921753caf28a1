package com.tordalia.roadlens.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Lets the user pick how to pay; the choice goes to the callback as a paymentSystem name.
 */
public class PayMentHelper {
	private static final String[] NAMES = { "支付宝" };
	private static final String[] SYSTEMS = { "alipay" };
	private final Context context;

	public interface PayHelpCallBack {
		void payment(String payMethod);
	}

	public PayMentHelper(Context context) {
		this.context = context;
	}

	public void startChoosePay(final PayHelpCallBack callBack) {
		new AlertDialog.Builder(context).setTitle("选择支付方式").setItems(NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.payment(SYSTEMS[which]);
			}
		}).show();
	}
}
