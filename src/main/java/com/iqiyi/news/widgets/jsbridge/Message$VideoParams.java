/*
 * Holds video fields mapped by fastjson: integer status and sp, string tvid and url, and a frame
 * list of Float values.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Message$VideoParams {
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "tvid")
    public String tvid;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "frame")
    public List<Float> frame;
    @JSONField(name = "sp")
    public int sp;

}
