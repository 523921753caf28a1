/*
 * Lays out a text and a check-mark image in one horizontal row, centred vertically, with setters
 * for the text, its colour, the images and the mark's visibility.
 */
package com.dorsator.sdk.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An option: a text with a check mark that shows when selected. */
public class SelectView extends LinearLayout {
    private final TextView text;
    private final ImageView mark;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        mark = new ImageView(context);
        // Width 0 with weight 1 gives the text all the width the mark leaves, which pushes the
        // mark to the right end.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mark);
    }

    public void setText(String s) {
        text.setText(s);
    }


    /** background and check-mark images */
    public void setBackground(int backgroundRes, int markRes) {
        // An overload taking two resource ids; it does not replace View.setBackground(Drawable).
        setBackgroundResource(backgroundRes);
        mark.setImageResource(markRes);
    }

    public void setTextColor(int colorRes) {
        // Expects a colour resource id, which is resolved through ContextCompat, not a raw ARGB
        // value.
        text.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void showSelectIv() {
        mark.setVisibility(VISIBLE);
    }

    public void hintSelectIv() {
        // GONE frees the mark's space, so the text spreads across the full width.
        mark.setVisibility(GONE);
    }

}
