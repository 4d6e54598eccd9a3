/*
 * Names this task "pop"; everything else comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

public class Func_pop extends JsFuncTask.BaseFuncTask {
    @Override public String getFuncName() {
        return "pop";
    }
}
