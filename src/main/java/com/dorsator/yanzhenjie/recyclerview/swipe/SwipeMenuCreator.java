/*
 * Fills a row's left and right menus for the given adapter position.
 */
package com.dorsator.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
