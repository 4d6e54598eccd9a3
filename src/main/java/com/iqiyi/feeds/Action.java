/*
 * Wraps one pingback event as a tag and a ParamBuilder, with an id taken from a counter shared by
 * all actions.
 */
package com.iqiyi.feeds;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import java.util.concurrent.atomic.AtomicInteger;

//封装一个action
public class Action {
    public String tag;
    public ParamBuilder params;
    private static AtomicInteger idCounter = new AtomicInteger();

    private static int nextId() {
        return idCounter.incrementAndGet();
    }

    /**
     * Set during field initialization, so every subclass constructor also takes the next value;
     * the first action created gets 1.
     */
    public final int id = nextId();

    public Action() {
        super();
    }
    public Action(String TAG){
        this();
        tag = TAG;
    }

    @Override
    public String toString() {
        String s = getClass().getSimpleName() + "\nparamBuilder:" + params;
        return s;
    }
}
