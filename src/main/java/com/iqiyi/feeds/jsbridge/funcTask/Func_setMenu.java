/*
 * Names this task "setMenu"; everything else comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

public class Func_setMenu extends JsFuncTask.BaseFuncTask {
    @Override
    public String getFuncName() {
        return "setMenu";
    }
}
