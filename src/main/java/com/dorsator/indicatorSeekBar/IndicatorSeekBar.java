/*
 * Wraps SeekBar so one OnSeekChangeListener receives every progress change as a SeekParams and
 * every touch start or stop together with this bar. Tick texts go into the content description,
 * and user seeking is switched by enabling or disabling the view.
 */
package com.dorsator.indicatorSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar with tick texts (shown as its content description) and a switch for user seeking. */
public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar registers itself as its own SeekBar listener; a later setOnSeekBarChangeListener
        // call would replace it and cut off the OnSeekChangeListener.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener == null) return;
                // A fresh SeekParams is built for each change rather than reusing one object.
                SeekParams p = new SeekParams();
                p.progress = progress;
                p.fromUser = fromUser;
                listener.onSeeking(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener l) {
        listener = l;
    }

    public void customTickTexts(String[] texts) {
        // Texts {"1", "5", "10"} become the description "1 5 10".
        setContentDescription(String.join(" ", texts));
    }

    public void setUserSeekAble(boolean seekable) {
        // Disabling the view blocks touch input on the bar, not just dragging.
        setEnabled(seekable);
    }
}
