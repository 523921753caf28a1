/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastManager {
    private ToastManager() {}

    public static void showShort(Context context, int resId) {
        showShort(context, context.getText(resId));
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
