package com.iqiyi.feeds;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry to the app's page router (ARouter): getInstance().build(path)...navigation().
 */
public class AppRouter {
    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
