package com.iqiyi.feeds;

/**
 * Hears a bound code input: its start, each key (a digit 0-9, or KeyboardHelper.KEY_DELETE) with
 * the input view, and the moment the input reaches its length.
 */
public interface KeyboardCallback {
    void onInit();

    void onKeyInput(int key, Object view);

    void onInputComplete();
}
