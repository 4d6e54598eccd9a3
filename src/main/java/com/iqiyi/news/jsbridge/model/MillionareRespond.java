/*
 * Result reply for the page carrying a numeric code set by the constructor and an optional
 * message.
 */
package com.iqiyi.news.jsbridge.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MillionareRespond {
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "code")
    public int code;

    public MillionareRespond(int code) {
        this.code = code;
    }
}
