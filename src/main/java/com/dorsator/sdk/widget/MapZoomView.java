/*
 * Builds two buttons in code and stacks them vertically: "+" on top, then "-". Each button
 * forwards its clicks to one OnMapZoomChangeListener, with "+" going to onEnlarge and "-" going to
 * onShrink.
 */
package com.dorsator.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/** "+" and "-" buttons for the map zoom. */
public class MapZoomView extends LinearLayout {
    private OnMapZoomChangeListener listener;

    public MapZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (final String s : new String[]{"+", "-"}) {
            Button b = new Button(context);
            b.setText(s);
            // The listener is read at click time, so it can be set or replaced after construction;
            // with none set, clicks do nothing.
            b.setOnClickListener(v -> {
                if (listener == null) return;
                if (s.equals("+")) listener.onEnlarge();
                else listener.onShrink();
            });
            addView(b);
        }
    }

    public void setOnMapZoomChangeListener(OnMapZoomChangeListener l) {
        listener = l;
    }

    public interface OnMapZoomChangeListener {
        void onEnlarge();

        void onShrink();
    }
}
