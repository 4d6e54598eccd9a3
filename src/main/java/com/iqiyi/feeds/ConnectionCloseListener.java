package com.iqiyi.feeds;

/**
 * 连接回调
 */

public interface ConnectionCloseListener {

	/**
	 * Called when the connection to the server has been closed.
	 */
	void connectionClosed();

	/**
	 * Called when the connection to the server has been closed due to an exception.
	 * 
	 * @param e the exception.
	 */
	void connectionClosedOnError(Throwable e);
}
