/*
 * Names this bridge task "postTaskInfo"; its behavior comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

/**
 *  js调用积分接口
 */
public class Func_postTaskInfo extends JsFuncTask.BaseFuncTask {
    @Override
    public String getFuncName() {
        return "postTaskInfo";
    }
}
