package com.iqiyi.feeds;

import java.util.Map;

/**
 * A card holder that takes the pingback params of the visible list once scrolling settles.
 */
public interface ParamCallback {
    void onPingbackParams(Map<String, String> params);
}
