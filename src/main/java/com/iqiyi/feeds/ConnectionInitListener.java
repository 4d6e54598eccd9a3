package com.iqiyi.feeds;

/**
 * 建立连接回调
 */

public interface ConnectionInitListener {

	 // Called each time a new connection to the server has been established.
	void onConnectionInitialized(AbstractConnection abstractConnection);
}
