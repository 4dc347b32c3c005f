/*
 * Decides per direction whether scrolling is still allowed by counting consecutive scroll events.
 * onScroll updates the flags, the two canScroll methods read them, and reset restores the initial
 * state where every direction is allowed. A direction is blocked after six consecutive events on
 * the same axis in the same direction. Switching axis or direction restarts the count and reopens
 * every direction.
 */
package com.vivo.v5.compat.property;

public final class OverScrollState {

    boolean canScrollLeft = true;//左侧是否还可滚动
    boolean canScrollRight = true;//右侧是否还可以滚动
    boolean canScrollUp = true;//上侧是否还可滚动
    boolean canScrollDown = true;//下侧是否还可以滚动
    boolean verticalScroll ;//纵向滚动
    boolean horizontalScroll ;//横向滚动
    int lastVerticalDirection ;//上一次垂直滚动的方向 1 向下 -1 向上
    int lastHorizontalDirection ;//上一次水平滚动的方向 1 向右 -1 向左
    int scrollCount = 0;//响应的滚动事件次数


    public void reset() {
        canScrollLeft = true;
        canScrollRight = true;
        canScrollUp = true;
        canScrollDown = true;
        verticalScroll = false;
        horizontalScroll = false;
        lastVerticalDirection = 0;
        lastHorizontalDirection = 0;
        scrollCount = 0;
    }

    //同一方向连续 6 次滚动事件后，将该方向标记为不可滚动
    public void onScroll(int dx, int dy, boolean isHorizontalMove, boolean isVerticalMove) {
        // Horizontal movement wins when both move flags are true. Once either horizontal direction
        // is blocked, every horizontal event returns here whatever its sign, until a vertical
        // event or reset reopens it.
        if (isHorizontalMove) {
            if (!canScrollLeft) {
                return;
            }
            if (!canScrollRight) {
                return;
            }
            // dx is reduced to -1, 0 or 1. A zero dx still counts, and it blocks the right side
            // when the count completes.
            if (dx < 0) {
                dx = -1;
            } else if (dx > 0) {
                dx = 1;
            }
            if (verticalScroll || lastHorizontalDirection != dx) { //方向校验
                scrollCount = 0;
                verticalScroll = false;
                lastHorizontalDirection = dx;
                canScrollLeft = canScrollRight = canScrollUp = canScrollDown = true;
            }
            horizontalScroll = isHorizontalMove;
            // For example, take six calls with dx=+3. The first resets the state because the last
            // direction 0 differs from 1, and it counts 1. The sixth reaches 6 and sets
            // canScrollRight to false.
            if (++scrollCount < 6) {
                return;
            }
            if (dx < 0) {
                canScrollLeft = false;
            } else {
                canScrollRight = false;
            }
            // Zeroing both last directions makes the next nonzero event on the other axis reset
            // all four flags.
            scrollCount = 0;
            verticalScroll = false;
            horizontalScroll = false;
            lastVerticalDirection = 0;
            lastHorizontalDirection = 0;
        } else if (isVerticalMove) {
            if (!canScrollUp) {
                return;
            }
            if (!canScrollDown) {
                return;
            }
            if (dy < 0) {
                dy = -1;
            } else if (dy > 0) {
                dy = 1;
            }
            if (horizontalScroll || lastVerticalDirection != dy) { //方向校验
                scrollCount = 0;
                horizontalScroll = false;
                lastVerticalDirection = dy;
                canScrollDown = true;
                canScrollUp = true;
                canScrollRight =true;
                canScrollLeft = true;
            }
            verticalScroll = isVerticalMove;
            if (++scrollCount < 6) {
                return;
            }
            if (dy < 0) {
                canScrollUp = false;
            } else {
                canScrollDown = false;
            }
            scrollCount = 0;
            verticalScroll = false;
            horizontalScroll = false;
            lastVerticalDirection = 0;
            lastHorizontalDirection = 0;
        }
    }

    public boolean canScrollVertically(int direction) {
        // A negative direction asks about up, and zero or positive asks about down.
        if (direction < 0) {
            return canScrollUp;
        }
        return canScrollDown;
    }

    public boolean canScrollHorizontally(int direction) {
        if (direction < 0) {
            return canScrollLeft;
        }
        return canScrollRight;
    }
}
