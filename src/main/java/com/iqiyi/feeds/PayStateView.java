package com.iqiyi.feeds;

/**
 * A pay page that shows its own progress while its order is checked with the pay server.
 */
public interface PayStateView extends PayView {

    void showPayLoading(int type);

    @Override
    default void showVerifying(int currentTime) {
        showPayLoading(currentTime);
    }
}
