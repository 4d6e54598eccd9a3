package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

@Keep
public class ParamsResponse implements Serializable {
    /**
     * Starts at 1; callers overwrite it to report any other outcome.
     */
    @JsonField(name = "code")
    public int code = 1;
    @JsonField(name = "msg")
    public String msg;
    @JsonField(name = "data")
    public Object data;
}
