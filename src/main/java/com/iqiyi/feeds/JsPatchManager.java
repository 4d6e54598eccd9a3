/*
 * Finds the JS patch location for the current article asset version under the app's files
 * directory, and reads a stored load status once. A single shared instance is exposed through
 * getInstance.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;

public class JsPatchManager {
    static JsPatchManager INSTANCE = new JsPatchManager();

    JsPatchManager() {

    }

    public static JsPatchManager getInstance() {
        return INSTANCE;
    }

    static String getPatchDir() {
        return FilePathUtils.getFilesPath(App.get()) + "js_patch";
    }

    public static String getPatchPath() {
        // The patch lives in a subdirectory of the patch directory named after
        // ArticleHtmlBuilder.assetVersion.
        return getPatchDir() + "/" + ArticleHtmlBuilder.assetVersion;
    }

    /**
     * -1 marks "not yet read"; the field is static, so the first read (default 0) is shared by
     * every caller and later preference changes are not picked up.
     */
    static int loadStatus = -1;

    /**
     * Reads the JS patch load status from preferences once and caches it.
     */
    public int getLoadStatus() {
        if (loadStatus == -1) {
            loadStatus = PrefsHelper.getInstance(App.get()).getInt("js_patch_load_status", 0);
        }
        return loadStatus;
    }
}
