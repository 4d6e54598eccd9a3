package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

/**
 * Positions and the pixel ratio are held as strings, not numbers.
 */
public class Message$ClickFollowRecom {

    @JsonField(name = "media_id")
    public String media_id;

    @JsonField(name = "recom_icon_left")
    public String recom_icon_left;

    @JsonField(name = "recom_pop_top")
    public String recom_pop_top;

    @JsonField(name = "devicePixelRatio")
    public String devicePixelRatio;
}
