package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

/**
 * 根据特定规则，过滤掉不需要进入内部处理流程的Pingback
 */
public interface PingbackFilter {

    /**
     * @param pb 需要处理的Pingback
     * @return 返回{@code true}将PB放入缓存或准备发送，否则将被丢弃
     */
    boolean accepts(@NonNull Pingback pb);
}
