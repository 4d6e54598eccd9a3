/*
 * Adds one removal listener to LimitedCache; reset trims to zero entries before dropping it.
 */
package com.iqiyi.feeds;

public class PlaybackCache<K, V> extends LimitedCache<K, V> {
	
	ItemListener listener = null;

	public PlaybackCache(int capacity) {
		super(capacity);
	}
	
	public void reset() {
		try {
			trimToSize(0);
			listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 @Override
     protected void onEntryRemoved(boolean evicted, K key, V oldValue, V newValue) {
		super.onEntryRemoved(evicted, key, oldValue, newValue);
		// Other key or value types still reach the base callback but are not forwarded; the
		// evicted flag arrives as removed.
		if (key instanceof String && oldValue instanceof PlaybackRequest) {
			if (listener != null) {
				listener.onItemChanged(evicted, (String)key, (PlaybackRequest)oldValue);
			}
		}
	}

	public void setListener(ItemListener listener) {
		this.listener = listener;
	}

	public static interface ItemListener {
		public void onItemChanged(boolean removed, String key, PlaybackRequest oldValue);
	}
}
