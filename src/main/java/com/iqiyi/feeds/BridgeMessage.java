/*
 * Plain holder for one message from the page's JavaScript bridge, mapped from JSON by fastjson.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class BridgeMessage {
    @JSONField(name = "func")
    public String func;
    @JSONField(name = "__callback_id")
    public String callbackId;
    @JSONField(name = "params")
    public JSONObject params;
}
