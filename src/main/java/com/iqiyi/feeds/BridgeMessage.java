package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONObject;

/**
 * One JS call: the function name, the callback id echoed back in replies, and JSON params.
 */
public class BridgeMessage {
    @JsonName(name = "func")
    public String func;
    @JsonName(name = "__callback_id")
    public String callbackId;
    @JsonName(name = "params")
    public JSONObject params;
}
