package com.iqiyi.feeds;

/**
 * Listener for audio focus change.
 */
public interface FocusChangeListener {
    /**
     * On focus changed callback.
     * @param focusType the focus change type
     */
    public void onFocusChange(int focusType);
}
