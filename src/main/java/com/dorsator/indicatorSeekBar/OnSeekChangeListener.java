/*
 * Callbacks IndicatorSeekBar forwards: each progress change as SeekParams, plus touch start and
 * stop.
 */
package com.dorsator.indicatorSeekBar;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
