package com.iqiyi.news.jsbridge;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

/**
 * 通信载体
 */

@Keep
public class HandleMessageFromQYNewsEntity {
    @JsonField(name = "__msg_type")
    public String msgType;
    @JsonField(name = "__callback_id")
    public String callbackId;
    @JsonField(name = "__params")
    public Object params;

}
