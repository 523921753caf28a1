/*
 * Adds to SelectView a boolean flag that is only stored and read back; setCheck does not show or
 * hide the check mark.
 */
package com.dorsator.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A SelectView that keeps a check flag. */
public class CruiseSelectView extends SelectView {
    private boolean check;

    public CruiseSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }
}
