package com.iqiyi.news;

/**
 * Told when a touch goes down on a MaskRelativeLayout.
 */
public interface MaskTouchListener {
    void onTouchDown();
}
