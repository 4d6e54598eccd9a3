package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

/**
 * Generic envelope; __params holds any payload type T beside routing ids.
 */
public class Message$ToJsMessage<T> {
    @JsonField(name = "__params")
    public T __params;

    @JsonField(name = "__event_id")
    public String __event_id;

    @JsonField(name = "__msg_type")
    public String __msg_type;

    @JsonField(name = "__callback_id")
    public String __callback_id;
}
