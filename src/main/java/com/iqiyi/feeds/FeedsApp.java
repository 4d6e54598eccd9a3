/*
 * Application class that starts up through the Tinker loader and names FeedsAppLike, by class
 * string, as its delegate.
 */
package com.iqiyi.feeds;

import com.tencent.tinker.loader.app.TinkerApplication;

public class FeedsApp extends TinkerApplication {
    public FeedsApp() {
        super(3, "com.iqiyi.feeds.FeedsAppLike", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
