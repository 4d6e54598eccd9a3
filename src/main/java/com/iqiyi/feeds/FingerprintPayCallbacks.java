package com.iqiyi.feeds;

/** Where the fingerprint-pay pages report their end to the pay that opened them. */
public class FingerprintPayCallbacks {

    public interface ResultCallback {
        void onResult(int resultCode, String payResultJson);
    }

    public static ResultCallback resultCallback;
}
