/*
 * Names this task "walletRiskControlCode"; all else comes from JsFuncTask.BaseFuncTask.
 */
package com.iqiyi.feeds.jsbridge.funcTask;

import com.iqiyi.feeds.JsFuncTask;

public class Func_walletRiskControlCode extends JsFuncTask.BaseFuncTask {
    @Override public String getFuncName() {
        return "walletRiskControlCode";
    }
}
