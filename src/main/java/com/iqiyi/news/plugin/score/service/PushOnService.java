/*
 * Interface for reading and setting the push on flag. Its ProxyTarget names PushOnServiceImpl by a
 * string class name.
 */
package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

@Keep
@ProxyTarget(targetClassName = "com.iqiyi.news.plugin.score.service.PushOnServiceImpl")
public interface PushOnService {

    boolean isPushOn();

    void setPushOn(boolean on);

}
