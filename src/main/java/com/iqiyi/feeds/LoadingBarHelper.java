package com.iqiyi.feeds;

/** Holder of the loading bar's result callback as the info pages name it. */
public class LoadingBarHelper {
    public interface LoadingBarCallback extends LoadingDrawable.LoadingListener {
        void onLoadingResult(int style, int step, boolean success);

        @Override
        default void onStateChanged(int style, int step, boolean success) {
            onLoadingResult(style, step, success);
        }
    }
}
