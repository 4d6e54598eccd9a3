package com.iqiyi.feeds;

/**
 * page pingback
 * 继承action
 * 进入页面统计
 */
public class PageAction extends Action {
    /**
     * TAG is stored as Action.tag. Later trigger actions borrow this page's params.
     */
    public PageAction(String TAG){
        super(TAG);
    }
}
