/*
 * Static helpers for task and reward endpoints: each builds a ScoreApi call with commonParams and
 * subscribes an RxEventSubscriber tagged with apiId. completeTask adds an MD5 signature over the
 * path, a timestamp and its arguments. reportStayTime measures app use from the start time in
 * AppStayTimeStore, reporting every five minutes and claiming a reward after thirty.
 */
package com.iqiyi.feeds;

import android.text.format.DateUtils;

import com.iqiyi.feeds.score.event.CompleteAndRewardEvent;
import com.iqiyi.feeds.score.event.TaskSummaryEvent;
import com.iqiyi.feeds.score.net.ScoreApi;

import java.util.Map;

public class TaskApi extends BaseRequest {

    /**
     * Stay time at the last five-minute report, static and in memory only; reset to 0 when a
     * thirty-minute reward is claimed.
     */
    public static long lastSyncTime;

    public static void signIn(int apiId) {
        ApiFactory
                .create(ScoreApi.class)
                .signIn(commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }
    public static void reportTaskSummary(int taskId, int apiId) {
        TaskSummaryEvent event = new TaskSummaryEvent();
        event.taskId = taskId;
    }

    public static void getTaskReward(int apiId, int reportId, String contentId, int isCartoon, String shareId) {
        // Argument order differs: isCartoon is passed on as completeTask's isAutoplay.
        completeTask(apiId, reportId, contentId, shareId, isCartoon, null);
    }

    public static void completeTask(int apiId, int reportType, final String contentId, String shareId, int isAutoplay, final FeedConsumer<ApiResponse<CompleteAndRewardEvent>> receiver) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signed text is the path, millisecond timestamp, reportType, contentId, shareId or ""
        // when null, and isAutoplay run together; for the stay reward it ends in "2use_time0".
        String key = "/api/route/haoduo/cash/getTaskReward" + timestamp + reportType + contentId + ((null != shareId) ? shareId : "") + isAutoplay;
        String sign = DeviceIdentifier.md5(key);
        Map timeMap = commonParams();
        timeMap.put("isAutoplay", "" + isAutoplay);
        ApiFactory
                .create(ScoreApi.class)
                .complete(reportType, contentId, shareId, sign, DeviceFingerprintUtils.getFingerprint(), timeMap)
                .doOnNext(new FeedConsumer<ApiResponse<CompleteAndRewardEvent>>() {
                    @Override
                    public void accept(ApiResponse<CompleteAndRewardEvent> rewardEventBya) throws Exception {

                        if (rewardEventBya != null && rewardEventBya.response() != null
                                && rewardEventBya.response().body() != null && rewardEventBya.response().body().data != null
                                && rewardEventBya.response().body().data.data != null) {
                            // Copies contentId into the response data before the receiver and the
                            // subscriber see it, only when the whole chain is non-null.
                            rewardEventBya.response().body().data.data._channelCode = contentId;
                        }

                        // The receiver runs inside doOnNext, so it sees the response before
                        // RxEventSubscriber.
                        if (null != receiver && rewardEventBya != null) {
                            receiver.accept(rewardEventBya);
                        }
                    }
                })
                .subscribe(new RxEventSubscriber(apiId));


    }

    /**
     * 汇报页面停留时间
     */
    public static void reportStayTime(int apiId, long now) {
        long startTime = AppStayTimeStore.getInstance().getStayTimes();

        long stayTime = now - startTime;
        // A negative value means now is earlier than the stored start; the store is reset to -1
        // and nothing is reported.
        if (stayTime < 0) {
            AppStayTimeStore.getInstance().setStayTimes(-1L);
            return;
        }

        // With lastSyncTime 0, a call 6 minutes in reports and sets it to 6 minutes; a call at 10
        // minutes is only 4 minutes later and reports nothing.
        if (stayTime - lastSyncTime > DateUtils.MINUTE_IN_MILLIS * 5) {
            ActionReporter.reportAction(2, "", null);
            lastSyncTime = stayTime;
        }

        if (stayTime < DateUtils.MINUTE_IN_MILLIS * 30) {
            return;
        }

        // The window restarts at now before the request finishes; a failed reward later resets it
        // to -1.
        AppStayTimeStore.getInstance().setStayTimes(now);
        lastSyncTime = 0;

        TaskApi.completeTask(apiId, 2, "use_time", "", 0, new FeedConsumer<ApiResponse<CompleteAndRewardEvent>>() {
            @Override
            public void accept(ApiResponse<CompleteAndRewardEvent> rewardEventBya) {
                // A missing response or body, an unsuccessful body, no data, or a code other than
                // the expected one counts as failure.
                if (rewardEventBya.response() == null || rewardEventBya.response().body() == null
                        || !rewardEventBya.response().body().isSuccess()
                        || rewardEventBya.response().body().data == null
                        || !"A00000".equals(rewardEventBya.response().body().data.code)) {
                    AppStayTimeStore.getInstance().setStayTimes(-1L);
                }
            }
        });
    }

    public static void fetchTaskList(int apiId, String shareScene) {
        ApiFactory
                .create(ScoreApi.class)
                .taskList(shareScene, commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }

    public static void fetchTimeReward(int apiId, String taskId, int type) {
        ApiFactory
                .create(ScoreApi.class)
                .getTimeReward(taskId, type, commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }

    public static void getTaskRewardByName(int apiId, String contentId, String shareId, int isCartoon) {
        getTaskReward(apiId, 2, contentId, isCartoon, shareId);
    }

    public static void queryTimeReward2 (int apiId) {
        ApiFactory
                .create(ScoreApi.class)
                .queryTimeReward(commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }


}
