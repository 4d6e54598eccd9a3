package com.iqiyi.feeds;

import android.app.Application;

import com.iqiyi.feeds.redpacket.RPInfo;
import com.iqiyi.feeds.redpacket.RPinfoEvent;
import com.iqiyi.feeds.redpacket.RedPacketReward;
import com.iqiyi.feeds.redpacket.RedPacketRewardEvent;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The watch-video red packet: asks the server for the countdown activity when the app comes to
 * the front, until it holds one that runs; lets RedPacketVideoMonitor count the watch time of the
 * videos the players report, and shows the progress and the reward on RedPacketUIController's
 * floating button. A video watched to the end of its time asks for its reward.
 */
public class RedPacketRewardManager implements RedPacketCallback {
    private static RedPacketRewardManager instance;

    private RedPacketUIController ui;
    private RedPacketVideoMonitor monitor;
    private boolean activityHeld;
    /** The video whose reward was asked for and has not been answered, else null. */
    private String rewardVideoId;

    public static synchronized RedPacketRewardManager getInstance() {
        if (instance == null) {
            instance = new RedPacketRewardManager();
        }
        return instance;
    }

    /** Puts up the button's controller on the app's activities; called by the start. */
    public void init(Application application) {
        if (ui != null) {
            // The parts of an earlier start stop hearing the bus and the activities.
            ui.unregister();
            application.unregisterActivityLifecycleCallbacks(ui);
            EventBusUtils.unregister(monitor);
        }
        activityHeld = false;
        rewardVideoId = null;
        ui = new RedPacketUIController();
        application.registerActivityLifecycleCallbacks(ui);
        monitor = new RedPacketVideoMonitor();
        monitor.setListener(this);
        EventBusUtils.register(this);
    }

    /** Type 1: a page of the app came to the front (as RedPacketUIController reads it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppState(RedPacketStateEvent event) {
        if (event.type == 1 && !activityHeld) {
            monitor.startCountdownActivity();
        }
    }

    /** Asks again for the reward of a video whose answer did not come. */
    public void retriggerReward() {
        if (monitor != null && rewardVideoId != null) {
            monitor.startCountdown(rewardVideoId, String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onShow() {
        ui.createOrShowUI();
    }

    /** The rule's tactic lists the watched-video ordinals that earn a packet ("1,3,5"). */
    @Override
    public void onInfo(RPinfoEvent info) {
        RPInfo rpInfo = info.data == null ? null : info.data.data;
        if (!info.success || !RedPacketUtils.isActivityRunnable(rpInfo)) {
            return;
        }
        activityHeld = true;
        monitor.setRedPacketInfo(rpInfo);
        monitor.configure(Arrays.asList(rpInfo.rule.tactic.split(",")), rpInfo.rule.timeSlot, rpInfo.rule.interval);
    }

    @Override
    public void onReward(RedPacketRewardEvent reward) {
        RedPacketReward result = reward.data == null ? null : reward.data.data;
        if (!reward.success || result == null || !result.flag) {
            return;
        }
        rewardVideoId = null;
        monitor.markTaskRewarded(reward.feedId);
        ui.notifyRewardProgress(result.score);
    }

    /** The monitor reports the watch progress (0 to 100) of a video here. */
    @Override
    public void onError(int progress, String videoId) {
        ui.updateProgress(progress);
        if (progress >= 100 && !videoId.equals(rewardVideoId)) {
            rewardVideoId = videoId;
            retriggerReward();
        }
    }

    @Override
    public void onHide() {
        ui.hideUI();
    }

    @Override
    public void onDestroy() {
        ui.hideUI();
    }
}
