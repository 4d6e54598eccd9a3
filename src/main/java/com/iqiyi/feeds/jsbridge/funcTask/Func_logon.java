/*
 * Names this bridge task "logon" through getFuncName; behavior comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

/**
 * description : javascript bridge 登录
 */
public class Func_logon extends JsFuncTask.BaseFuncTask {

    @Override
    public String getFuncName() {
        return "logon";
    }
}
