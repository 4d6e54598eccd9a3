/*
 * Tracks the pull offset for the pull-to-refresh layout: positive offsets mean the content is
 * pulled down, negative ones pulled up. updateCurrentOffset keeps the current and previous values,
 * from which the direction and threshold queries are answered. moveOffset turns a raw touch
 * coordinate into a damped delta stored as lastOffset, and reset returns all tracking state to
 * zero between gestures.
 */
package com.iqiyi.feeds;

/**
 * PtrIndicator offer and manage position data.
 *
 */
public class PtrIndicator {
    // If this value bigger than zero, the ratio will be override.
    private static float defaultRatio = -1;

    private int initOffset = -3000;
    private float pullHeight = 100;
    /**
     * Five bands of this height decide the damping ratio; with the default pull height of 100 each
     * band is 20 pixels.
     */
    private float unitHeight = pullHeight / 5f;
    private int refreshOffset = 0;
    private int loadMoreOffset = 0;
    // cache offset
    private int currentOffset = 0;
    private int previousOffset = 0;
    private int lastOffset;
    private int startOffset = 0;
    private boolean finished = false;

    public void setHeaderHeight(float pullHeight) {
        this.pullHeight = pullHeight;
        this.unitHeight = pullHeight / 5f;
    }

    public void setRefreshOffset(int offset) {
        refreshOffset = offset;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getRefreshOffset() {
        return refreshOffset;
    }

    public void setLastOffset(int offset) {
        lastOffset = offset;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public final void updateCurrentOffset(int to) {
        previousOffset = currentOffset;
        currentOffset = to;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setLoadMoreOffset(int offset) {
        loadMoreOffset = offset;
    }

    public int getLoadMoreOffset() {
        return loadMoreOffset;
    }

    public void setStartOffset(int offset) {
        // Only the first call after a reset takes effect, so a coordinate of exactly zero cannot
        // be recorded as the start.
        if (startOffset == 0) {
            startOffset = offset;
        }
    }

    public void setFinished() {
        finished = true;
    }

    public final void moveOffset(int offset) {
        // Example: startOffset 100, offset 130 and currentOffset 45 with 20-pixel bands give
        // deltaY 30 and ratio 2, so lastOffset becomes 15; startOffset then moves to 130, making
        // the next delta relative to it.
        float deltaY = offset - startOffset;
        startOffset = offset;
        setLastOffset((int) (deltaY / getSpeedRatio()));
    }

    public int getInitOffset() {
        return initOffset;
    }

    public boolean isCurrentOffset(int corn) {
        return currentOffset == corn;
    }

    public void resetStartOffset() {
        startOffset = 0;
    }

    public void clearFinished() {
        finished = false;
    }

    public final float getSpeedRatio() {
        if (defaultRatio > 0) return defaultRatio;
        float ratio = 1;
        // The absolute offset is used, so pulls in both directions are damped alike: ratio 1 below
        // one band, then 1.5, 2, 3, and 4 from four bands on.
        if (Math.abs(currentOffset) < unitHeight) {
            ratio = 1;
        } else if (Math.abs(currentOffset) < unitHeight * 2) {
            ratio = 1.5f;
        } else if (Math.abs(currentOffset) < unitHeight * 3) {
            ratio = 2f;
        } else if (Math.abs(currentOffset) < unitHeight * 4) {
            ratio = 3f;
        } else {
            ratio = 4f;
        }
        return ratio;
    }

    public boolean hasMoved() {
        return currentOffset != 0;
    }

    public boolean isStartMoving() {
        return previousOffset == 0 && hasMoved();
    }

    public boolean isBackToTopFromBelow() {
        return isAtTop() && previousOffset < 0;
    }

    public boolean isOverRefreshOffset() {
        return currentOffset >= refreshOffset;
    }

    public boolean isJustOverRefreshOffset() {
        return previousOffset != refreshOffset && isOverRefreshOffset();
    }

    public boolean isOverLoadMoreOffset() {
        return currentOffset <= -loadMoreOffset;
    }

    public boolean isJustOverLoadMoreOffset() {
        return previousOffset != loadMoreOffset && isOverLoadMoreOffset();
    }

    public boolean isAtTop() {
        return currentOffset == 0;
    }

    public boolean isMovingUp() {
        // Zero still counts as upward when the previous offset was negative, so the frame that
        // returns to rest is routed like the pull that led to it.
        return currentOffset < 0 || currentOffset == 0 && previousOffset < 0;
    }

    public boolean isMovingDown() {
        return currentOffset > 0 || currentOffset == 0 && previousOffset > 0;
    }

    public void reset() {
        lastOffset = 0;
        currentOffset = 0;
        previousOffset = 0;
        startOffset = 0;
        finished = false;
    }
}
