/*
 * Decides, once per process, whether to start the privacy activity. setPrivacyEntity records the
 * first non-null entity and its show flag. checkPrivacy, through tryShowPrivacy, starts the given
 * intent only when all of these hold: the activity is alive and task root, an entity is set, there
 * has been no earlier attempt, the right-to-know flag is unset and show_privacy is on. When
 * show_privacy is off, the right-to-know flag is stored instead, so later launches skip the notice
 * as well.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.iqiyi.datasource.utils.SystemUtil;
import com.iqiyi.libraries.utils.PowerUtil;
import com.iqiyi.spkit.SPKit;

import venus.startup.PrivacyEntity;

public class PrivacyGate {
    /**
     * Static and shared by every instance; only the first non-null entity is kept.
     */
    public static PrivacyEntity privacyEntity;
    /**
     * Static, so once one instance passes the entity check, later checks on any instance return
     * false.
     */
    public static boolean privacyAgreed;
    /**
     * Per instance: once this gate has started the activity, checkPrivacy returns false without
     * rechecking.
     */
    private boolean shown;

    private Activity activity;
    private Intent intent;

    public PrivacyGate(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static void setPrivacyEntity(PrivacyEntity entity) {
        if (entity != null && privacyEntity == null) {
            privacyEntity = entity;
            SPKit.getInstance().getDefaultSP().putBoolean("show_privacy", entity.flag);
        }
    }

    /**
     * With no entity there is nothing to agree to, so this counts as agreed.
     */
    public static boolean isPrivacyAgreed() {
        if (privacyEntity == null) {
            return true;
        } else {
            return privacyAgreed;
        }
    }

    boolean tryShowPrivacy() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (!activity.isTaskRoot()) {
            return false;
        }
        // Do not show the dialog on matching ROMs while the screen is locked.
        if (RomUtils.isSpecialRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PowerUtil.isScreenLocked(activity)) {
            return false;
        }
        if (privacyEntity == null) {
            return false;
        }
        if (privacyAgreed) {
            return false;
        }
        // Set before the stored flag is read, so this branch is taken at most once per process,
        // even when nothing is shown.
        privacyAgreed = true;

        if (SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_RIGHT_TO_KONW", false)) {
            return false;
        }

        // Runs on the first launch that reaches this step, whether or not the notice is shown.
        recordInstallInfo();
        if (SPKit.getInstance().getDefaultSP().getBoolean("show_privacy", false)) {
            activity.startActivity(intent);
            shown = true;
            return true;
        } else {
            SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_RIGHT_TO_KONW", true);
        }
        return false;
    }


    /**
     * Any exception from the checks or from startActivity is turned into false, meaning not shown.
     */
    public boolean checkPrivacy() {
        if (shown) {
            return false;
        }
        try {
            return tryShowPrivacy();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the current version code and the time in milliseconds only while the stored version
     * is 0, which keeps the first install's values.
     */
    public void recordInstallInfo() {
        int currentVersion = SystemUtil.getVersionCode(activity.getApplicationContext());
        if (SPKit.getInstance().getSettingSharedPrefs().getInt("init_install_version") == 0) {
            //是一个新的安装包
            SPKit.getInstance().getSettingSharedPrefs().putInt("init_install_version", currentVersion);
            SPKit.getInstance().getSettingSharedPrefs().putLong("long_new_install_mill_seconds", System.currentTimeMillis());
        }
    }

}
