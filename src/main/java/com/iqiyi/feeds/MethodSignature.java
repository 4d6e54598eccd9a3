package com.iqiyi.feeds;

/**
 * The signature of a woven method; getMethod() finds it by reflection.
 */
public interface MethodSignature extends org.aspectj.lang.reflect.MethodSignature {
}
