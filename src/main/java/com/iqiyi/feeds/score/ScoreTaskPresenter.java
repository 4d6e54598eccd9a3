/*
 * Static entry points that forward score-task actions to TaskApi and WalletRequests. Each
 * forwarding method except taskSummary checks enable() and PassportUtil.isLogin() first and
 * returns silently if either fails. taskSummary checks only enable(). The CHANNEL_CODE constants
 * are plain string codes of the kind completeTask takes as channelCode.
 */
package com.iqiyi.feeds.score;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.iqiyi.feeds.TaskApi;
import com.iqiyi.feeds.WalletRequests;
import com.iqiyi.passportsdkagent.client.PassportUtil;

@Keep
public class ScoreTaskPresenter {
    public static final String CHANNEL_CODE_PUSH = "open_push";
    public static final String CHANNEL_CODE_LOGIN = "login";
    public static final String CHANNEL_CODE_SIGN_IN = "Sign";
    public static final String CHANNEL_CODE_BONUS_NEW = "bonus_new";
    public static final String CHANNEL_CODE_BONUS_T1 = "bonus_T1";
    public static final String CHANNEL_CODE_BONUS_T2 = "bonus_T1_2";
    public static final String CHANNEL_CODE_APP_STAY = "use_time";
    public static final String CHANNEL_CODE_CASH_OUT = "cash_out";
    public static final String CHANNEL_CODE_CASH_OUT2 = "cash_out_t2";
    public static final String CHANNEL_CODE_BROWSE_PUSH = "push_view";

    public static final String CHANNEL_CODE_BROWSE_VIDEO = "view_video";

    public static final int REQUEST_SCORE = 100;

    public static void init() {
    }

    @NonNull
    public static void completeTask(String channelCode, String vertical) {
        if (!enable() || !PassportUtil.isLogin()) {
            return;
        }
        TaskApi.getTaskRewardByName(-1, channelCode, vertical, 0);
    }

    @NonNull
    public static void completeTask(String channelCode, String vertical, int score) {
        if (!enable() || !PassportUtil.isLogin()) {
            return;
        }
        TaskApi.getTaskRewardByName(-1, channelCode, vertical, score);
    }

    public static void taskSummary() {
        if (!enable()) return;
        // This call has no login check, so it also goes out for logged-out users.
        TaskApi.reportTaskSummary(-1, -1);
    }

    public static void walletSummary() {
        if (!enable() || !PassportUtil.isLogin()) {
            return;
        }
        WalletRequests.queryWalletSummary(-1, false);
    }

    public static void onAppStay(long startTime) {
        if (!enable() || !PassportUtil.isLogin()) {
            return;
        }
        // Any Throwable from reportStayTime is caught and dropped, so a failed report never
        // reaches the caller.
        try {
            TaskApi.reportStayTime(-1, startTime);
        } catch (Throwable e) {
        }
    }

    public static void signIn() {
        if (!enable() || !PassportUtil.isLogin()) {
            return;
        }
        TaskApi.signIn(-1);
    }

    /**
     * Returns a constant true, so the login check alone decides whether the gated calls go out.
     */
    public static boolean enable() {
        return true;
    }

    public static void updateSwitch(boolean isSwitchOpen){}
}
