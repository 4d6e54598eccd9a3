/*
 * Runnable that DebugBridge.saveCSSFile runs on a background thread to fetch a hotfix patch
 * archive and unpack it. It downloads through DebugBridge.download, clears the unzip directory,
 * and extracts into the target directory derived from the patch path. On success it marks the
 * patch state and deletes the archive. Each outcome is reported by a toast through
 * DebugBridge.updateToast.
 */
package com.iqiyi.news.plugin.bridge;

import android.content.Context;

import com.iqiyi.news.HotfixManager;
import com.iqiyi.news.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

final class DownloadUpdateTask implements Runnable {
    final String url;
    final Context context;

    DownloadUpdateTask(Context context, String url) {
        this.context = context;
        this.url = url;

    }

    @Override
    public void run() {
        // A fresh client is used for each task, with a 15 s connect timeout and 10 s write and
        // read timeouts. A stalled try therefore fails and falls into download's retry loop.
        OkHttpClient httpClient = (new OkHttpClient.Builder())
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS).build();
        boolean res = DebugBridge.download(httpClient, context, url);
        if (res) {
            String downloadPath = HotfixManager.getDownloadPath();
            File destDir = new File(HotfixManager.getUnzipDirPath());
            // The old extracted contents are cleared before unzipping, so files from an earlier
            // patch do not mix with the new one.
            HotfixManager.clearDirectory(destDir);
            try {
                boolean unzipResult = ZipUtils.unzip(downloadPath, ZipUtils.getTargetDir(HotfixManager.getPatchPath()));
                if (unzipResult) {
                    DebugBridge.updateToast(context, "解压成功， 更新成功");
                    HotfixManager.setPatchState(2);
                    try {
                        // The archive is deleted only after a successful unzip; after a failed
                        // unzip it stays at the download path.
                        HotfixManager.deleteFile(new File(downloadPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    DebugBridge.updateToast(context, "解压失败");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            DebugBridge.updateToast(context, "下载失败");
        }
    }
}
