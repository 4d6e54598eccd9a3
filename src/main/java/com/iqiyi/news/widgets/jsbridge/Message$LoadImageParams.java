package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

/**
 * srcHq is carried beside src; unset index and status read 0.
 */
public class Message$LoadImageParams {
    @JsonField(name = "src")
    public String src;

    @JsonField(name = "srcHq")
    public String srcHq;

    @JsonField(name = "type")
    public String type;

    @JsonField(name = "index")
    public int index;
    @JsonField(name = "status")
    public int status;

    @Override
    public String toString() {
        return "LoadImageParams() " +
                " src = [" + src + "]" +
                ", srcHq = [" + srcHq + "]" +
                ", type = [" + type + "]" +
                ", index = [" + index + "]" +
                ", status = [" + status + "]";
    }
}
