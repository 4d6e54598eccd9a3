package com.iqiyi.feeds;

/**
 * The static part of a join point, as some woven classes name it.
 */
public interface JoinPointInfo extends AdviceJoinPoint.StaticInfo {
}
