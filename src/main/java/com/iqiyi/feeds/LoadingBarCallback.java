package com.iqiyi.feeds;

/** Told when the loading bar's result animation moves on: the style, the step (2 when done) and the result. */
public interface LoadingBarCallback extends LoadingDrawable.LoadingListener {
    void onDismissed(int style, int step, boolean success);

    @Override
    default void onStateChanged(int style, int step, boolean success) {
        onDismissed(style, step, success);
    }
}
