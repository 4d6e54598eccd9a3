package com.iqiyi.feeds;

/**
 * The page waiting on a wallet payment (balance, bank card): told the outcome when the wallet's
 * pages end it, dropped when they close.
 */
public class WalletCallbackHolder {
    public static PayTask.PayCallback callback;

    public static void set(PayTask.PayCallback payCallback) {
        callback = payCallback;
    }

    /** The waiting page, once: later outcomes go nowhere. */
    public static PayTask.PayCallback take() {
        PayTask.PayCallback waiting = callback;
        callback = null;
        return waiting;
    }

    public static void clear() {
        callback = null;
    }
}
