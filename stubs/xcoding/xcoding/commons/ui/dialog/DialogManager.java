/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogManager {
    private DialogManager() {}

    public static AlertDialog showAlertDialog(Context context, int title, int message, int[] buttons,
            DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOnTouchOutside) {
        String[] texts = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) texts[i] = context.getString(buttons[i]);
        return showAlertDialog(context, context.getString(title), context.getString(message), texts, listener,
                cancelable, cancelOnTouchOutside);
    }

    /** Shows an alert; buttons[0] is the positive button, [1] the negative, [2] the neutral one. */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String[] buttons,
            DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOnTouchOutside) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (buttons.length > 0) b.setPositiveButton(buttons[0], listener);
        if (buttons.length > 1) b.setNegativeButton(buttons[1], listener);
        if (buttons.length > 2) b.setNeutralButton(buttons[2], listener);
        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
