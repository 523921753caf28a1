/*
 * Opens a confirm dialog through OrdinaryMsgDialog and forwards its OK, cancel and dismiss events
 * to one CommonActionListener.
 */
package com.dorsator.sdk.utils;

import android.app.Activity;

import com.dorsator.sdk.dialog.OrdinaryMsgDialog;

public class DialogUtils {
    /** a confirm dialog: action on OK, onCancel on Cancel, onDismiss when it closes */
    public static void hintTextDialog(Activity activity, String title, String text, boolean cancelable,
                                      final CommonActionListener listener) {
        // The method references dereference listener here, so a null listener throws
        // NullPointerException before the dialog is built.
        OrdinaryMsgDialog d = new OrdinaryMsgDialog(activity).setStrTitle(title).setStrContent(text)
                .setOnActionClickListener(listener::action).setOnCancelClickListener(listener::onCancel);
        d.setCancelable(cancelable);
        // Fires on every dismissal, including back-press cancellation when cancelable is true.
        d.setOnDismissListener(x -> listener.onDismiss());
        d.show();
    }

    public interface CommonActionListener {
        void action();

        void onCancel();

        void onDismiss();
    }
}
