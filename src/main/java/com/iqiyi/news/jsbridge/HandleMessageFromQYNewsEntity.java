/*
 * Carries a message back to the page, which fastjson writes with the keys __msg_type,
 * __callback_id and __params.
 */
package com.iqiyi.news.jsbridge;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 通信载体
 */

@Keep
public class HandleMessageFromQYNewsEntity {
    @JSONField(name = "__msg_type")
    public String msgType;
    @JSONField(name = "__callback_id")
    public String callbackId;
    @JSONField(name = "__params")
    public Object params;

}
