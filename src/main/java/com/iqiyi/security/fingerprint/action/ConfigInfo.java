/*
 * Holds five on/off switches, all true unless set otherwise, plus one lazily created shared
 * instance. getInstance hands out that shared object, while the public constructors make separate
 * instances it never sees.
 */
package com.iqiyi.security.fingerprint.action;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ConfigInfo sInfoConfig = null;

    private boolean swNat = true;
    private boolean swAll = true;
    private boolean swDfp = true;
    private boolean swSm = true;
    private boolean swSig = true;


    public ConfigInfo() {
        super();
    }

    public ConfigInfo(boolean _swNat, boolean _swAll, boolean _swDfp, boolean _swSm, boolean _swSig) {
        this.swNat = _swNat;
        this.swAll = _swAll;
        this.swDfp = _swDfp;
        this.swSm = _swSm;
        this.swSig = _swSig;
    }

    public static ConfigInfo getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an object.
        if (sInfoConfig == null) {
            synchronized (ConfigInfo.class) {
                if (sInfoConfig == null) {
                    sInfoConfig = new ConfigInfo();
                }
            }
        }
        return sInfoConfig;
    }

    public boolean isSwAll() {
        return swAll;
    }

    public boolean isSwDfp() {
        return swDfp;
    }

    public boolean isSwNat() {
        return swNat;
    }

    public boolean isSwSig() {
        return swSig;
    }

    public boolean isSwSm() {
        return swSm;
    }

    public void setSwAll(boolean swAll) {
        this.swAll = swAll;
    }

    public void setSwDfp(boolean swDfp) {
        this.swDfp = swDfp;
    }

    public void setSwNat(boolean swNat) {
        this.swNat = swNat;
    }

    public void setSwSig(boolean swSig) {
        this.swSig = swSig;
    }

    public void setSwSm(boolean swSm) {
        this.swSm = swSm;
    }
}
