/*
 * Each method finds a service that runs in the main process through ProcessServiceProvider and
 * calls it. One reads whether square is enabled, and the other sets the IM login status.
 */
package com.iqiyi.news.plugin.bridge;

import android.support.annotation.Keep;

import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.news.mq.util.ProcessUtil;
import com.iqiyi.news.plugin.push.IMStatusSetter;
import com.iqiyi.news.plugin.push.SquareStatusGetter;

@Keep
public class PushBridge {

    public static boolean isSquareEnabled() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), SquareStatusGetter.class).isSquareEnabled();
    }

    public static void setIMStatus(int imStatus) {
        ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), IMStatusSetter.class).setImLoginStatus(imStatus);
    }

}
