package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

/**
 * Follow result; status is a plain int with no range checked here.
 */
public class Message$FollowedBtnCallback {
    @JsonField(name = "followed")
    public boolean followed;
    @JsonField(name = "status")
    public int status;
}
