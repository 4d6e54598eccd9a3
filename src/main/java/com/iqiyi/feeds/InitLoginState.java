/*
 * Holds launch-time login state and forced-update details in static fields, mirrored to
 * PrefsStore. loadState reads them at startup. onInitLoginResult updates them from the init-login
 * response and then calls saveState. saveState writes every field back and marks the app as past
 * its first run. PrefsStore must be initialised before loadState or saveState run, because both go
 * straight to its preferences and editor.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.InitApi;

import venus.InitLoginEntity;

/**
 * 静态存储类，启动时初始化，初始化完成自动存储
 *
 */
public class InitLoginState {
    //利用缓存机制,程序启动时，读取保存的值
    public static boolean isFirst;
    /**
     * On the first run this is the current time rather than a stored value. saveState then
     * persists it, so later launches read the same first-launch time.
     */
    public static long firstTimestamp;
    public static int newUser;
    /**
     * Incremented on each failed or empty init-login response; it is never persisted.
     */
    public static int initFailCount = 1;
    public static int initCrashCount = 0;

    //force update data
    public static String forceUpdateUrl;
    public static String forceUpdateMsg;
    public static String forceUpdateVersion;

    static PrefsStore prefs = PrefsStore.getInstance();

    public static void loadState() {
        isFirst = prefs.getBoolean("is_first", true);
        newUser = prefs.getInt("usr_new", 1);
        firstTimestamp = isFirst ? System.currentTimeMillis() : prefs.getLong("init_first_ts", 0L);
        initCrashCount = prefs.getInt("init_crash", 0);

        //Force Update Data
        forceUpdateMsg = prefs.getString("update_force_msg", "");
        forceUpdateVersion = prefs.getString("update_force_version", "");
        forceUpdateUrl = prefs.getString("update_force_url", "");
    }

    /**
     * is_first is always written as false, whatever isFirst holds, so only launches before the
     * first save read true.
     */
    public static void saveState() {
        prefs.putBoolean("is_first", false);
        prefs.putInt("usr_new", newUser);
        prefs.putLong("init_first_ts", firstTimestamp);
        prefs.putInt("init_crash", initCrashCount);
        prefs.putString("update_force_msg", forceUpdateMsg);
        prefs.putString("update_force_url", forceUpdateUrl);
        prefs.putString("update_force_version", forceUpdateVersion);

        prefs.commit();
    }

    /**
     * 用户信息加载
     */
    public static void requestInitLogin() {
        ApiFactory.create(InitApi.class).initLogin("1064");
    }

    /**
     * 容错处理
     *
     * @param event
     */
    public static void onInitLoginResult(InitLoginEvent event, String tag) {

        // A failed response or missing content leaves every field untouched and skips saving.
        if (!event.isSuccess() || event.data == null || event.data.content == null) {
            initFailCount++;
            return;
        }

        InitLoginEntity.ContentBean contentBean = event.data.content;
        if (contentBean.identity != null) {
            ChannelUtils.setQyid(contentBean.identity.qyid);
            ChannelUtils.setQyidV2(contentBean.identity.qyidv2);
        }
        if (contentBean.usr_info != null) {
            // newUser takes the response's old_user value as it is.
            newUser = contentBean.usr_info.old_user;
        }

        String tmpForceUpdateMsg;
        String tmpForceUpdateVersion;
        String tmpForceDownloadUrl;
        //Force Update
        InitLoginEntity.ContentBean.UpFullBean up_full = contentBean.up_full;
        // Only an up_full of type 2 counts as a forced update. Any other type, or none at all,
        // resets the stored message, URL and version to empty strings, so a withdrawn forced
        // update is dropped on save.
        if (up_full != null && up_full.type == 2) {
            tmpForceUpdateMsg = up_full.msg;
            tmpForceDownloadUrl = up_full.url;
            tmpForceUpdateVersion = up_full.target_version;
        } else {
            tmpForceUpdateMsg = "";
            tmpForceDownloadUrl = "";
            tmpForceUpdateVersion = "";
        }

        forceUpdateMsg = tmpForceUpdateMsg;
        forceUpdateUrl = tmpForceDownloadUrl;
        forceUpdateVersion = tmpForceUpdateVersion;
        saveState();

    }
}
