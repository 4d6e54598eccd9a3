package com.iqiyi.feeds;

/**
 * The page a {@link PayTaskManager} pays for: it shows the pay progress and closes when done.
 */
public interface PayView {

    /** The order is being checked with the pay server. */
    default void showVerifying(int currentTime) {
        showLoading(currentTime);
    }

    /** The older pages' name for {@link #showVerifying}. */
    default void showLoading(int state) {
    }

    default void closePage() {
        finishPage();
    }

    /** The older pages' name for {@link #closePage}. */
    default void finishPage() {
    }

    /** 4 while the payment is checked with the pay server, 0 when that ends. */
    default void onPayStateChanged(int state) {
    }
}
