package com.iqiyi.feeds;

/**
 * A device fingerprint as the sign server answers it: the fingerprint, when it was signed and when
 * it expires (epoch millis).
 */
public class DfpRecord {
    public final String dfp;
    public final long signTime;
    public final long expireTime;

    public DfpRecord(String dfp, long signTime, long expireTime) {
        this.dfp = dfp;
        this.signTime = signTime;
        this.expireTime = expireTime;
    }
}
