/*
 * Holds one ad response and its tracking state as public mutable fields with no behaviour of its
 * own. Unset values are marked by defaults: errorCode and the three timestamps start at -1,
 * counters and position at 0, and tag at an empty string rather than null.
 */
package com.iqiyi.feeds;

import java.util.Map;

class AdResponseData {
    public String    adId;
    public int       errorCode  = -1;
    public int       position   = 0;
    public int       transitionType = 0;
    public long loadStartTime = -1;
    public long showTime = -1;
    public long clickTime = -1;
    public Map<String, Object> payload;

    public String    requestUrl;
    public String    pageTitle;
    public String    iconUrl;
    public String    zoneId;
    public Map<String, String> extraParams;
    public Map<String, String> headers;
    public String    extraInfo;
    public String    channel;
    public String    url;
    public String    jumpUrl;
    public String    clickUrl;
    public String    dspName;
    public String    signature;
    public String    endpoint;
    public String    keyword;
    public String    queryString;

    public int retryCount = 0;
    public String tag = "";
    public String fileName;

    public AdResponseData() {}
}
