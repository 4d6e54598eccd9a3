/*
 * The base for action pingbacks that carry t and rpage. It counts as valid only when rpage is
 * non-empty, and send() stamps the current root page before handing off to actPingback().
 */
package com.iqiyi.pingbackapi.pingback.params;

import android.text.TextUtils;

import com.iqiyi.feeds.PingbackHelper;

public class BaseActPbParam extends BasePbParam {

    public String rpage;     //当前页(事件发生时所在页面)
    public String t;
    public String ext;          //补充参数

    public BaseActPbParam(String t, String rpage) {
        this.t = t;
        this.rpage = rpage;
    }

    @Override
    public boolean isValided() {
        return !TextUtils.isEmpty(rpage);
    }

    @Override
    public void send() {
        // An invalid param is dropped silently, with no log; isValided is virtual, so subclasses'
        // stricter or looser rules apply here.
        if (!isValided()) return;
        RootPageHolder.appendRootPage(this);
        PingbackHelper.actPingback().send(this);
    }
}
