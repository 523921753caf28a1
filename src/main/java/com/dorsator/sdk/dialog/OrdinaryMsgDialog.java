/*
 * Builds a two-button message dialog whose texts and callbacks are set through chained setters.
 * Each button runs its listener, if one is set, and then dismisses, so the listener runs while the
 * dialog is still showing. The integer tag is only stored and returned for callers; nothing in
 * this class reads it.
 */
package com.dorsator.sdk.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dorsator.sdk.R;

/** A title, a message and OK / Cancel; each closes the dialog after its listener. */
public class OrdinaryMsgDialog extends BaseDialog {
    private final TextView title, content, ok, cancel;
    private OnActionClickListener onAction;
    private OnCancelClickListener onCancel;
    /**
     * Stays 0 until setTag is called.
     */
    private int tag;

    public OrdinaryMsgDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ordinary_msg);
        title = findViewById(R.id.library_ordinary_msg_tv_title);
        content = findViewById(R.id.library_ordinary_msg_tv_content);
        ok = findViewById(R.id.library_ordinary_msg_tv_ok);
        cancel = findViewById(R.id.library_ordinary_msg_tv_cancel);
        ok.setOnClickListener(v -> {
            if (onAction != null) onAction.doAction();
            // The dialog closes after the callback, and it also closes when no listener is set.
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (onCancel != null) onCancel.cancel();
            // Cancel follows the same order as OK: the callback runs first, then the dialog is
            // dismissed.
            dismiss();
        });
    }

    public OrdinaryMsgDialog setStrTitle(String s) {
        title.setText(s);
        return this;
    }

    public OrdinaryMsgDialog setStrContent(String s) {
        content.setText(s);
        return this;
    }

    public OrdinaryMsgDialog setStrOk(String s) {
        ok.setText(s);
        return this;
    }

    public OrdinaryMsgDialog setStrCancel(String s) {
        cancel.setText(s);
        return this;
    }

    public OrdinaryMsgDialog setOnActionClickListener(OnActionClickListener l) {
        onAction = l;
        return this;
    }

    public OrdinaryMsgDialog setOnCancelClickListener(OnCancelClickListener l) {
        onCancel = l;
        return this;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public interface OnActionClickListener {
        void doAction();
    }

    public interface OnCancelClickListener {
        void cancel();
    }
}
