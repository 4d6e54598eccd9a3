/*
 * Message received from the web page and deserialized by fastjson. func names the requested
 * function, and params stays an untyped Object for the per-function entity classes to convert.
 */
package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 接收来自WebView的消息
 */
@Keep
public class JSBridgeResponseFromH5 {

    @JSONField(name = "func")
    public String func;

    /**
     * 数据其实是一个JSON数据。
     * 格式可能不固定
     */
    @JSONField(name = "params")
    public Object params;

    @JSONField(name = "__msg_type")
    public String msgType;

    @JSONField(name = "__callback_id")
    public String callbackId;

    /**
     * params is printed through its own toString, inside the same quotes as the string fields.
     */
    @Override
    public String toString() {
        return "JSBridgeResponseFromH5{" +
            "func='" + func + '\'' +
            ", params='" + params + '\'' +
            ", msgType='" + msgType + '\'' +
            ", callbackId='" + callbackId + '\'' +
            '}';
    }
}
