package com.iqiyi.news;

/**
 * A join point handed to around advice.
 */
public interface ProceedingJoinPoint extends JoinPoint {
}
