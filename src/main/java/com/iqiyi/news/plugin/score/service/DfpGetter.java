/*
 * Interface with one method that returns a device fingerprint string. Its ProxyTarget names
 * DfpGetterImpl by a string class name.
 */
package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

@Keep
@ProxyTarget(targetClassName = "com.iqiyi.news.plugin.score.service.DfpGetterImpl")
public interface DfpGetter {

    String getDfp();

}
