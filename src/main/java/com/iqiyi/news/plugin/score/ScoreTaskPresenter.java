/*
 * Static entry points for a score/task feature. Most calls first check enable() and often login,
 * then forward to ScoreTaskService or WalletService looked up for the ":plugin" process through
 * ProcessServiceProvider, or launch plugin screens with intents pinned to PACKAGE. A second strand
 * handles daily activity votes. The four activity channel codes double as setting-preference keys
 * that hold a last-vote timestamp. obtainVote reports only while that stamp is not today and the
 * "activity_vote" flag is still true. Sign-in keeps its own timestamp under
 * "CHANNEL_CODE_SIGN_DAY". Launchers check their conditions on the calling thread but start the
 * activity later, from a post to the main looper.
 */
package com.iqiyi.news.plugin.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.news.ActivityTaskReporter;
import com.iqiyi.news.AppStayTracker;
import com.iqiyi.news.DateFormatUtils;
import com.iqiyi.news.JsonUtils;
import com.iqiyi.news.PageHost;
import com.iqiyi.news.jsbridge.CallResponseEntity;
import com.iqiyi.news.mq.util.ProcessUtil;
import com.iqiyi.news.network.rxmethod.RxAction;
import com.iqiyi.news.plugin.score.service.ScoreTaskService;
import com.iqiyi.news.plugin.score.service.WalletService;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.passportsdkagent.Passport;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.model.UserInfo.LoginResponse;
import com.iqiyi.spkit.SPKit;
import com.limpoxe.fairy.core.FairyGlobal;

import java.util.Calendar;
import java.util.List;

import venus.DynamicEntities;
import venus.dynamic.TaskTabEntity;

@Keep()
public class ScoreTaskPresenter {
    public static final String PACKAGE = "com.iqiyi.news.plugin.score";
    public static final String ACTION_SCORE_TASK_LIST = "com.iqiyi.news.plugin.score.scoreTaskList";
    public static final String ACTION_WALLET = "com.iqiyi.news.plugin.score.WalletActivity";
    public static final String EXTRA_APP_STAY = "EXTRA_APP_STAY";
    public static final String EXTRA_GET_REDBAG = "EXTRA_GET_REDBAG";
    /**
     * Request code passed to every startActivityForResult call below, so results from the task
     * list can be matched in onActivityResult.
     */
    public static final int REQUEST_SCORE = 100;
    public static final String CHANNEL_CODE_SHOOT = "Shoot";
    public static final String CHANNEL_CODE_LOGIN = "Login";
    /**
     * The int *_DATA constants pair with channel codes through getActivityTaskId and
     * getChannelCode: 0 is Login, 1 is ShareActivity, 2 is StayActivity_30 (not Stay_30) and 3 is
     * Comment_Multiple.
     */
    public static final int CHANNEL_CODE_LOGIN_DATA = 0;
    public static final String CHANNEL_CODE_INFO = "Info";//完善个人资料
    public static final String CHANNEL_CODE_PUSH = "Push";
    public static final String CHANNEL_CODE_PUSH_VIEW = "ViewPush";
    public static final String CHANNEL_CODE_SIGN_IN = "Sign";
    public static final String CHANNEL_CODE_BROWSE = "View_Multiple";
    public static final String CHANNEL_CODE_COMMENT = "Comment_Multiple";
    public static final int CHANNEL_CODE_COMMENT_DATA = 3;
    public static final String CHANNEL_CODE_SHARE = "Share_Multiple";
    public static final String CHANNEL_CODE_FOLLOW = "Follow_Multiple";
    public static final String CHANNEL_CODE_APP_STAY = "Stay_30";
    public static final int CHANNEL_CODE_APP_STAY_DATA = 2;
    public static final String CHANNEL_CODE_ACTIVITY_SHARE = "ShareActivity";
    public static final int CHANNEL_CODE_SHARE_DATA = 1;
    public static final String CHANNEL_CODE_INVITE = "inviteFriend";
    public static final String CHANNEL_CODE_INVITE_EXPANSION = "friend_view";
    public static final String CHANNEL_CODE_GUESSVIDEO = "guessvideo";
    public static final String CHANNEL_CODE_ACTIVITY_APP_STAY = "StayActivity_30";

