package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

/**
 * js调用积分后台接口
 */
public class Func_postTaskInfoInSilent extends JsFuncTask.BaseFuncTask {
    /**
     * Marked final, so no subclass can rename the "postTaskInfoInSilent" task.
     */
    @Override
    public final String getFuncName() {
        return "postTaskInfoInSilent";
    }
}
