package com.iqiyi.feeds;

/** Readies fingerprint pay: the fingerprint check of the pay SDK's context. */
public class FingerprintPayHelper {

    public static void init() {
        FingerprintAuthenticator.init(GlobalContext.getInstance().context);
    }
}
