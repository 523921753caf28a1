/*
 * Sets the status bar colour of the activity's window to the given colour.
 */
package com.dorsator.sdk.utils.statusbar;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color, int alpha) {
        activity.getWindow().setStatusBarColor(color);
    }
}
