package com.iqiyi.feeds;

/** A device fingerprint the server issued, with its expiry time and time to live. */
public class DfpSuccessResult extends FingerPrintResult {
    private final String dfp;
    private final String expTime;
    private final String ttl;

    public DfpSuccessResult(String dfp, String expTime, String ttl) {
        this.dfp = dfp;
        this.expTime = expTime;
        this.ttl = ttl;
    }

    public String getDfp() {
        return dfp;
    }

    public String getExpTime() {
        return expTime;
    }

    public String getTtl() {
        return ttl;
    }
}
