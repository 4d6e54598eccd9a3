/*
 * Tracks how long the user watches feed videos and drives a red-packet progress widget from
 * playback events posted on the EventBus. The constructor registers all three subscriber methods.
 * configure sets the target watch time, the allowed watch indices and the duration cap.
 * handleUpdatePlayedTime then records each new video under its watch index, accumulates played
 * time into a percentage, and tells the listener to show, hide or destroy the widget. The two task
 * methods send requests whose ids are kept, so only matching reward and activity replies are
 * forwarded to the listener.
 */
package com.iqiyi.feeds;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.feeds.redpacket.RPInfo;
import com.iqiyi.feeds.redpacket.RPinfoEvent;
import com.iqiyi.feeds.redpacket.RedPacketRewardEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketVideoMonitor {
    //最长观看时间
    private int maxDuration = 600000;//观看时长 默认10分钟
    private int maxPercent  = 100;//进度百分比
    //当前视频是观看的第几个视频
    private int watchCount = 0;
    //需要已经观看了x个视频
    private List<String> taskIds;
    /**
     * Milliseconds; configure overwrites it with its time argument times 1000.
     */
    private int targetWatchTime = 30000;//每个视频需要看满多少秒，默认30
    /**
     * Accumulated milliseconds of counted playback. Only configure resets it, not a switch to
     * another video.
     */
    private int watchedTime = 0;//当前视频已经看满了多少秒
    /**
     * Last cumulative real played time seen. Each UPDATE_REAL_PLAYED_TIME counts only the
     * difference from it.
     */
    private int lastPlayedRealTime = 0;
    /**
     * True until the first event after construction or configure, which is forced to be handled as
     * START_PLAY.
     */
    private boolean firstPlay = true;
    //当前点击的视频
    private HashMap<String,RedPacketFlags> watchStates = new HashMap<>();
    private RedPacketCallback listener;
    private String currentVideoId;
    /**
     * Id of the last countdown reward request; reward events carrying any other id are ignored.
     */
    int countdownTaskId;
    /**
     * Id of the last activity query; info events carrying any other id are ignored.
     */
    int activityTaskId;

    //活动信息
    RPInfo redPacketInfo;

    public RedPacketVideoMonitor() {
        EventBusUtils.register(this);
    }

    private boolean isCountAllowed()
    {
        // Checks the current watch index as text against the task id list, e.g. taskIds ["3","5"]
        // with watchCount 3 is allowed, but 4 is not.
        return isIdAllowed("" + watchCount);
    }
    private boolean isTaskDone(String id)
    {
        return watchStates.containsKey(id)? watchStates.get(id).isOpened():false;
    }

    private boolean isTaskReported(String id)
    {
        return watchStates.containsKey(id)? watchStates.get(id).isClosed():false;
    }

    private boolean isWatchCountAllowed(String id)
    {
        // Uses the index stored for that video, not the current watchCount, so a replayed video
        // keeps the eligibility it had on its first play.
        return watchStates.containsKey(id)? isIdAllowed(""+ watchStates.get(id).getLevel()):false;
    }
    private boolean isIdAllowed(String id) {
        if (taskIds == null) {
            return false;
        }
        return taskIds.contains(id);
    }

    public void setListener(RedPacketCallback listener) {
        this.listener = listener;
    }

    public void setRedPacketInfo(RPInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public void startCountdown(String aid, String rid) {
        countdownTaskId = ApiFactory.getInstance().nextTaskId();
        RewardTaskManager.fetchCountdownReward(countdownTaskId, aid, rid);
    }

    @MainThread
    public void configure(List<String> ids, int time, int duration) {
        watchedTime =  0;
        firstPlay = true;
        taskIds = ids;
        targetWatchTime = time * 1000;
        // Watch index is restored from the persisted counter, so numbering continues across
        // monitor instances.
        watchCount = WatchedVideoCounter.getCount();
        maxDuration = duration * 1000;
    }

    public boolean isNewVideo(String id) {
        return !watchStates.containsKey(id);
    }

    public void startCountdownActivity() {
        activityTaskId = ApiFactory.getInstance().nextTaskId();
        RewardTaskManager.queryCountdownActivity(activityTaskId);
    }

    @MainThread
    public void markTaskRewarded(@NonNull String id) {
        if(TextUtils.isEmpty(id)) {
            return;
        }
        if(watchStates.containsKey(id)) {
            // Unknown ids are ignored; a closed video is neither counted again nor shown on
            // replay.
            watchStates.get(id).setClosed(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCountdownTaskReward(RedPacketRewardEvent event) {
        // Only the reply to this monitor's own countdown request is forwarded.
        if(null != listener && event.getRxTaskID() == countdownTaskId) {
            listener.onReward(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdatePlayedTime(PingbackParams h5Event) {
        if (redPacketInfo == null) return;
        if (h5Event == null || TextUtils.isEmpty(h5Event.getBlock())) return;
        if (!RedPacketUtils.isActivityRunnable(redPacketInfo)) {
            ModuleDebugLog.warn("RedPacket#VideoWatchStateMonitor", "isRedPacketInfoValid = false");
            return;
        }

        String rpage = h5Event.getRpage();

        ModuleDebugLog.debug("RedPacket#VideoWatchStateMonitor", "handleUpdatePlayedTime is "
            + h5Event.getType() + " " + h5Event.getBlock() + " " + h5Event.getSeat());
        if(firstPlay) {
            //首次收到的事件按START_PLAY处理
            h5Event.setRpage("START_PLAY");
            rpage = h5Event.getRpage();
        }

        if ("UPDATE_REAL_PLAYED_TIME".equals(rpage)) {
            //与上次播放时间的差值
            int delta = h5Event.getType() - lastPlayedRealTime;

            ModuleDebugLog.debug("RedPacket#VideoWatchStateMonitor", "lastPlayedRealTime "
                 + lastPlayedRealTime + " delta " + delta);
            // Stored before any early return, so time from an ignored update is not counted later.
            lastPlayedRealTime = h5Event.getType();

            if (TextUtils.isEmpty(h5Event.getBlock())) {
                return;
            }

            if (h5Event.getSeat() > maxDuration) {
                // 超过最大时长不计时
                return;
            }

            if(isTaskDone(h5Event.getBlock()) || isTaskReported(h5Event.getBlock())) {
                return;
            }

            if(delta < 0) {
                ModuleDebugLog.error("RedPacket#VideoWatchStateMonitor", "progress delta can not be negative!");
                return;
            }

            if(!isCountAllowed()) {
                return;
            }
            watchedTime += delta;
            // Capped at 100; e.g. 15000 of a 30000 target gives 15000*100/30000 = 50, and 30000
            // itself also gives 100.
            int progress = watchedTime > targetWatchTime ? 100 :
                watchedTime * 100 / targetWatchTime;
            ModuleDebugLog.debug("RedPacket#VideoWatchStateMonitor", "progress " + progress);
            // Progress and the video id are reported through onError.
            listener.onError(progress, h5Event.getBlock());

        } else if ("START_PLAY".equals(rpage)) {
            ModuleDebugLog.debug("RedPacket#VideoWatchStateMonitor", "START_PLAY " + h5Event.getBlock());
            if (TextUtils.isEmpty(h5Event.getBlock())) {
                return;
            }
            if(firstPlay) {
                //第一次STARTED_PLAY时无需更改lastPlayedrealTime
                firstPlay = false;
            } else {
                // A later START_PLAY restarts the cumulative time at 0, so the next delta is the
                // new playback's full reported time.
                lastPlayedRealTime = 0;
            }
            if(h5Event.getSeat() > maxDuration) {
                //超过最大时长的一律不出图
                listener.onHide();

            } else if(isNewVideo(h5Event.getBlock())) {
                //当播放一个新的视频时
                currentVideoId = h5Event.getBlock();
                // A first-seen video takes the next watch index, which is persisted before it is
                // stored with the video's flags.
                ++watchCount;
                WatchedVideoCounter.saveCount(watchCount);
                watchStates.put(h5Event.getBlock(), new RedPacketFlags(watchCount));
                if(isCountAllowed()) {
                    listener.onShow();
                } else {
                    listener.onHide();
                }
            } else if(watchStates.containsKey(h5Event.getBlock())) {
                if(!h5Event.getBlock().equals(currentVideoId)) {
                   currentVideoId = h5Event.getBlock();
                   // Returning to an earlier video restores its original index as the current
                   // watch count.
                   watchCount = watchStates.get(currentVideoId).getLevel();
                }
                // 切换到观看过的视频
                if(isWatchCountAllowed(h5Event.getBlock())) {
                    if(isTaskDone(h5Event.getBlock()) || isTaskReported(h5Event.getBlock())) {
                        // A video already completed or rewarded destroys the widget instead of
                        // showing it again.
                        listener.onDestroy();
                    } else {
                        listener.onShow();
                    }
                } else {
                    listener.onHide();
                }
            }
        } else if ("COMPLETE_PLAY".equals(rpage)) {
            // A completion for a video never started here finds no flags and changes nothing.
            RedPacketFlags flag = watchStates.get(h5Event.getBlock());
            if(null != flag) {
                flag.setOpened(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryCountdownActivityInfo(RPinfoEvent event) {
        if(listener != null && event.getRxTaskID() == activityTaskId) {
            listener.onInfo(event);
        }
    }

}
