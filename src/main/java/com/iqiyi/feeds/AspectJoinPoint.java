package com.iqiyi.feeds;

/**
 * The join point an around advice gets: proceed() runs the original body.
 */
public interface AspectJoinPoint extends AdviceJoinPoint {
    Object getThis();

    Object getTarget();

    StaticInfo getStaticPart();
}
