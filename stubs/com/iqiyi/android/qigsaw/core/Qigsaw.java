// Stand-in for the Qigsaw split-install framework: keeps the split-info version and file that a patch hands it; loads no split.
package com.iqiyi.android.qigsaw.core;

import android.content.Context;

public class Qigsaw {
    private static final String PREFS = "qigsaw_split_info";

    public static boolean updateSplits(Context context, String newSplitInfoVersion, String newSplitInfoPath) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("version", newSplitInfoVersion).putString("path", newSplitInfoPath).apply();
        return true;
    }

    public static String getSplitInfoVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("version", null);
    }
}
