/*
 * Makes a sender for each action from its params; ActionQueue prefers it over a fixed sender.
 */
package com.iqiyi.feeds;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

/**
 * 构造pingbacksender 工厂类
 */
public abstract class SenderFactory {
    public abstract PingbackSender createSender(ParamBuilder param);
}
