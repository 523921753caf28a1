package com.dorsator.sdk.widget;

import android.content.Context;

/** a thin line between list rows */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
