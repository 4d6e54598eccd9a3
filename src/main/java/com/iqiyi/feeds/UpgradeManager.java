/*
 * Keeps one pending upgrade and a static list of checkers, and offers the pending upgrade to the
 * checkers once, when checkPendingUpgrade is called.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import com.iqiyi.libraries.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import venus.UpgradeEntity;

public class UpgradeManager {

    private static final List<UpgradeChecker> checkers = new ArrayList<>();
    private static UpgradeEntity pendingUpgrade;

    public static void resetCheckers() {
        checkers.clear();
        // After a reset the list holds only an ApkUpgradePresenter.
        checkers.add(new ApkUpgradePresenter());
    }

    public static void setPendingUpgrade(UpgradeEntity upgradeEntity) {
        pendingUpgrade = upgradeEntity;
    }

    public static boolean checkPendingUpgrade(Activity activity) {
        final UpgradeEntity upgradeEntity = pendingUpgrade;
        // Cleared before any check, so each pending upgrade is offered at most once, whatever the
        // outcome.
        pendingUpgrade = null;
        if(upgradeEntity == null) return false;
        // 旧的升级提示不提示
        if(upgradeEntity.versionCode <= AppUtils.getAppVersionCode()) {
            return false;
        }
        // The first checker that accepts ends the loop; an empty list returns false.
        for(UpgradeChecker upgradeChecker : checkers) {
            if(upgradeChecker.checkUpgrade(activity, upgradeEntity)) {
                return true;
            }
        }
        return false;
    }

    public static void releaseCheckers() {
        for(UpgradeChecker upgradeChecker : checkers) {
            upgradeChecker.release();
        }
    }

}
