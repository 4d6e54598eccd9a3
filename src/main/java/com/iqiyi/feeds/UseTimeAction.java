package com.iqiyi.feeds;

/**
 * use time pingback
 * 继承action
 * 停留时长统计
 */
public class UseTimeAction extends Action {
    /**
     * Validation needs a non-empty page map in params, whatever this value is.
     */
    public long useTime;

    @Override
    public String toString() {
        return super.toString() + " useTime: " + useTime;
    }
}
