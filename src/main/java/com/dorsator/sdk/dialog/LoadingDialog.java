/*
 * Builds a progress dialog from the dialog_loading layout with a full-width window and a dim
 * amount of zero, and lets callers change its message. The constructor sets the content view
 * before initWidget looks up the progress bar and text view, because findViewById can only find
 * them once the layout is inflated.
 */
package com.dorsator.sdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsator.sdk.R;

/**
 * A full-width progress dialog with no dimming behind it. It is separate from the
 * com.dorsator.loadingdialog LoadingDialog that HUDDeviceActivity uses.
 */
public class LoadingDialog extends BaseDialog {
    private ProgressBar progressBar;
    private TextView    tvMsg;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.MyDialogBgIsWhite);

        this.setContentView(R.layout.dialog_loading);
        this.setOutCancel(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setDimAmount(0.0f);
        initWidget();
    }

    public void initWidget() {
        progressBar = this.findViewById(R.id.library_loading_progressBar);
        tvMsg = this.findViewById(R.id.library_loading_text);
    }

    /**
     * Works only after initWidget has found tvMsg, which the constructor guarantees.
     */
    public void setMsg(String msg) {
        this.tvMsg.setText(msg);
    }
}
