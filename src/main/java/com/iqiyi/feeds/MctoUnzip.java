/*
 * Extracts the mcto.jpg asset with Un7Zip into the mcto folder of the app's dynamic directory,
 * skipping the work after a recorded success unless forced. Success stores 1002 under the mcto
 * preference, and later calls return -1 while the stored value is at least 1002. An exception
 * gives -2; other results come straight from Un7Zip.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.lib.lib7z.Un7Zip;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class MctoUnzip {
    public static int unzip(Context context) {
        return unzip(context, false);
    }

    public static int unzip(Context context, boolean forceUnzip) {
        try {
            if (!forceUnzip) {
                int localMcto = PrefsHelper.getInstance(context).getInt("mcto", 0);

                if (localMcto >= 1002) {
                    return -1;
                }
            }

            String dir = getMctoDir();
            // The target directory is deleted first so extraction starts from an empty folder.
            SharePatchFileUtil.deleteDir(dir);
            System.currentTimeMillis();
            int result = Un7Zip.extractFromAssets(context, "mcto.jpg", dir);
            System.currentTimeMillis();

            // 记录
            if (result == 0) {
                PrefsHelper.getInstance(context).putInt("mcto", 1002);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return -2;
        }
    }

    public static String getMctoDir() {
        return AppContextHolder.getAppContext().getDir("dynamic", 0).getAbsolutePath() + File.separator + "mcto";
    }

    public static boolean isUnzipSuccess(int result) {
        // -1 counts as success because it means an earlier extraction was already recorded.
        return result == 0 || result == -1;
    }
}
