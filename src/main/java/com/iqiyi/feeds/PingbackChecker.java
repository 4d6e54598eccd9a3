/*
 * Default validator: check sends each action by type to one rule. Page actions need page, block
 * and seat params; trigger and use-time actions need non-empty page params; a show action passes
 * once per distinct param map through a PingbackDeduper; any other action only needs params. Only
 * checkPage writes the text that getError returns.
 */
package com.iqiyi.feeds;

import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import java.util.Map;

/**
 * 检查数据
 */
public class PingbackChecker implements PingbackValidator{
    String errorMessage = "";
    private final String TAG = PingbackChecker.class.getSimpleName();
    /**
     * Null with the no-arg constructor, and then show actions are not deduplicated.
     */
    PingbackDeduper sender;
    public PingbackChecker(){
    }

    public PingbackChecker(ParamKeyConfig paramKeyConfig){
        sender = new PingbackDeduper(paramKeyConfig);
    }

    /**
     * All three fields are checked, so the message lists each one that is missing. Example: a null
     * block and a null seat give " block param is empty  seat param is empty " and false. A null
     * action or null params return false and leave errorMessage unchanged.
     */
    private boolean checkPage(PageAction action){
        //检查pagePingback数据
        boolean ret = false;
        if (action != null){
            if (action.params != null){
                ParamBuilder paramBuilder = action.params;
                StringBuilder sb = new StringBuilder();
                ret = true;
                if (paramBuilder.getPage() == null){
                    sb.append(" page param is empty ");
                    ret = false;
                }
                if (paramBuilder.getBlock() == null){
                    sb.append(" block param is empty ");
                    ret = false;
                }
                if (paramBuilder.getSeat() == null){
                    sb.append(" seat param is empty ");
                    ret = false;
                }
                errorMessage = sb.toString();
            }
        }
        return ret;
    }

    /**show 只需要发一次，检查是否发送过*/
    private boolean sendShow(ShowAction showAction){
        if (sender == null){
            return true;
        }
        if (showAction.params == null){
            return false;
        }
        // The built param map is the dedup key. Marking happens during validation, so a show
        // counts as seen as soon as it passes here.
        Map map = showAction.params.build();
        if(!sender.isSeen(map)){
            sender.markSeen(map);
            return true;
        } else{
            PingbackLog.warn(TAG, "show pingback only need send one time:"+map);
            return false;
        }
    }

    /***
     * trigger & useTime 必须带有PAGE Param
     */
    private boolean hasPageParam(Action action){
        if (action instanceof TriggerAction || action instanceof UseTimeAction){
            if (action.params != null)
                if (action.params.getPage() != null)
                    return action.params.getPage().size() > 0;
        }
        return false;
    }

    @Override
    public String getError() {
        return errorMessage;
    }

    @Override
    public boolean check(Action action) {
        if (action == null){
            return false;
        }

        if (action instanceof PageAction){
            return checkPage((PageAction) action);
        } else if (action instanceof UseTimeAction || action instanceof TriggerAction){
            return hasPageParam(action);
        } else if (action instanceof ShowAction){
            return sendShow((ShowAction) action);
        }else {
            //其他pingback 只检查参数是否为空
            return action.params != null;
        }
    }
}
