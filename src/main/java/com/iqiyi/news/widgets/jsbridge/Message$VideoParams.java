package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

import java.util.List;

public class Message$VideoParams {
    @JsonField(name = "status")
    public int status;
    @JsonField(name = "tvid")
    public String tvid;
    @JsonField(name = "url")
    public String url;
    /**
     * frame is a list of floats; its length is not checked here.
     */
    @JsonField(name = "frame")
    public List<Float> frame;
    @JsonField(name = "sp")
    public int sp;

}
