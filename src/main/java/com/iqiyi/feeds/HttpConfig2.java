package com.iqiyi.feeds;

/**
 * 可配置内容汇集
 */

public class HttpConfig2 {
	private int connectTimeout;
	private int readTimeout;
	private int retryCount;

	public HttpConfig2() {
		connectTimeout = 5_000;
		readTimeout = 5_000;
		retryCount = 5;
	}
}
