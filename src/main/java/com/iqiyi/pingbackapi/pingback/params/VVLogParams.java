/*
 * Carries play-log fields with fixed defaults such as t "15" and utype "-1" plus a caller-supplied
 * params map. isValided() always returns true, and send() attaches root page data before passing
 * this object straight to the act pingback sender, with no posting.
 */
package com.iqiyi.pingbackapi.pingback.params;

import com.iqiyi.feeds.PingbackHelper;

import java.util.Map;

public class VVLogParams extends BasePbParam {

    public String t = "15";
    public String pt;
    public String ve;
    public String utype = "-1";
    public String tm;
    public String hu = "";
    public String isdm = "0";
    public String duby = "0";
    public String ht = "";
    public String ftype = "";
    public String duration = "";

    /**
     * Keeps the given map by reference, with no copy and no null check.
     */
    public VVLogParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> params;

    public VVLogParams setPt(String pt) {
        this.pt = pt;
        return this;
    }

    public VVLogParams setVe(String ve) {
        this.ve = ve;
        return this;
    }

    public VVLogParams setUtype(String utype) {
        this.utype = utype;
        return this;
    }

    public VVLogParams setT(String t) {
        this.t = t;
        return this;
    }

    public VVLogParams setTm(String tm) {
        this.tm = tm;
        return this;
    }

    public VVLogParams setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public boolean isValided() {
        return true;
    }

    @Override
    public void send() {
        // The root page is appended first so that it is already on the object when the sender
        // reads it.
        RootPageHolder.appendRootPage(this);
        PingbackHelper.actPingback().send(this);
    }

    @Override
    protected PingbackParamProvider paramProvider() {
        // Only delegates to the base provider, so overriding it changes nothing yet.
        return super.paramProvider();
    }
}
