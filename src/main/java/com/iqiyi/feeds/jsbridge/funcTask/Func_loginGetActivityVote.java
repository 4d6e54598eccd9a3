/*
 * Names this task "loginGetActivityVote"; all else comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

public class Func_loginGetActivityVote extends JsFuncTask.BaseFuncTask {
    @Override public String getFuncName() {
        return "loginGetActivityVote";
    }
}
