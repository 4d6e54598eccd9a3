/*
 * Envelope sent back to the web page. Its __msg_type and __callback_id keys match the ones
 * JSBridgeResponseFromH5 reads, and msgType defaults to "callback".
 */
package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.jsbridgecore.model.CallbackParamsResponse;

/**
 * 回调给H5的消息数据
 */
@Keep
public class CallbackResponseForH5 {

    @JSONField(name = "__msg_type")
    public String msgType = "callback";

    @JSONField(name = "__callback_id")
    public String callbackId;

    @JSONField(name = "__params")
    public CallbackParamsResponse params;

}
