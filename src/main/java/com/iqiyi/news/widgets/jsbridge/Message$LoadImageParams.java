/*
 * Carries an image request's src, srcHq, type, index and status as fastjson-mapped fields, with a
 * toString that prints every field.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$LoadImageParams {
    @JSONField(name = "src")
    public String src;

    @JSONField(name = "srcHq")
    public String srcHq;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "index")
    public int index;
    @JSONField(name = "status")
    public int status;

    @Override
    public String toString() {
        // Each value is wrapped in brackets, so a null string prints as [null], and index and
        // status show 0 when the JSON left them unset.
        return "LoadImageParams() " +
                " src = [" + src + "]" +
                ", srcHq = [" + srcHq + "]" +
                ", type = [" + type + "]" +
                ", index = [" + index + "]" +
                ", status = [" + status + "]";
    }
}
