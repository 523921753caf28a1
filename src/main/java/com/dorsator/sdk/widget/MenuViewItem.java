/*
 * A Button subclass that adds nothing beyond Button's XML-inflation constructor.
 */
package com.dorsator.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** a menu button */
public class MenuViewItem extends Button {
    public MenuViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
