package com.tordalia.roadlens.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.apai.vmaster.R;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.PayInfo;

/**
 * Lets the user choose how to pay, and pays an order through the billing SDK (PayTask), which
 * answers unpaid unless a test has set it paid.
 */
public class PayMentHelper {
    /** the pay methods offered, sent to the server as paymentSystem */
    public static final String[] PAY_TYPES = {"ALIPAY", "WXPAY"};

    public interface PayHelpCallBack {
        void payment(String payType);
    }

    private final Activity activity;

    public PayMentHelper(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the pay method; the callback gets the chosen one. */
    public void startChoosePay(final PayHelpCallBack callBack) {
        String[] names = {activity.getString(R.string.ubi_pay_alipay), activity.getString(R.string.ubi_pay_wechat)};
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.payment(PAY_TYPES[which]);
            }
        }).show();
    }

    /** Pays the order: the pay page's return URL tells it was paid, none means unpaid. */
    public void pay(PayInfo info, RoadlensPayCallBack callBack) {
        String orderInfo = "out_trade_no=" + Uri.encode(info.orderId) + "&total_fee=" + info.price + "&pay_type="
                + info.payMethod + "&notify_url=" + Uri.encode(info.serverNoticeURL) + "&return_url="
                + Uri.encode("xfinder4personal://source=payCallBack");
        String returnUrl = new PayTask(activity).h5Pay(orderInfo, true).getReturnUrl();
        if (TextUtils.isEmpty(returnUrl)) {
            callBack.roadlensPayFailture(activity.getString(R.string.ubi_unpaid));
        } else {
            callBack.roadlensPaySuccess(info.orderId);
        }
    }
}
