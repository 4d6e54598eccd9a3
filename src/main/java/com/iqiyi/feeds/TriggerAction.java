/*
 * An action that also carries the params of the latest page action; ActionQueue sets them before
 * dispatch, and toString prints them.
 */
package com.iqiyi.feeds;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

/**
 * trigger pingback
 * 继承action
 */
public class TriggerAction extends Action {
    public TriggerAction(){
        super();
    }
    ParamBuilder triggerParam;
    public void setTriggerParam(ParamBuilder parab) {
        this.triggerParam = parab;
    }

    @Override
    public String toString() {
        String s = super.toString() + "\ntrigger paramBuilder:" + triggerParam;
        return s;
    }
}
