/*
 * Contract for pingback senders: queue and flush items, and set the request-building provider and
 * interceptors.
 */
package com.iqiyi.feeds;

import com.iqiyi.qiyipingback.base.PingBackData;

/**
 * 打点发送接口对象
 */
public interface PingBackSink {
    void flush();

    void setParamProvider(PingBackBase.ParamProvider provider);

    void addInterceptor(String plugin, PingBackBase.RequestInterceptor ri);

    boolean add2(PingBackData pData);
}
