/*
 * Wraps a category bit mask that isUpdateMyy tests.
 */
package com.tordalia.app.bean;

public class MainHomeUpdateBean {
    public static final int UPDATE_MYY      = 1;
    int                     category;

    public MainHomeUpdateBean(int category) {
        this.category = category;
    }

    public boolean isUpdateMyy() {
        // Masks before comparing, so category 3 gives true and category 2 gives false.
        return (category & UPDATE_MYY) == UPDATE_MYY;
    }
}
