package com.iqiyi.news;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iqiyi.feeds.FeedsInfoAccessor;

import venus.FeedJSONObject;
import venus.FeedsInfo;
import venus.PingbackMetaEntity;

/**
 * An older feed bean as a live feed item: its fields become the item's JSON map, which the live
 * accessors read by the same names.
 */
public class ClickTypeHelper extends FeedJSONObject {

    public ClickTypeHelper(Object feed) {
        if (feed != null) {
            putAll((JSONObject) JSON.toJSON(feed));
        }
    }

    /**
     * The feed's click type for pingbacks (c_rclktp); empty when its pingback meta has none.
     */
    public static String get_c_rclktp_ype(FeedsInfo feed) {
        PingbackMetaEntity meta = FeedsInfoAccessor.getPingBackFeedMeta(feed);
        return meta == null || meta.rClktp == null ? "" : meta.rClktp;
    }
}
