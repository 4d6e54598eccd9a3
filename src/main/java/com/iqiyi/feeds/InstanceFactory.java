/*
 * Creates an object on demand; ProxyResolver calls it for implementation classes tagged with
 * InstanceFactoryBinding.
 */
package com.iqiyi.feeds;

public interface InstanceFactory {
    Object newInstance();
}
