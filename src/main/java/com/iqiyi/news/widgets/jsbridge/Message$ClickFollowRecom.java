/*
 * Fastjson maps a JSON object's media_id, recom_icon_left, recom_pop_top and devicePixelRatio keys
 * onto these fields, all typed as String.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.alibaba.fastjson.annotation.JSONField;

public class Message$ClickFollowRecom {

    @JSONField(name = "media_id")
    public String media_id;

    @JSONField(name = "recom_icon_left")
    public String recom_icon_left;

    @JSONField(name = "recom_pop_top")
    public String recom_pop_top;

    @JSONField(name = "devicePixelRatio")
    public String devicePixelRatio;
}
