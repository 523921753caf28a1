/*
 * Extends the platform Dialog with a default style and small setters for cancelling on an outside
 * touch, window width and background dim, which the subclasses call after setting their content.
 */
package com.dorsator.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/** a dialog with size, dim and outside-touch settings */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        this(context, com.dorsator.sdk.R.style.dialog_style);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOutCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setWidth(int width) {
        // The window's layout parameters are read, changed and then written back, because the new
        // width only takes effect through setAttributes.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        getWindow().setAttributes(p);
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }
}
