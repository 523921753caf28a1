/*
 * Receives the chosen menu item's side, index and row as a SwipeMenuBridge.
 */
package com.dorsator.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
