/*
 * Measures actual play time for a video session and sends it with a view-log pingback. The log
 * params are built from the data source's vvlog on a state change with extra 16, but only when
 * none exist yet. Play time accumulates in segments between marks set by that state change, by
 * onStart and by seeks. reportEnd, or error 28 on page type 1, sends the end pingback. It closes
 * the open segment, sends the totals, and then keeps or drops the params and the total depending
 * on the end type.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pingbackapi.pingback.params.VVLogParams;

import java.util.HashMap;

import videoplayer.model.DataSourceDesc;

public class TinyVVLogController extends VVLogPlayerListener {

    private static final String TAG2 = "aoy";
    /**
     * Total milliseconds of counted play across segments. End type 4 resets it, and so does any
     * end type other than 5 or 1.
     */
    private long totalPlayTime2;
    private boolean started;
    private int pageType;
    /**
     * elapsedRealtime at the start of the current segment. A value of 0 means no segment has
     * begun, and accumulatePlayTime then adds nothing.
     */
    private long segmentStartTime;
    private VVLogParams vvLogParams2;

    public TinyVVLogController(Player player) {
        super(player);
    }


    /**
     * Adds the time since the segment start to the total, then restarts the segment at now so the
     * same interval is never counted twice. Example: a segment started at 10000 ms, read at 13500
     * ms, adds 3500. Before the first mark there is no segment, and nothing is added.
     */
    private void accumulatePlayTime() {
        if (segmentStartTime != 0) {
            totalPlayTime2 = totalPlayTime2 + (SystemClock.elapsedRealtime() - segmentStartTime);
        }
        segmentStartTime = SystemClock.elapsedRealtime();
    }

    private void sendEndPingback(Player player, int endType) {
        // Returns before accumulating, so the open segment keeps running.
        if (vvLogParams2 == null) {
            return;
        }
        accumulatePlayTime();
        if (vvLogParams2.params == null) {
            vvLogParams2.params = new HashMap<>();
        }
        vvLogParams2.params.put("endtp", String.valueOf(endType));
        // The end pingback reports pt as the player position and tm as the summed play time, for
        // example 3500 after one 3.5-second segment.
        vvLogParams2
                .setT("13")
                .setPt(String.valueOf(player.getCurrentPosition()))
                .setTm(String.valueOf(totalPlayTime2))
                .setDuration(String.valueOf(player.getDuration()))
                .send();

        // Type 4 restarts the total but keeps the params, so the next end sent on the same params
        // reports only newer play.
        if (endType == 4) {
            totalPlayTime2 = 0;
        }
        // end types 4, 5 and 1 keep the current log params
        if (endType != 4 &&
                endType != 5 &&
                endType != 1) {
            vvLogParams2 = null;
            totalPlayTime2 = 0;
        }
    }


    private void markSegmentStart() {
        segmentStartTime = SystemClock.elapsedRealtime();
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public String getName() {
        return "TinyVVLogController";
    }

    @Override
    public void onStateChanged(Player player, int what, int extra) {
        // Runs only while no params exist. Once params are set, this state change neither rebuilds
        // them nor adds time.
        if (16 == extra && vvLogParams2 == null) {
            if (this.player != null && this.player.getCore() != null &&
                    this.player.getCore().getDataSourceDesc() != null) {
                DataSourceDesc desc = this.player.getCore().getDataSourceDesc();
                if (desc != null) {
                    vvLogParams2 = new VVLogParams(desc.vvlog)
                            .setT("15")
                            .setVe(PingbackUtils.generateSign(App.get(), desc.vvlog))
                            .setUtype(PingbackUtils.getLoginType());
                    if (PassportUtil.isLogin()) {
                        String allVipTypes = PassportUtil.getAllVipTypes();
                        if (TextUtils.isEmpty(allVipTypes)) {
                            // A logged-in user with no vip types is reported as "-1".
                            allVipTypes = "-1";
                        }
                        vvLogParams2.hu = allVipTypes;
                    }
                } else {
                    vvLogParams2 = null;
                }
            }
            // For a new controller segmentStartTime is 0, so this call only opens the first
            // segment.
            accumulatePlayTime();
        }
        super.onStateChanged(player, what, extra);
    }

    @Override
    public void onError(Player player, int reason) {
        super.onError(player, reason);
        // Error 28 on page type 1 ends the session with end type 11, which also clears params.
        if (28 == reason && pageType == 1) {
            sendEndPingback(player, 11);
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    /**
     * Uses the player field inherited from the superclass. The end type passed in decides what
     * sendEndPingback keeps.
     */
    public void reportEnd(int type) {
        sendEndPingback(player, type);
    }

    @Override
    public void onStart(Player player, int bufStart, int bufEnd) {
        super.onStart(player, bufStart, bufEnd);
        // Only the first start after a seek adds time; canSeekForward clears started.
        if (!started) {
            // Example: a seek at 20000 ms marks the segment, and the next onStart at 20200 adds
            // 200 and opens a new segment there. Later onStart calls add nothing until the next
            // seek.
            accumulatePlayTime();
        }
        started = true;
    }

    @Override
    public boolean onCompletion(Player player) {
        return super.onCompletion(player);
    }

    @Override
    public boolean canSeekForward(Player player, long prePos, long currPos) {
        // Restarting the segment discards the time since the last mark instead of adding it to the
        // total.
        markSegmentStart();
        started = false;
        return super.canSeekForward(player, prePos, currPos);
    }

}
