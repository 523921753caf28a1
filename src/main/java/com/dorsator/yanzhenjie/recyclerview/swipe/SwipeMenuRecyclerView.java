/*
 * Gives each child row a click handler and a long-click handler as the row attaches. A click
 * reports the row's adapter position. A long click asks the creator to fill both menus, then shows
 * their items together in one PopupMenu. Each item's id encodes its side and index: right-menu
 * item i gets id -1-i and left item i gets i+1. No item gets id 0, so the sign of an id always
 * tells the side.
 */
package com.dorsator.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A RecyclerView whose rows report taps to a SwipeItemClickListener; a long press (standing in
 * for the swipe) opens the row's menus from the SwipeMenuCreator as a popup.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener menuListener;
    private SwipeItemClickListener itemListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                child.setOnClickListener(v -> {
                    // The position is looked up at click time, not at attach, so it follows
                    // recycled or moved rows; NO_POSITION, returned while a row is leaving, skips
                    // the callback.
                    int p = getChildAdapterPosition(v);
                    if (itemListener != null && p != NO_POSITION) itemListener.onItemClick(v, p);
                });
                // openMenu returns false when there is no creator, which leaves the long press
                // unconsumed.
                child.setOnLongClickListener(v -> openMenu(v, getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
    }

    private boolean openMenu(View row, int adapterPosition) {
        if (creator == null || adapterPosition == NO_POSITION) return false;
        // Both menus are built fresh on each long press, so the creator can vary them by position.
        SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
        creator.onCreateMenu(left, right, adapterPosition);
        PopupMenu popup = new PopupMenu(getContext(), row);
        for (int i = 0; i < right.items.size(); i++) popup.getMenu().add(0, -1 - i, i, right.items.get(i).text);
        for (int i = 0; i < left.items.size(); i++) popup.getMenu().add(0, i + 1, i, left.items.get(i).text);
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (menuListener != null)
                menuListener.onItemClick(new SwipeMenuBridge(id < 0 ? -1 : 1, id < 0 ? -1 - id : id - 1, adapterPosition));
            // true marks the menu click as handled.
            return true;
        });
        popup.show();
        return true;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener l) {
        menuListener = l;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener l) {
        itemListener = l;
    }
}
