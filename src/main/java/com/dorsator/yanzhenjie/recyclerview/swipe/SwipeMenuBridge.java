package com.dorsator.yanzhenjie.recyclerview.swipe;

/** Which menu item of which row was chosen; direction -1 is the right menu, 1 the left. */
public class SwipeMenuBridge {
    private final int direction, position, adapterPosition;

    SwipeMenuBridge(int direction, int position, int adapterPosition) {
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public void closeMenu() {
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
