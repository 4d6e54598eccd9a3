package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;

/**
 * 接收来自WebView的消息
 */
@Keep
public class JSBridgeResponseFromH5 {

    @JsonField(name = "func")
    public String func;

    /**
     * 数据其实是一个JSON数据。
     * 格式可能不固定
     */
    @JsonField(name = "params")
    public Object params;

    /**
     * These double-underscore keys are the same ones that CallbackResponseForH5 writes back.
     */
    @JsonField(name = "__msg_type")
    public String msgType;

    @JsonField(name = "__callback_id")
    public String callbackId;

    /**
     * params is printed through its own toString, whatever JSON shape it has.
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
