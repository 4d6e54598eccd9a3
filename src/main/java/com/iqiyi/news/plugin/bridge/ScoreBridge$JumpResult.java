/*
 * Output flags that ScoreBridge.goTaskDetail resets to false and then sets for each task.
 */
package com.iqiyi.news.plugin.bridge;

import android.support.annotation.Keep;

@Keep
public class ScoreBridge$JumpResult {

    public boolean showPushTaskSign;
    public boolean finishActivity;
}