    public static void init() {
    }

    public static void walletSummary(Context context) {
        // Requires both the plugin check and login before asking the wallet service for a summary
        // with the argument -1.
        if (enable() && Passport.isLogin()) {
            ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), WalletService.class).walletSummary(-1);
        }
    }



    public static void taskSummary(Context context) {
        if (enable()) {
            ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), ScoreTaskService.class).getTaskSummary();
        }
    }

    public static void checkLoginTask(Context context) {
        if (Passport.isLogin()) {
            completeTask(context, CHANNEL_CODE_LOGIN, "");
        }
    }

    @NonNull
    public static String completeTask(Context context, String channelCode, String extraData) {
        // The Shoot action fires before, and regardless of, the enable and login checks below.
        if (CHANNEL_CODE_SHOOT.equals(channelCode)) {
            RxAction.onAction(5);
        }
        if (enable()) {
            if (Passport.isLogin()) {
                // Any failure of the cross-process call is logged and not rethrown. The method
                // always returns "".
                try {
                    ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), ScoreTaskService.class).completeAndReward(channelCode, extraData);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @NonNull
    public static String completeTask(String channelCode, String extraData) {
        // Delegates with a null context; the three-argument form passes nothing from context to
        // the service call.
        return completeTask(null, channelCode, extraData);
    }

    public static void resetData(boolean isActivityVote) {
        // Passing false does nothing. Passing true turns the vote flag off, after which obtainVote
        // and isNeedH5Visit return false and clearVoteHistory returns early; no shown code sets it
        // back to true.
        if (isActivityVote) {
            SPKit.getInstance().getSettingSharedPrefs().putBoolean("activity_vote", false);
        }
    }

    static boolean getActivityVoteisOnline() {
        // A missing key reads as true, so votes count as online until resetData(true) runs.
        boolean isOnline = SPKit.getInstance().getSettingSharedPrefs().getBoolean("activity_vote", true);
        return isOnline;
    }

    static String getChannelCode(int data) {
        // Codes other than 0 to 3 fall through to "", which resetData(int) treats as nothing to
        // stamp; for example, 2 yields "StayActivity_30" and 7 yields "".
        String chanelCode = "";

        if (data == 1) {
            chanelCode = CHANNEL_CODE_ACTIVITY_SHARE;
        }
        else if (data == 0) {
            chanelCode = CHANNEL_CODE_LOGIN;
        }
        else if (data == 3) {
            chanelCode = CHANNEL_CODE_COMMENT;
        }
        else if (data == 2) {
            chanelCode = CHANNEL_CODE_ACTIVITY_APP_STAY;
        }
        return chanelCode;
    }

    /**
     * 重置时间戳
     *
     * @param type 0: 登录 1:分享 2:应用停留 3:评论
     */
    public static void resetData(int type) {
        String chanelCode = getChannelCode(type);
        if (TextUtils.isEmpty(chanelCode)) {
            return;
        }

        // Stamps the current time under the channel-code key, the same key isTodayNotVote reads
        // and clearVoteHistory zeroes.
        SPKit.getInstance().getSettingSharedPrefs().putLong(chanelCode, System.currentTimeMillis());
    }

    static int getActivityTaskId(String channelCode) {
        // Unknown codes give 0, the same id as Login, so callers such as obtainVote first filter
        // with isSureChannelCode.
        int taskId = 0;
        if (CHANNEL_CODE_ACTIVITY_SHARE.equals(channelCode)) {
            taskId = CHANNEL_CODE_SHARE_DATA;
        } else if (CHANNEL_CODE_LOGIN.equals(channelCode)) {
            taskId = CHANNEL_CODE_LOGIN_DATA;
        } else if (CHANNEL_CODE_COMMENT.equals(channelCode)) {
            taskId = CHANNEL_CODE_COMMENT_DATA;
        } else if (CHANNEL_CODE_ACTIVITY_APP_STAY.equals(channelCode)) {
            taskId = CHANNEL_CODE_APP_STAY_DATA;
        }
        return taskId;
    }

    static boolean isSureChannelCode(String channelCode) {
        if (TextUtils.isEmpty(channelCode)) {
            return false;
        }
        // Only the four activity-vote codes pass; the *_Multiple codes other than
        // Comment_Multiple, and Stay_30, are rejected.
        return (channelCode.equals(CHANNEL_CODE_ACTIVITY_SHARE)
                || channelCode.equals(CHANNEL_CODE_LOGIN)
                || channelCode.equals(CHANNEL_CODE_COMMENT)
                || channelCode.equals(CHANNEL_CODE_ACTIVITY_APP_STAY));
    }

    static boolean stay30() {
        // The threshold is 30 * 60 * 1000 = 1,800,000 ms, so a stored stay of 1,799,999 ms fails
        // and 1,800,000 ms passes.
        return SPKit.getInstance().getSettingSharedPrefs().getLong("LONG_SCORE_APP_STAY_DURATION") >= 30 * 60 * 1000;
    }

    static boolean isTodayNotVote(String channelCode) {
        // True when the timestamp stored for this channel is not from today, meaning no vote has
        // yet been recorded today.
        boolean isVote = !DateFormatUtils.isToday(SPKit.getInstance().getSettingSharedPrefs().getLong(channelCode));
        return isVote;
    }

    public static boolean obtainVote(String channelCode) {
        return obtainVote(channelCode, null);
    }


    public static boolean obtainVote(String channelCode, CallResponseEntity callResponseEntity) {
        boolean isOnline = false;

        // Three outcomes. StayActivity_30 with only 20 minutes stored returns false without
        // reporting. An unknown code returns false. Comment_Multiple, logged in, stamped
        // yesterday, with the flag on, reports task 3 and returns true. The timestamp itself is
        // written only by resetData(int).
        if (CHANNEL_CODE_ACTIVITY_APP_STAY.equals(channelCode) && !stay30()) {
            //不满足条件，返回
        } else if (!isSureChannelCode(channelCode)) {
            //不在确定渠道中，返回
        } else {
            if (Passport.isLogin() && isTodayNotVote(channelCode) && getActivityVoteisOnline()) {
                isOnline = true;
                // The same task id goes to the reporter twice, once as an int and once as its
                // decimal string, such as 3 and "3".
                ActivityTaskReporter.report(getActivityTaskId(channelCode), ActivityTaskReporter.getDefaultParam(), getActivityTaskId(channelCode) + "", callResponseEntity);
            }
        }
        return isOnline;
    }

    public static boolean isNeedH5Visit(String channelCode) {
        // Unlike obtainVote, this ignores login state, channel validity and the 30-minute stay
        // rule.
        return isTodayNotVote(channelCode) && getActivityVoteisOnline();
    }

    /**
     * 清空历史数据
     */
    public static void clearVoteHistory() {
        // Clearing is skipped once the vote flag is off, so the old timestamps stay in place.
        if (!getActivityVoteisOnline()) {
            return;
        }
        // Zeroing each stamp moves the last vote out of today, so isTodayNotVote treats these
        // channels as not yet voted.
        SPKit.getInstance().getSettingSharedPrefs().putLong(CHANNEL_CODE_COMMENT, 0);
        SPKit.getInstance().getSettingSharedPrefs().putLong(CHANNEL_CODE_ACTIVITY_SHARE, 0);
        SPKit.getInstance().getSettingSharedPrefs().putLong(CHANNEL_CODE_ACTIVITY_APP_STAY, 0);
        SPKit.getInstance().getSettingSharedPrefs().putLong(CHANNEL_CODE_LOGIN, 0);
    }

    public static void updateSwitch(boolean activityVote) {
    }


    public static void updateTaskTab(List<String> taskTablist) {
        // Only the first list entry is parsed; later entries are ignored.
        if (taskTablist == null || taskTablist.isEmpty())
            return;
        TaskTabEntity entity = DynamicEntities.getTaskTabEntity(JsonUtils.parse(taskTablist.get(0)));
        if (entity != null) {
            // When parsing yields no entity, the stored tab-visibility flag keeps its previous
            // value.
            SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_TASK_TAB_SHOW", entity.isShow);
        }

    }


    public static void checkNotifyTask(Context context) {
        // Logged-out users reach completeTask, which then does nothing because it needs login.
        // Logged-in users complete Push only when app notifications are enabled.
        if (!Passport.isLogin() || NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            completeTask(context, CHANNEL_CODE_PUSH, "");
        }
    }


    public static void checkPersonalSettingTask(Context context) {
        if (isCompletePersonalSetting()) {
            completeTask(context, CHANNEL_CODE_INFO, "");
        }
    }

    public static boolean isCompletePersonalSetting() {
        UserInfo user = Passport.getCurrentUser();
        if (user != null) {
            LoginResponse loginResponse = user.getLoginResponse();
            // All four profile fields must be non-empty; a missing login response or user counts
            // as incomplete.
            if (loginResponse != null)
                if (!TextUtils.isEmpty(loginResponse.uname) && !TextUtils.isEmpty(loginResponse.gender) && !TextUtils.isEmpty(loginResponse.birthday) && !TextUtils.isEmpty(loginResponse.self_intro)) {
                    return true;
                }
        }
        return false;
    }

    public static boolean showBubble() {
        // The bubble is for logged-out users only, and only until setShownBubble clears the stored
        // flag.
        return enable() && ScoreTaskData.showBubble() && !Passport.isLogin();
    }

    public static void setShownBubble() {
        if (enable()) {
            ScoreTaskData.setShowBubble(false);
        }
    }

    public static void getChestTask(String title) {
        if (enable()) {
            ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), ScoreTaskService.class).getChestTask(title);
        }
    }

    public static void getTreasureChestData(boolean force, final boolean fromInit) {
        if (enable()) {
            ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), ScoreTaskService.class).getTreasureChest(force, fromInit);
        }
    }

    /**
     * .清空数据
     *
     * @param context
     */
    public static void clearData(Context context) {
        // Clears the plugin-side completion state, then resets the local stay tracker, then zeroes
        // the sign-in stamp so isSigned reports false.
        if (!enable()) return;
        ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), ScoreTaskService.class).clearTaskCompleteState();
        AppStayTracker.getInstance().reset();
        SPKit.getInstance().getSettingSharedPrefs().putLong("CHANNEL_CODE_SIGN_DAY", 0);
    }

    public static void startScoreTaskListActivity(PageHost host) {
        // Empty strings fill the s2, s3 and s4 extras.
        startScoreTaskListActivity(host, "", "", "");
    }

    public static void startScoreTaskListActivity(final PageHost host, final String s2, final String s3, final String s4) {
        // Both host and its wrapped host must be non-null at call time. The launch runs later on
        // the main thread, so these checks are not repeated then.
        if (enable() && Passport.isLogin() && host != null && host.getHost() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The intent is built inside run(), so EXTRA_APP_STAY holds the stay value at
                    // launch time, not at call time.
                    host.startActivityForResult(getTaskListIntent(s2, s3, s4), REQUEST_SCORE);
                }
            });
        }
    }

    public static void startScoreTaskListActivity(Activity activity) {
        startScoreTaskListActivity(activity, "", "", "");
    }

    public static void startScoreTaskListActivity(final Activity activity, final String s2, final String s3, final String s4) {
        if (enable() && Passport.isLogin() && activity != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(getTaskListIntent(s2, s3, s4), REQUEST_SCORE);
                }
            });
        }
    }

    public static void startScoreTaskListActivityFromRedBag(final Activity activity, final String s2, final String s3, final String s4) {
        if (enable() && Passport.isLogin() && activity != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Same launch as the Activity form above, but the intent also carries
                    // EXTRA_GET_REDBAG set to true.
                    activity.startActivityForResult(getTastListRedBagIntent(s2, s3, s4), REQUEST_SCORE);
                }
            });
        }
    }

    public static void startScoreTaskListFromBottomTab(Activity activity) {
        startScoreTaskListFromBottomTab(activity, "", "", "");
    }

    public static void startScoreTaskListFromBottomTab(final Activity activity, final String s2, final String s3, final String s4) {
        // Unlike the other task-list launchers, this one does not require login.
        if (enable() && activity != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(getTaskListIntent(s2, s3, s4), REQUEST_SCORE);
                }
            });
        }
    }

    public static Intent getTaskListIntent(String s2, String s3, String s4) {
        Intent intent = new Intent(ACTION_SCORE_TASK_LIST);
        // Setting the package limits intent resolution to the plugin package, so another app
        // declaring the same action cannot receive it.
        intent.setPackage(PACKAGE);
        // The app-stay value is read from AppStayTracker, which clearData resets.
        intent.putExtra(EXTRA_APP_STAY, AppStayTracker.getInstance().getAppStay());
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("s4", s4);
        return intent;
    }

    static Intent getTastListRedBagIntent(String s2, String s3, String s4) {
        Intent intent = getTaskListIntent(s2, s3, s4);
        // Reuses the normal task-list intent and only adds the red-bag flag.
        intent.putExtra(EXTRA_GET_REDBAG, true);
        return intent;
    }

    public static void startWalletActivity(final PageHost host) {
        if (enable() && Passport.isLogin() && host != null && host.getHost() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The wallet screen is started with startActivity, so no result comes back,
                    // unlike the task list.
                    Intent intent = new Intent(ACTION_WALLET);
                    intent.setPackage(PACKAGE);
                    host.startActivity(intent);
                }
            });
        }
    }

    public static void startWalletActivity(final Context context) {
        // With a non-activity context, startActivity from this runnable depends on the caller's
        // context type; nothing here adds intent flags.
        if (enable() && Passport.isLogin() && context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ACTION_WALLET);
                    intent.setPackage(PACKAGE);
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * 是否启用积分任务，由插件框架对积分插件包的状态决定
     *
     * @return
     */
    static public boolean enable() {
        // Returns the negation of the FairyGlobal.a call made with the plugin package name.
        return !FairyGlobal.a(PACKAGE);
    }

    static boolean isEnableByDeviceId() {
        boolean enabled = true;
        String deviceId = SystemUtil.getDeviceId(App.get());
        // A null or empty device id leaves the result true. Otherwise its last character is read
        // as hex: "b" is 11, which is odd, so the result is false, and "4" keeps it true.
        if (deviceId != null && deviceId.length() > 0) {
            String lastChar = deviceId.substring(deviceId.length() - 1);
            try {
                // 按设备 id 末位十六进制数的奇偶分组
                if (Integer.valueOf(lastChar, 16) % 2 != 0) {
                    enabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }

    //签到相关
    public static boolean isSigned() {
        boolean signed = false;
        // A stored 0, the default and the value clearData writes, means never signed.
        long day = SPKit.getInstance().getSettingSharedPrefs().getLong("CHANNEL_CODE_SIGN_DAY", 0L);
        if (day > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(day);
            int lastSignDay = calendar.get(Calendar.DAY_OF_YEAR);
            int lastSignYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(System.currentTimeMillis());
            int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
            // Day of year and year must both match. A stamp from Dec 31 checked on Jan 1 differs
            // on both, and the same day of year in a different year also fails.
            signed = lastSignDay == todayDay && lastSignYear == calendar.get(Calendar.YEAR);
        }
        return signed;
    }

    public static void sign() {
        // Silently does nothing when the plugin check fails or the user is logged out.
        if (!enable() || !Passport.isLogin()) {
            return;
        }
        // Skips the service call when today's sign-in is already stored. The stored day is written
        // only by saveSignTime, not by this method.
        if (!isSigned()) {
            ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), ScoreTaskService.class).sign();
        }
    }

    public static void saveSignTime() {
        SPKit.getInstance().getSettingSharedPrefs().putLong("CHANNEL_CODE_SIGN_DAY", System.currentTimeMillis());
    }


}
