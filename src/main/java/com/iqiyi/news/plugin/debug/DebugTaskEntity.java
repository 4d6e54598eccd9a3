package com.iqiyi.news.plugin.debug;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class DebugTaskEntity implements Serializable{

    /**
     * id and msg bind to JSON keys of the same name. data has no JSONField annotation.
     */
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "msg")
    public String msg;
    public Object data;

    @Override
    public String toString() {
        return "DebugTaskEntity{" +
                "id=" + id +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
