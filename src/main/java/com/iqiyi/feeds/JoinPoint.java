package com.iqiyi.feeds;

/**
 * One woven call. JoinPointFactory makes it; a JoinPointClosure links the original body to it.
 */
public interface JoinPoint extends AspectJoinPoint {
}
