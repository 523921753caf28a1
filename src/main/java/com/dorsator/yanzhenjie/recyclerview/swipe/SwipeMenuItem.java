package com.dorsator.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/** One menu button: its text (other looks are kept for the caller's sake only). */
public class SwipeMenuItem {
    String text;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setBackground(int resId) {
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        return this;
    }
}
