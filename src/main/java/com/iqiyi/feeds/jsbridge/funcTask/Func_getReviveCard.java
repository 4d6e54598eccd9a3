/*
 * Names this task "getReviveCard"; everything else comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

public class Func_getReviveCard extends JsFuncTask.BaseFuncTask {
    @Override public String getFuncName() {
        return "getReviveCard";
    }
}
