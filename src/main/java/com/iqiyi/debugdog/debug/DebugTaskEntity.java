/*
 * Carries one debug task message: fastjson maps the JSON keys "id" and "msg" onto fields, and data
 * holds an arbitrary payload.
 */
package com.iqiyi.debugdog.debug;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class DebugTaskEntity implements Serializable {
    @JSONField(name = "id")
    public long id;

    @JSONField(name = "msg")
    public String msg;

    /**
     * Has no JSONField mapping, unlike id and msg.
     */
    public Object data;

    @Override
    public String toString() {
        // msg is wrapped in quotes and data goes through string concatenation, so a null data
        // prints as null.
        return "DebugTaskEntity{" +
                "id=" + id +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
