package com.iqiyi.feeds;

/** Hears a fingerprint check: 1 when the finger matched, 0 otherwise. */
public interface FingerprintAuthCallback {
    void onResult(int result);
}
