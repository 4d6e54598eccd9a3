// Stand-in for the Qigsaw split-install framework: keeps the split-info version and file that a patch hands it, then has
// SplitCleanService drop the splits of other versions; loads no split.
package com.iqiyi.android.qigsaw.core;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.android.qigsaw.core.splitinstall.SplitCleanService;

public class Qigsaw {
    private static final String PREFS = "qigsaw_split_info";

    public static boolean updateSplits(Context context, String newSplitInfoVersion, String newSplitInfoPath) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("version", newSplitInfoVersion).putString("path", newSplitInfoPath).apply();
        context.startService(new Intent(context, SplitCleanService.class));
        return true;
    }

    public static String getSplitInfoVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("version", null);
    }
}
