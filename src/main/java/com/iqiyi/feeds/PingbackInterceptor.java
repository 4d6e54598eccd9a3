package com.iqiyi.feeds;

import org.velreren.android.pingback.Pingback;

/**
 * Pingback Interceptor
 */
public interface PingbackInterceptor {
    /**
     * @param pingback a pingback
     * @return true if not intercepted
     */
    boolean intercept(Pingback pingback);
}
