/*
 * Checks each package name in a fixed list against the PackageManager and returns the installed
 * ones in list order.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** The hooking and root tools installed on the device, by package name. */
public class RiskAppScanner {
    private static final String[] RISK_PACKAGES = {
            "de.robv.android.xposed.installer",
            "com.saurik.substrate",
            "eu.chainfire.supersu",
            "com.topjohnwu.magisk"
    };

    public static List<String> getRiskApps(Context context) {
        List<String> found = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : RISK_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the next line means it is installed.
                pm.getPackageInfo(pkg, 0);
                found.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        // The list is empty when none is found, never null.
        return found;
    }
}
