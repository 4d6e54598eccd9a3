/*
 * Holds one bridge call as parsed by fastjson, where JSONField names map JSON keys such as
 * __callback_id to fields.
 */
package com.iqiyi.news.jsbridge;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class CallResponseEntity {
    @JSONField(name = "func")
    public String func;
    @JSONField(name = "params")
    public Object params;
    @JSONField(name = "__msg_type")
    public String msgType;
    @JSONField(name = "__callback_id")
    public String callbackId;

    @Override
    public String toString() {
        return "CallResponseEntity{" +
                "func='" + func + '\'' +
                ", params='" + params + '\'' +
                ", msgType='" + msgType + '\'' +
                ", callbackId='" + callbackId + '\'' +
                '}';
    }
}
