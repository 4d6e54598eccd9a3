/*
 * Runs on an IntentService worker thread and removes old split directories. Under the app splits
 * directory it deletes every subdirectory whose name is not the current app version name. Under
 * the qigsaw splits directory it deletes every subdirectory whose name is not the current qigsaw
 * version. Plain files in either directory are left alone, and any exception ends the pass without
 * being reported.
 */
package com.iqiyi.android.qigsaw.core.splitinstall;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.FileUtil;
import com.iqiyi.feeds.LogUtil;
import com.iqiyi.feeds.PathManager;
import com.iqiyi.feeds.VersionUtil;

import java.io.File;

/**
 * 清理旧版本APP的split和不同base版本的split。
 */
public class SplitCleanService extends IntentService {

    public SplitCleanService() {
        // IntentService uses this name for its worker thread.
        super("qigsaw_split_clean");
    }

    private void deleteObsoleteSplits(Context context) {
        final String appVersion = VersionUtil.getAppVersionName(context);
        final String qigsawId = VersionUtil.getQigsawVersionName(context);
        File appSplitDir = PathManager.getInstance().getAppSplitsDir();
        // listFiles returns null when the path is missing or is not a directory, so that case
        // skips the pass.
        final File[] files = appSplitDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // The comparison is exact and case sensitive, so "1.0" and "1.0.0" count as
                    // different versions and the second would be deleted.
                    if (!f.getName().equals(appVersion)) {
                        FileUtil.delete(f);
                        LogUtil.debug("SplitCleanService", "Success to delete all obsolete splits for current app version!");
                    }
                }
            }
        }
        // This second pass runs even when the first found nothing to delete.
        File qigsawDir = PathManager.getInstance().getQigsawSplitsDir();
        File[] qigsawSplitFiles = qigsawDir.listFiles();
        if (qigsawSplitFiles != null) {
            for (File f : qigsawSplitFiles) {
                if (f.isDirectory()) {
                    if (!f.getName().equals(qigsawId)) {
                        FileUtil.delete(f);
                        LogUtil.debug("SplitCleanService", "Success to delete all obsolete splits for current qigsaw version!" + f.getName());
                    }
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Any exception is caught and dropped here. A failed clean ends quietly, and directories
        // not yet reached stay on disk until the service runs again.
        try {
            Context appContext = getApplicationContext();
            deleteObsoleteSplits(appContext);
        } catch (Exception ignored) {

        }
    }
}
