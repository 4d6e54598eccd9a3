/*
 * Static helpers for the score screens. They convert sizes, read host values (ptid and agent type
 * from the process found by the ":plugin" sub-name, dfp from the main process), hash strings, and
 * open web pages. goTaskDetail compares the task name to fixed strings, opens the matching screen,
 * dialog or setting, and writes its outcome into the ScoreBridge$JumpResult that the caller passes
 * in.
 */
package com.iqiyi.news.plugin.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.NotificationNavigator;
import com.iqiyi.news.RomUtil;
import com.iqiyi.news.ChestRewardPage;
import com.iqiyi.news.WebLauncher;
import com.iqiyi.news.ShareDialog;
import com.iqiyi.news.PageNavigator;
import com.iqiyi.news.DensityUtil;
import com.iqiyi.news.DeviceIdHelper;
import com.iqiyi.news.Md5Util;
import com.iqiyi.news.ShootLauncher;
import com.iqiyi.news.mq.util.ProcessUtil;
import com.iqiyi.news.plugin.passport.IHostContext;
import com.iqiyi.news.plugin.score.service.DfpGetter;
import com.iqiyi.news.plugin.score.service.PushOnService;
import com.iqiyi.news.BundleHelper;
import com.iqiyi.passportsdkagent.plugin.PassportAgent;

@Keep
public class ScoreBridge {

    /**
     * If DensityUtil throws, the exception is printed and 0 is returned.
     */
    public static int getDipToPx(int dip) {
        int px = 0;
        try {
            px = DensityUtil.dipToPx(dip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return px;
    }

    public static String getPtid() {
        return ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), IHostContext.class).getPtid();
    }


    /**
     * The caller's needFullScreen value is stored under the WEB_VIEW_SHOW_TITLEVIEW extra, and
     * VERIFY is always true. The boolean that startActivityIfNeeded returns is ignored.
     */
    public static void startWebActivity(Activity activity,String title , String url, boolean needFullScreen,int requestCode) {
        Intent intent = new Intent(activity, WebLauncher.class);
        intent.putExtra("WEb_VIEW_ACTIVITY_URI", url);
        intent.putExtra("WEB_VIEW_SHOW_TITLEVIEW", needFullScreen);
        intent.putExtra("WEB_VIEW_ACTIVITY_TITLE",title);
        intent.putExtra("VERIFY",true);
        activity.startActivityIfNeeded(intent, requestCode);
    }

    public static void startWebActivity(Context context, String activityIdName, String path, boolean cacheMode, boolean displayClose, boolean hideExtraInfo) {
        WebLauncher.launch(context, "积分商城", path, true, true, false);
    }

    public static String getDevice(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    public static String getAgentType() {
        return ProcessServiceProvider.getService(ProcessUtil.getProcessBySubName(":plugin"), IHostContext.class).getAgentType();
    }

    public static String getMkey() {
        return AppConfig.MKEY;
    }

    /**
     * Returns true only when the intent bundle's "shouldPopHongbao" string is exactly "1". A
     * missing key or any other value gives false.
     */
    public static boolean getSchemeRedBagFlag(Intent intent) {
        if ("1".equals(BundleHelper.getBundle(intent).getString("shouldPopHongbao"))) {
            return true;
        }
        return false;
    }

    public static String getDfp() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), DfpGetter.class).getDfp();
    }

    public static String md5(@NonNull String originalString) {
        return Md5Util.md5(originalString);
    }

    public static boolean isFlymeOS() {
        return RomUtil.isFlyme();
    }

    /**
     * result must not be null. Both flags are cleared first so that values from an earlier call
     * cannot remain. Task names are compared exactly and with case. A name that matches no branch
     * opens ChestRewardPage with page 12 and sets finishActivity.
     */
    public static void goTaskDetail(Context context, String task, ScoreBridge$Params params, ScoreBridge$JumpResult result) {
        result.finishActivity = false;
        result.showPushTaskSign = false;

        if ("Push".equals(task)) {
            // If push is already enabled, the push settings open. If not, the system notification
            // settings open.
            if (NotificationNavigator.isPushEnabled()) {
                NotificationNavigator.openPushSetting(context, "");
            } else {
                NotificationNavigator.openNotifySetting(context);
            }
        } else if ("Info".equals(task)) {
            PassportAgent.getInstance().nav(4);
        } else if ("Follow_Multiple".equals(task)) {

            PageNavigator.with(context).to(ChestRewardPage.class)
                    .put("page", Integer.valueOf(19))
                    .put("subType", Integer.valueOf(1))
                    .go();
            result.finishActivity = true;
        } else if ("guessvideo".equals(task)) {
            // A null params does nothing. Otherwise a web page opens with the title and url from
            // params.
            if (null != params)
                PageNavigator.with(context).to(WebLauncher.class)
                .put("WEB_VIEW_SHOW_TITLEVIEW", Boolean.valueOf(true))
                .put("WEB_VIEW_ACTIVITY_TITLE", params.h5Title)
                .put("WEb_VIEW_ACTIVITY_URI", params.h5Url)
                .go();
        } else if (("inviteFriend".equals(task)) || ("friend_view".equals(task))) {
            if(null != params && null!= params.share){
                // This path casts context to Activity, so the caller must pass an Activity.
                // Nothing is shown when params or params.share is null.
                ShareDialog dialog = new ShareDialog((Activity) context, "", 0L, "", -1);
                dialog.setShareData(params.share.title, params.share.desc, params.share.url, params.share.poster);
                dialog.setInviteCode(params.inviteCode);
                dialog.show();
            }
        } else if ("ViewPush".equals(task)) {
            // The push flag is turned on both in AppConfig and in the main process service before
            // the system switch is checked. The sign is shown only if system notifications are
            // already on. If not, the push settings open.
            AppConfig.pushSettingEnabled = true;
            ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), PushOnService.class).setPushOn(true);
            if (!NotificationNavigator.isSystemNotifyEnabled()){
                NotificationNavigator.openPushSetting(context, "");
            }else {
                result.showPushTaskSign = true;
            }
        } else if ("Shoot".equals(task) && context instanceof Activity) {
            ShootLauncher.launch((Activity) context, 4);
        } else {
            PageNavigator.with(context).to(ChestRewardPage.class)
                    .put("page", Integer.valueOf(12))
                    .go();
            result.finishActivity = true;
        }
    }
}
