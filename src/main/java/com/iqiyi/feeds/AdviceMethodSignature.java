package com.iqiyi.feeds;

/**
 * The signature of a woven method, as LoginApsect names it.
 */
public interface AdviceMethodSignature extends org.aspectj.lang.reflect.MethodSignature {
}
