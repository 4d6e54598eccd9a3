package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

public class Message$setInfoParams {

    /**
     * isFollowed is an int here, unlike the boolean in other messages.
     */
    @JsonField(name = "isFollowed")
    public int isFollowed;
    @JsonField(name = "isShowFollow")
    public boolean isShowFollow;
    @JsonField(name = "showFollowRecom")
    public boolean showFollowRecom;
    @JsonField(name = "verified")
    public int verified;
}
