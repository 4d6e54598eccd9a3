/*
 * Binds follow and verification settings from JSON through fastjson; here isFollowed is an int,
 * while FollowedBtnParams holds the same key as a boolean.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$setInfoParams {

    @JSONField(name = "isFollowed")
    public int isFollowed;
    @JSONField(name = "isShowFollow")
    public boolean isShowFollow;
    @JSONField(name = "showFollowRecom")
    public boolean showFollowRecom;
    @JSONField(name = "verified")
    public int verified;
}
