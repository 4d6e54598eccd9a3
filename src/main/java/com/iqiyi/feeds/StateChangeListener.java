package com.iqiyi.feeds;

/**
 * Listener used to detect play queue changed.
 */
public interface StateChangeListener {
    public void onForward(byte src, byte dst);

    public void onBackward(byte src, byte dst);

    /**
     * In ListPlayQueue, the second argument is a fixed code rather than a state: 2 on re-push and
     * 1 on advance.
     */
    public void onChanged(byte old, byte now);
}
