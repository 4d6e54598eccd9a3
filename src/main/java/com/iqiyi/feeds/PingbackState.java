/*
 * Process-wide static state that pingbacks read: where the page was opened from, the message id,
 * the referrer and a start time. parseIntent fills pageFrom and msgId from an intent. markStart
 * and markStop bracket the span that getElapsed reports.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PingbackState {
    static boolean stopped;
    static long startTime;
    /**
     * Defaults are "0" for pageFrom and an empty referrer. msgId starts as null until reset or
     * setPageFrom sets it.
     */
    static String pageFrom = "0";
    static String referrer = "";
    static String msgId;

    /**
     * Restores pageFrom and msgId only; referrer, startTime and stopped keep their values.
     */
    public static void reset() {
        pageFrom = "0";
        msgId = "";
    }

    public static void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        String pageFromFromIntent = intent.getStringExtra("pageFrom");

        // An intent extra takes precedence. The matching query parameter of the intent's data URI
        // is used only when the extra is empty. Either value can end up null and is stored as is.
        if (TextUtils.isEmpty(pageFromFromIntent) && uri != null) {
            pageFromFromIntent = uri.getQueryParameter("pageFrom");
        }

        String msgId = intent.getStringExtra("msgId");

        if (TextUtils.isEmpty(msgId) && uri != null) {
            msgId = uri.getQueryParameter("msgId");
        }
        PingbackState.setPageFrom(pageFromFromIntent, msgId);
    }

    public static void setReferrer(String r) {
        referrer = r;
    }

    public static void setPageFrom(String from, String id) {
        pageFrom = from;
        msgId = id;
    }

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }


    /**
     * Milliseconds since the last markStart. After markStop it returns 0, and it returns the
     * current epoch time if markStart was never called.
     */
    public static long getElapsed() {
        if (stopped) {
            return 0;
        } else {
            return System.currentTimeMillis() - startTime;
        }
    }

    public static void markStop() {
        stopped = true;
    }


    public static String getPageFrom() {
        return pageFrom;
    }


    public static String getReferrer() {
        return referrer;
    }


    public static String getMsgId() {
        return msgId;
    }


}
