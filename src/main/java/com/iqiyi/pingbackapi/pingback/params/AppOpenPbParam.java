/*
 * Builds an app-open pingback. The constructor stores the caller's inittype, msgid and tm and
 * pulls three more values from the param provider, and chained setters add the optional fields.
 * send() hands the object to PingbackHelper.appPingback().
 */
package com.iqiyi.pingbackapi.pingback.params;

import com.iqiyi.feeds.PingbackHelper;

public class AppOpenPbParam extends BasePbParam {
    public String t = "3";
    public String utype = "-1";
    public String inittype;
    public String msgid;
    public String tm;
    public String re;
    public String rid;
    public String dl_bkey;
    public String islogin;
    public String localu;

    public AppOpenPbParam(String inittype, String msgId, String tm) {
        this.inittype = inittype;
        this.msgid = msgId;
        this.tm = tm;
        // These three provider values are read once at construction; utype's "-1" initializer is
        // always replaced by the provider's value here.
        re = paramProvider().getRE();
        rid = paramProvider().getRid();
        utype = paramProvider().getUType();
    }

    @Override
    public void send() {
        // Sends without calling isValided, which returns true here anyway.
        PingbackHelper.appPingback().send(this);
    }

    @Override
    public boolean isValided() {
        return true;
    }

    public AppOpenPbParam setInittype(String inittype) {
        this.inittype = inittype;
        return this;
    }

    public AppOpenPbParam setMsgid(String msgid) {
        this.msgid = msgid;
        return this;
    }

    public AppOpenPbParam setTm(String tm) {
        this.tm = tm;
        return this;
    }

    public AppOpenPbParam setBkey(String bkey) {
        this.dl_bkey = bkey;
        return this;
    }

    public AppOpenPbParam setLocalU(String localU) {
        this.localu = localU;
        return this;
    }
}
