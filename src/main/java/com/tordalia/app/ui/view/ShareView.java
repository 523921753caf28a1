/*
 * Builds a share popup with SMS, Weibo and email buttons, and passes the texts given to the
 * constructor on to system apps. The constructor inflates the popup layout and configures the
 * PopupWindow. A click on any button closes the popup. The SMS and email buttons then hand their
 * text to a messaging app or to a mail chooser.
 */
package com.tordalia.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.apai.vmaster.R;
import com.tordalia.app.ui.view.model.CToast;

@SuppressLint("ViewConstructor")
public class ShareView extends FrameLayout implements View.OnClickListener {

    /**
     * Each ShareView holds its own popup, and onClick dismisses that popup.
     */
    private PopupWindow window = null;
    private Button weiboBtn, smsBtn, emailBtn;
    private Context context;

    private String weiboMsg = "";
    private String smsMsg = "";
    private String emailMsg = "";
    private String emailTitle = "";

    /**
     * The last argument becomes the email body text, not an address.
     */
    public ShareView(Context context, AttributeSet attrs, String weiboMsg, String smsMsg, String emailTitle, String email) {
        super(context, attrs);
        this.context = context;

        this.weiboMsg = weiboMsg;
        this.smsMsg = smsMsg;
        this.emailTitle = emailTitle;
        this.emailMsg = email;

        showPopupWindow(context);
    }

    public void showPopupWindow(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes are ignored and the window
        // takes its size from the wrap-content values below.
        View popupWindow = inflater.inflate(R.layout.share_msg_popview, null);

        smsBtn = (Button) popupWindow.findViewById(R.id.smsBtn);
        smsBtn.setOnClickListener(this);

        weiboBtn = (Button) popupWindow.findViewById(R.id.weiboBtn);
        weiboBtn.setOnClickListener(this);

        emailBtn = (Button) popupWindow.findViewById(R.id.emailBtn);
        emailBtn.setOnClickListener(this);

        // The final true makes the window focusable, so it receives key events such as back.
        window = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_round_all_touch));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.update();

    }

    @Override
    public void onClick(View v) {
        if (window != null) {
            window.dismiss();
        }
        // Buttons are matched by view id; a click on the Weibo button matches no branch and only
        // closes the popup.
        if (v.getId() == smsBtn.getId()) {
            smsBtnClick(smsMsg);
        } else if (v.getId() == emailBtn.getId()) {
            emailBtnClick(emailMsg);
        }
    }

    private void smsBtnClick(String smsMsg) {
        // Devices without a phone radio get a toast instead of the messaging screen.
        if (isPhoneDevice()) {
            SendPhoneMessage(smsMsg);
        } else {
            CToast.getInstance().show(getContext(), context.getString(R.string.smsNotSupport));
        }
    }

    private void emailBtnClick(String email) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, "");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);

        sendIntent.putExtra(Intent.EXTRA_TEXT, email);
        // The chooser lets the user pick the mail app. The subject is the title given to the constructor.
        getContext().startActivity(Intent.createChooser(sendIntent, context.getString(R.string.emailshare)));

    }

    public boolean isPhoneDevice() {
        TelephonyManager phoneMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // PHONE_TYPE_NONE means there is no telephony radio; any other type, such as GSM or CDMA,
        // counts as a phone.
        if (phoneMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return false;
        } else {
            return true;
        }
    }

    public void SendPhoneMessage(String content) {
        try {
            // The smsto: scheme with no number opens the messaging app with an empty recipient and
            // the sms_body extra as its text.
            Uri uri = Uri.parse("smsto:");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", content);
            getContext().startActivity(it);
        } catch (Exception e) {
            CToast.getInstance().show(getContext(), context.getString(R.string.smsNotSupport));
            e.printStackTrace();
        }
    }
}
