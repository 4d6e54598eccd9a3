package com.iqiyi.news;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

/**
 * A feed's pingback parameters: its ids (contentid, r_tvid), its position in the list and an
 * extension (r_ext, when not empty). Never null.
 */
public class PingbackParamsBuilder {
    public static Map<String, String> build(FeedsInfo feed, int position, String ext) {
        Map<String, String> params = new HashMap<>();
        if (feed != null) {
            params.put("contentid", String.valueOf(feed._getNewsId()));
            if (feed._getVideo() != null) {
                params.put("r_tvid", String.valueOf(feed._getVideo().tvId));
            }
        }
        params.put("position", String.valueOf(position));
        if (ext != null && !ext.isEmpty()) {
            params.put("r_ext", ext);
        }
        return params;
    }
}
