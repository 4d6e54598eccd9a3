package com.iqiyi.feeds;

import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.pingbackapi.pingback.params.PageHidePbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

/**
 * Sends a page's show pingback when it comes into view and its hide pingback, with the time it
 * stayed, when it leaves; only for pages that send page pingbacks and have an rpage.
 */
public class PagePingbackHandler {
    private final PingbackPageInfo page;
    private long shownAt;

    public PagePingbackHandler(PingbackPageInfo page) {
        this.page = page;
    }

    private boolean sends() {
        return page.autoSendPagePingback() && !TextUtils.isEmpty(page.getRpage());
    }

    public void onPageShown() {
        shownAt = SystemClock.elapsedRealtime();
        if (!sends()) {
            return;
        }
        PageShowPbParam param = new PageShowPbParam(page.getRpage());
        param.s2 = page.getS2();
        param.s3 = page.getS3();
        param.s4 = page.getS4();
        param.ce = page.getCe();
        param.params = page.onGetPingbackParams();
        param.send();
    }

    public void onPageHidden() {
        if (shownAt == 0 || !sends()) {
            return;
        }
        PageHidePbParam param = new PageHidePbParam(page.getRpage());
        param.tm = String.valueOf(SystemClock.elapsedRealtime() - shownAt);
        param.s2 = page.getS2();
        param.s3 = page.getS3();
        param.s4 = page.getS4();
        param.ce = page.getCe();
        param.params = page.onGetPingbackParams();
        param.send();
        shownAt = 0;
    }

    public void onPageStart() {
        onPageShown();
    }

    public void onPageStop() {
        onPageHidden();
    }

    /**
     * Full-screen playback covers the page: its stay time stops counting until full screen ends.
     */
    public void onFullScreenEnter() {
        onPageStop();
    }

    public void onFullScreenExit() {
        shownAt = SystemClock.elapsedRealtime();
    }
}
