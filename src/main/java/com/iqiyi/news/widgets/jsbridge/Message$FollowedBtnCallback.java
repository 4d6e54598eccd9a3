/*
 * Pairs a followed flag with an integer status, bound by fastjson to JSON keys of the same names.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$FollowedBtnCallback {
    @JSONField(name = "followed")
    public boolean followed;
    @JSONField(name = "status")
    public int status;
}
