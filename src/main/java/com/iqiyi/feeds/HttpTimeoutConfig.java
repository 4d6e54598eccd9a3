/*
 * Holds connect and read timeouts of 5000 ms and a retry count of 5, all set in the constructor.
 */
package com.iqiyi.feeds;

/**
 * 可配置内容汇集
 */

public class HttpTimeoutConfig {
	private int connectTimeout;
	private int readTimeout;
	private int retryCount;

	public HttpTimeoutConfig() {
		connectTimeout = 5_000;
		readTimeout = 5_000;
		retryCount = 5;
	}
}
