/*
 * Asks whether the square feature is enabled; the annotation binds it to SquareStatusGetterImpl.
 */
package com.iqiyi.news.plugin.push;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

@ProxyTarget(targetClassName = "com.iqiyi.news.plugin.push.SquareStatusGetterImpl")
@Keep
public interface SquareStatusGetter {
    boolean isSquareEnabled();
}
