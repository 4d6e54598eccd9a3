/*
 * Collects preload statuses by key, then logs the percentage with a positive status and empties
 * the map.
 */
package com.iqiyi.feeds;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreloadChecker {
	
	protected Map preloads = new ConcurrentHashMap();
	
	public void reportAndClear() {
		if (preloads != null) {
			float success = 0;
			float count = 0;
			for (Map.Entry entry : (Set<Map.Entry>) preloads.entrySet()) {
				count += 1.f;
				// Each value must be an Integer or this cast throws; an empty map logs 0/0 as NaN.
				if (entry != null && ((Integer) entry.getValue()).intValue() > 0) {
					success += 1.f;
				}
			}
			DebugLogger.debug("PreloadCheckAdapter", "<preload list GetStatus() result-------> <--  " + success * 100.f / count + "---->");
		}
		preloads.clear();
	}

	public void addPreload(String key, Object value) {
		preloads.put(key, value);
	}
}
