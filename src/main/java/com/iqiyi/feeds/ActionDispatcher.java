/*
 * Base for dispatchers: holds an optional sender factory and fixed sender, and leaves the routing
 * of each action to subclasses.
 */
package com.iqiyi.feeds;

/**
 * 分发action,子类重写分发方法
 */
public abstract class ActionDispatcher {
    protected SenderFactory factory;
    protected PingbackSender sender;

    public ActionDispatcher(SenderFactory factory,PingbackSender sender){
        this.factory = factory;
        this.sender = sender;
    }
    //分发action
    public abstract void dispatch(Action action);

}
