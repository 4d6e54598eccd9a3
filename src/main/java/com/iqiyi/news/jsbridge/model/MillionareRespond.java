package com.iqiyi.news.jsbridge.model;

import com.iqiyi.news.JsonField;

public class MillionareRespond {
    @JsonField(name = "msg")
    public String msg;
    @JsonField(name = "code")
    public int code;

    /**
     * Only code is set here; msg stays null until assigned.
     */
    public MillionareRespond(int code) {
        this.code = code;
    }
}
