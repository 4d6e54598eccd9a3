/*
 * One message taken from the page's bridge queue, mapped by fastjson: func picks the native
 * action, params carries its arguments, and __callback_id routes the reply.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class FetchedQueueModel {
    @JSONField(name = "JSSDK")
    public int JSSDK;
    @JSONField(name = "__callback_id")
    public String callbackId;
    @JSONField(name = "func")
    public String func;
    @JSONField(name = "__msg_type")
    public String msgType;
    @JSONField(name = "params")
    public JSONObject params;
}
