/*
 * Shows a plain Dialog holding one TextView. The text starts as the loading text, is swapped for
 * the success or failed text, and the dialog then closes itself after a delay chosen by the speed.
 * Setters return this for chaining, and show() has to come before loadSuccess or loadFailed for
 * the close to have any effect.
 */
package com.dorsator.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

/** A dialog that shows a loading text, then the success or failed text, and closes itself. */
public class LoadingDialog {
    public enum Speed {SPEED_ONE, SPEED_TWO}

    private final Dialog dialog;
    private final TextView text;
    private String successText = "", failedText = "";
    private long closeDelay = 1000;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        dialog.setContentView(text);
    }

    public LoadingDialog setLoadingText(String s) {
        text.setText(s);
        return this;
    }

    public LoadingDialog setSuccessText(String s) {
        successText = s;
        return this;
    }

    public LoadingDialog setFailedText(String s) {
        failedText = s;
        return this;
    }

    public LoadingDialog setInterceptBack(boolean intercept) {
        // Intercepting back makes the dialog non-cancelable, so back presses leave it open.
        dialog.setCancelable(!intercept);
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        // SPEED_ONE closes after 500 ms; any other speed uses 1000 ms, which is also the default.
        closeDelay = speed == Speed.SPEED_ONE ? 500 : 1000;
        return this;
    }

    public LoadingDialog setRepeatCount(int count) {
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void loadSuccess() {
        finish(successText);
    }

    public void loadFailed() {
        finish(failedText);
    }

    private void finish(String s) {
        text.setText(s);
        // Handler() binds to the calling thread's looper, so finish must run on a looper thread
        // such as the main one; the isShowing check skips a dialog that is already gone.
        new Handler().postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, closeDelay);
    }
}
