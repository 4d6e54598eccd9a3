package com.iqiyi.news;

import java.util.Map;

/**
 * A page that adds its own parameters to the pingbacks sent from it; null adds none.
 */
public interface PingbackParamsProvider {
    Map<String, String> onGetPingbackParams();
}
