/*
 * Exposes the application's cache directory as absolute paths, read once at class load.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;

public class AppPaths {
	public static final String cacheDir = App.get().getCacheDir().getAbsolutePath();
	public static final String fallbackCacheDir = App.get().getCacheDir().getAbsolutePath();
}
