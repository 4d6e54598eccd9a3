/*
 * Code, message and data payload returned to the web page inside CallbackResponseForH5.params.
 */
package com.iqiyi.jsbridgecore.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 回调给H5 的数据data
 */
@Keep
public class CallbackParamsResponse implements Serializable {

    @JSONField(name = "code")
    public int code = 1;

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "data")
    public Object data;

    public CallbackParamsResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Uses code 1, the same value as the field default.
     */
    public CallbackParamsResponse(String msg, Object data) {
        this(1, msg, data);
    }

    /**
     * data is a fresh Object, so fastjson writes an empty object for data instead of null.
     */
    public static CallbackParamsResponse emptyResponse(int code, String msg) {
        return new CallbackParamsResponse(code, msg, new Object());
    }
}
