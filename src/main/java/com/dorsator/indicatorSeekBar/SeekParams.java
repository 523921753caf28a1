package com.dorsator.indicatorSeekBar;

/** what a seek reports: the progress reached */
public class SeekParams {
    public int progress;
    public boolean fromUser;
}
