package com.iqiyi.passportsdk.interflow.core;

/**
 * An app allowed to ask this app for a login (an entry of the server's auth white list).
 */
public class CallerInfo {
    public String packageName;
    public String sign;
    public String iconUrl;
}
