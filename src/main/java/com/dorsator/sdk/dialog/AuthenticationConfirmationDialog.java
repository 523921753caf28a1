/*
 * Shows a modal hint about a failed authentication with a single confirm button. The back key and
 * taps outside do not close it, so confirm is the only way out. Confirm posts
 * AUTHENTICATION_CONFIRMATION_GET_DEVICE_INFO carrying the stored error code and then dismisses,
 * so setErrorCode must be called before the user confirms or the event carries null.
 */
package com.dorsator.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsator.sdk.R;
import com.dorsator.sdk.bean.EventMsg;
import com.dorsator.sdk.utils.EventUtil;

/**
 * describe：认证未成功的确认弹窗
 */
public class AuthenticationConfirmationDialog extends BaseDialog {
    ///车辆信息错误，获取数据错误返回值
    private String errorCode = null;
    private Context mContext;
    private TextView hintText;
    private TextView confirm_text;

    public AuthenticationConfirmationDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        setOutCancel(false);
        mContext = context;
        setContentView(R.layout.dialog_authentication_confirmation);
        hintText = findViewById(R.id.hint_text);
        confirm_text = findViewById(R.id.confirm_text);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back key events with a repeat count of zero are consumed, which covers a normal
                // single press; held-key repeats return false.
                switch (i) {
                    case KeyEvent.KEYCODE_BACK:
                        if (keyEvent.getRepeatCount() == 0)
                            return true;
                        else
                            return false;
                }
                return false;
            }
        });
        ///点击区域外不被消失
        setCancelable(false);
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.post(new EventMsg<>("AUTHENTICATION_CONFIRMATION_GET_DEVICE_INFO", errorCode));
                dismiss();
            }
        });
    }

    ///设置Error Code
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Replaces the message shown above the confirm button.
     */
    public void setHintText(String errorStr) {
        hintText.setText(errorStr);
    }

}
