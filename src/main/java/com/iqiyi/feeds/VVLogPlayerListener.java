/*
 * Sends VV play pingbacks for one playback and tracks the time actually played. Player state 16
 * sends two start pingbacks and, on the first arrival, builds the params for the end pingback and
 * starts timing. Start and pause operations open and close timing spans. Completion or error then
 * sends the end pingback with t "2" and the total time, and clears the params so the next state 16
 * starts a new session.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.pingbackapi.pingback.params.VVLogParams;

import java.util.HashMap;
import java.util.Map;

import videoplayer.model.DataSourceDesc;

/**
 * VV播放数据统计自定义Listener
 */
public class VVLogPlayerListener extends AdPlayerBase {

    private final static String TAG = "bft";

    /**
     * Non-null from the first state 16 until completion or error sends the end pingback.
     */
    private VVLogParams vvLogParams;
    /**
     * Milliseconds of play time summed over the spans between start and pause.
     */
    private long totalPlayTime;
    private long startTime;
    private boolean paused;


    public VVLogPlayerListener(Player player) {
        super(player);
    }

    /**
     * Returns "" for an empty key or missing params; a key absent from the map still gives null.
     */
    private String getParam(String key) {
        if (TextUtils.isEmpty(key) || vvLogParams == null || vvLogParams.params == null) {
            return "";
        }
        return vvLogParams.params.get(key);
    }

    /**
     * Each pingback gets its own sign, from a separate generateSign call, so the two usually
     * differ.
     */
    private void sendPlayPingbacks() {
        if (player == null || player.getVideoData() == null || player.getVideoData().getDataSourceDesc() == null) {
            return;
        }
        DataSourceDesc dataSourceDesc = player.getVideoData().getDataSourceDesc();
        String duration = String.valueOf(player.getVideoData().getDuration());
        VVLogParams param0, param1;

        param0 = new VVLogParams(dataSourceDesc.vvlog)
                .setT("15").setVe(PingbackUtils.generateSign(App.get(), dataSourceDesc.vvlog));
        param0.setPt("0");
        param0.setDuration(duration);
        param0.setUtype(PingbackUtils.getLoginType());
        param0.send();

        param1 = new VVLogParams(dataSourceDesc.vvlog)
                .setT("1").setVe(PingbackUtils.generateSign(App.get(), dataSourceDesc.vvlog));
        param1.setPt("0");
        param1.setDuration(duration);
        param1.setUtype(PingbackUtils.getLoginType());
        param1.send();

    }

    private void accumulatePlayTime() {
        // Adds the open span and starts a new one. Example: startTime 1000 and now 4000 add 3000
        // ms and set startTime to 4000.
        totalPlayTime += SystemClock.elapsedRealtime() - startTime;
        startTime = SystemClock.elapsedRealtime();
    }

    private void resetStartTime(){
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStateChanged(Player player, int oldState, int newState) {
        // Start pingbacks go out every time state 16 arrives. The end-pingback params and the
        // start time are set only while vvLogParams is null, so a repeated 16 does not restart the
        // session.
        if (16 == newState) {
            sendPlayPingbacks();
            if (vvLogParams == null) {
                if (this.player != null && this.player.getVideoData() != null && this.player.getVideoData().getDataSourceDesc() != null) {
                    DataSourceDesc dataSourceDesc = this.player.getVideoData().getDataSourceDesc();
                    vvLogParams = dataSourceDesc != null ? new VVLogParams(dataSourceDesc.vvlog)
                            .setT("15").setVe(PingbackUtils.generateSign(App.get(), dataSourceDesc.vvlog))
                            .setUtype(PingbackUtils.getLoginType()) : null;
                }
                resetStartTime();
            }
            Map<String, String> attrs = new HashMap<>();
            attrs.put("feedId", getParam("contid"));
            // Reports action 11 with tvid and rpage from the session params; these are "" before
            // params exist.
            ActionReporter.reportAction(11, getParam("r_tvid"), getParam("rpage"), attrs);

        }
        super.onStateChanged(player, oldState, newState);
    }

    /** The hub hands the engine's state change (old, new) on as onProgress. */
    @Override
    public void onProgress(Player player, int oldState, int newState) {
        super.onProgress(player, oldState, newState);
        // Sends onProgress transitions through the same state-16 handling, which then also calls
        // the base onStateChanged.
        onStateChanged(player, oldState, newState);
    }

    /** The hub's user operations: 2 is start, 3 is pause. */
    @Override
    public void onStateChanged(Player player, int op) {
        super.onStateChanged(player, op);
        if (op == 2) {
            onStart(player, 0, 0);
        } else if (op == 3) {
            onPause(player);
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public boolean onCompletion(Player player) {
        // 上报播放结束
        if (vvLogParams != null && player != null) {
            // Adds the open span even after a pause, whereas onError checks paused first.
            accumulatePlayTime();
            // pt is the play duration in seconds and tm the summed milliseconds. Example: a
            // duration of 125000 gives pt "125".
            vvLogParams.setT("2").setPt(String.valueOf(player.getPlayDuration() / 1000))
                    .setTm(String.valueOf(totalPlayTime)).setDuration(String.valueOf(player.getPlayDuration())).send();
            // 播放结点完成后将解析数据置空
            vvLogParams = null;
            totalPlayTime = 0;
        }
        return super.onCompletion(player);
    }


    @Override
    public void onPause(Player player) {
        super.onPause(player);
        // Guard so that repeated pauses do not count the same span twice.
        if (!paused) {
            accumulatePlayTime();
        }
        paused = true;
    }

    @Override
    public void onError(Player player, int errType) {
        // 出错时上报播放结束
        if (vvLogParams != null && player != null) {
            if (!paused) {
                accumulatePlayTime();
            }
            // Unlike completion, pt here is the play position at the error, in seconds.
            vvLogParams.setT("2").setPt(String.valueOf(player.getPlayPosition() / 1000))
                    .setTm(String.valueOf(totalPlayTime)).setDuration(String.valueOf(player.getPlayDuration())).send();
            // 播放结点完成后将解析数据置空
            vvLogParams = null;
            totalPlayTime = 0;
        }

        super.onError(player, errType);
    }


    @Override
    public String getName() {
        return "vvlog";
    }

    @Override
    public void onStart(Player player, int bufStart, int bufEnd) {
        super.onStart(player, bufStart, bufEnd);
        // Opens a new timing span. Example: start, play 5 s, pause, start, play 3 s, then complete
        // gives tm 8000.
        resetStartTime();
        paused = false;
    }

}
