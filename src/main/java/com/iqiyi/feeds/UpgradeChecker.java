/*
 * Base upgrade check: checkUpgrade passes only when both canShowUpgrade and canStartUpgrade return
 * true, and subclasses override these hooks and release. Here both hooks always allow the upgrade
 * and release does nothing.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import venus.UpgradeEntity;

class UpgradeChecker {
    public void release() {

    }

    protected boolean canShowUpgrade(Activity activity, UpgradeEntity upgradeEntity) {
        return true;
    }

    protected boolean canStartUpgrade(Activity activity, UpgradeEntity upgradeEntity) {
        return true;
    }

    final boolean checkUpgrade(Activity activity, UpgradeEntity upgradeEntity) {
        if(canShowUpgrade(activity, upgradeEntity)) {
            return canStartUpgrade(activity, upgradeEntity);
        }
        return false;
    }
}
