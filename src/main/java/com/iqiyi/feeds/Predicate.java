package com.iqiyi.feeds;

/**
 * 对给定参数做判断的接口
 */
public interface Predicate<T> {
    /**
     * 判断给定的参数是否满足这个Predicate的测试条件
     */
    boolean test(T t);
}
