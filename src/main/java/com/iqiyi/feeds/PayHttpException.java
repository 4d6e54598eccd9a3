package com.iqiyi.feeds;

/** A pay request that got no reply (no network, time-out, unreadable answer). */
public class PayHttpException extends Exception {

    public PayHttpException(Throwable cause) {
        super(cause);
    }
}
