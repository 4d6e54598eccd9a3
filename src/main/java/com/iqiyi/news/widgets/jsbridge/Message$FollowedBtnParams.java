package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

/**
 * The id is a long here, while other messages carry ids as strings.
 */
public class Message$FollowedBtnParams {
    @JsonField(name = "id")
    public long id;
    @JsonField(name = "isFollowed")
    public boolean isFollowed;
}
