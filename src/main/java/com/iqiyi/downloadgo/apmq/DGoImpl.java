/*
 * Implements DGo by forwarding each task operation to the DGoService singleton. Start accepts only
 * DGoTask instances, and the pause, resume, get and cancel calls use a play-info string as the
 * key. A null or empty key skips the service call entirely.
 */
package com.iqiyi.downloadgo.apmq;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.downloadgo.DGoService;
import com.iqiyi.downloadgo.MsgSnapshot;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.news.downloadgo.DGo;

@Keep
public class DGoImpl implements DGo {
    @Override
    public MsgSnapshot startTask(Object addInfo) {
        LevelLogger.debug("DGO", "ADD DGO TASK!");
        // Any other type, a null argument, or an exception thrown by the service ends with a null
        // result, never a snapshot.
        if (addInfo instanceof DGoTask) {
            try {
                return DGoService.getInstance().startDGoTask((DGoTask) addInfo);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void pauseTask(String playInfo) {
        LevelLogger.debug("DGO", "PAUSE DGO TASK!");
        // An empty key is dropped silently, so the caller gets no signal that nothing was paused.
        if(!TextUtils.isEmpty(playInfo)){
            DGoService.getInstance().pauseDGoTask(playInfo);

        }

    }

    @Override
    public void resumeTask(String playInfo) {
        LevelLogger.debug("DGO", "RESUME DGO TASK!");
        if(!TextUtils.isEmpty(playInfo)){
            DGoService.getInstance().resumeDGoTask(playInfo);

        }

    }

    @Override
    public MsgSnapshot getTask(String playInfo) {
        LevelLogger.debug("DGO", "CANCEL DGO TASK!");
        // A null or empty key returns null without querying the service.
        if(!TextUtils.isEmpty(playInfo)){
            return DGoService.getInstance().getDGoTask(playInfo);

        }
        return null;

    }

    @Override
    public void cancelTask(String playInfo) {
        LevelLogger.debug("DGO", "CANCEL DGO TASK!");
        if(!TextUtils.isEmpty(playInfo)){
            DGoService.getInstance().cancelDGoTask(playInfo);

        }

    }



}
