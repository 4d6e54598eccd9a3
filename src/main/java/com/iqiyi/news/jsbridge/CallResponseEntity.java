package com.iqiyi.news.jsbridge;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

@Keep
public class CallResponseEntity {
    @JsonField(name = "func")
    public String func;
    @JsonField(name = "params")
    public Object params;
    @JsonField(name = "__msg_type")
    public String msgType;
    @JsonField(name = "__callback_id")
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
