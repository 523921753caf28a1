/*
 * Shows a message in a dialog built from the dialog_hint layout with the dialog_style theme;
 * callers set the text through setHintText after construction.
 */
package com.dorsator.sdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dorsator.sdk.R;

/**
 * 提示框，
 */
public class HintDialog extends BaseDialog {
    //告警数据错误返回值
    private String     warningStr = null;
    private Context    mContext;
    private TextView   hintText;

    public HintDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        setContentView(R.layout.dialog_hint);
        hintText = findViewById(R.id.hint_text);
    }

    /**
     * Sets the text of the view found in the constructor.
     */
    public void setHintText(String hintStr) {
        hintText.setText(hintStr);
    }
}
