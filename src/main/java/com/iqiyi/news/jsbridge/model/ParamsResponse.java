/*
 * General reply envelope with a code, a message and an arbitrary data payload; code starts at 1
 * unless the caller changes it.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class ParamsResponse implements Serializable {
    @JSONField(name = "code")
    public int code = 1;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Object data;
}
