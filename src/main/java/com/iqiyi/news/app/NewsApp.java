package com.iqiyi.news.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class NewsApp extends TinkerApplication {

    /**
     * The delegate class and loader are given by name, so they are resolved by Tinker's loader
     * rather than linked here.
     */
    public NewsApp() {
        // 3 is the Tinker enable flags mask
        super(3, "com.iqiyi.news.app.NewsAppLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
