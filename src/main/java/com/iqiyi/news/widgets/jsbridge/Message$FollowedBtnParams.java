/*
 * Binds a JSON object's numeric id and isFollowed flag to public fields through fastjson.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$FollowedBtnParams {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "isFollowed")
    public boolean isFollowed;
}
