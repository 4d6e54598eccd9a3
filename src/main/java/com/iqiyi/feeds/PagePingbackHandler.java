package com.iqiyi.feeds;

import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

/**
 * Sends a page's show pingback each time the page becomes visible, for pages that let the SDK
 * send it (PageInfo2.autoSendPagePingback), and keeps how long the page was last shown.
 */
public class PagePingbackHandler {
    final Object page;
    long shownAt;
    long lastStayTime;

    /**
     * page is the fragment or activity; only a PageInfo2 page sends pingbacks.
     */
    public PagePingbackHandler(Object page) {
        this.page = page;
    }

    public void onPageStart() {
        shownAt = SystemClock.elapsedRealtime();
        if (!(page instanceof PageInfo2)) {
            return;
        }
        PageInfo2 info = (PageInfo2) page;
        if (!info.autoSendPagePingback() || TextUtils.isEmpty(info.getRpage())) {
            return;
        }
        new PageShowPbParam(info.getRpage())
                .setS2(info.getS2())
                .setS3(info.getS3())
                .setS4(info.getS4())
                .setCe(info.getCe())
                .setParams(info.onGetPingbackParams())
                .send();
    }

    public void onPageStop() {
        if (shownAt > 0) {
            lastStayTime = SystemClock.elapsedRealtime() - shownAt;
            shownAt = 0;
        }
    }

    public void onPageShown() {
        onPageStart();
    }

    public void onPageHidden() {
        onPageStop();
    }

    public long getLastStayTime() {
        return lastStayTime;
    }
}
