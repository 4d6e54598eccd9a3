/*
 * Callback contract for receiving a map of pingback parameters.
 */
package com.iqiyi.feeds;

import java.util.Map;

public interface MapHolder {
	void onPingbackParams(Map<String, String> params);
}
