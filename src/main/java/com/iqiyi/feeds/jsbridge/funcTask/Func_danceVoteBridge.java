/*
 * Names this task "danceVoteBridge"; all other behavior comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

public class Func_danceVoteBridge extends JsFuncTask.BaseFuncTask {
    @Override public String getFuncName() {
        return "danceVoteBridge";
    }
}
