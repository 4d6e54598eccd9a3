package com.iqiyi.news;

import com.iqiyi.feeds.AspectJoinPoint;

/**
 * One woven call of the news pages; the app's click aspect (ViewClickAspect) reads it.
 */
public interface JoinPoint extends AspectJoinPoint {
}
