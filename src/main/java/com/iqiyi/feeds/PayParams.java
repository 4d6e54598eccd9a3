package com.iqiyi.feeds;

/** A coin recharge order: a {@link PayRequest} of the amount, with the wallet's fingerprint state. */
public class PayParams extends PayRequest {
    public String isFingerprintOpen;
}
