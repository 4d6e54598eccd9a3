/*
 * Generic envelope whose __params payload is of type T, with event id, message type and callback
 * id kept as strings under double-underscore JSON keys.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$ToJsMessage<T> {
    @JSONField(name = "__params")
    public T __params;

    @JSONField(name = "__event_id")
    public String __event_id;

    @JSONField(name = "__msg_type")
    public String __msg_type;

    @JSONField(name = "__callback_id")
    public String __callback_id;
}
