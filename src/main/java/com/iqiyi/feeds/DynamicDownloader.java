/*
 * Fetches a plugin archive over HTTP with OkHttp into a local file, and retries until it arrives
 * and, when a checksum is given, matches it. downloadWithRetry drives the loop. It calls
 * downloadToFile for each attempt, checks CRC32 through FileSizeCrcUtils and reports the outcome
 * as an analytics event. The static delete helpers are shared with the install code that swaps
 * plugin files.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import venus.DynamicEntity;

public class DynamicDownloader {

    /**
     * Built once in the constructor and reused for every attempt made through this instance.
     */
    OkHttpClient client = null;
    final static String TAG = "com.iqiyi.feeds.dpe";

    public DynamicDownloader() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Does nothing when the file is absent. It throws only when an existing file cannot be
     * removed.
     */
    public static void deleteFile(File file) throws IOException {
        if (file.exists()) {
            if (!file.delete())
                throw new IOException();
        }
    }

    /**
     * Children whose names end in .patch are skipped, so a downloaded patch survives a wipe of its
     * plugin directory. A directory that still holds one cannot be deleted, and the call then
     * returns false for it.
     */
    public static boolean deleteRecursively(File item) {
        if (item.isDirectory()) {
            File[] children = item.listFiles();
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    if (!children[i].getName().endsWith(".patch")) {
                        deleteRecursively(children[i]);
                    }
                }
            }
        }
        return item.delete();
    }

    /**
     * Makes one GET attempt and streams the body into file. Returns true only when the status is
     * 200 or 206 and the stream was read to its end. Any IOException yields false after the
     * streams are closed.
     */
    boolean downloadToFile(Context context, DynamicEntity dynamic, File file) {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        InputStream is = null;
        ResponseBody body = null;
        byte[] buf = new byte[16384];
        try {
            // The target is opened in append mode below, so it is removed first to start from an
            // empty file. A failed delete is only logged.
            deleteFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(dynamic.url)
                .header("Connection", "Keep-Alive")
                .addHeader("Range", "bytes=" + 0 + "-")
                .addHeader("PackageTag", context.getPackageName())
                .build();

        try {
            Response response = client.newCall(request).execute();
            int code = response.code();
            if (code == 200 || code == 206) {
                body = response.body();
                is = body.byteStream();
                bis = new BufferedInputStream(is);
                fos = new FileOutputStream(file, true);

                // bufLength counts the bytes gathered in buf. Each read fills the remaining space,
                // and the buffer is written only when it is full or the stream ends. For example,
                // reads of 8000, 8000 and 384 bytes reach 16384 and trigger one write.
                int bufLength = 0;
                while (true) {
                    int length = is.read(buf, bufLength, buf.length - bufLength);
                    if (length == -1) {
                        if (bufLength > 0)
                            fos.write(buf, 0, bufLength);
                        break;
                    }
                    bufLength += length;
                    if (bufLength >= buf.length) {
                        fos.write(buf, 0, buf.length);
                        bufLength = 0;
                    }
                }
                return true;
            } else {
                response.close();
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (body != null)
                body.close();
        }
        return false;
    }

    /**
     * Delegates with signature checking turned off.
     */
    public boolean download(Context context, DynamicEntity entity, String savePath, boolean isPatch) {
        return downloadWithRetry(context, entity, savePath, isPatch, false);
    }

    public boolean downloadWithRetry(Context context, DynamicEntity entity, String savePath, boolean isPatch, boolean isSignatureEnable) {
        boolean ret = false;
        // Returns false without any request when entity, its url or savePath is missing.
        if (entity == null || TextUtils.isEmpty(entity.url) || TextUtils.isEmpty(savePath)) {
            return ret;
        }

        int retry = 0;
        // Used only to label log lines.
        String zipId = TextUtils.isEmpty(entity.id) ? "default_zip_id" : entity.id;
        File file = new File(savePath);
        // retry runs from 0 to 10, allowing up to 11 attempts.
        while (retry <= 10) {
            ret = downloadToFile(context, entity, file);
            LevelLogger.logObject(TAG, " [downloadAndCheckSig] zipId:" + zipId + "，download result:" + ret + ", retry_count:" + retry);

            if (ret) {
                // Sent for each successful transfer before the checksum is checked, so a transfer
                // that later fails the CRC still produces this event.
                MobclickAgent.onEvent(context, "dydl", "1");
                if (TextUtils.isEmpty(entity.scrc)) {
                    return true;
                } else {
                    boolean crcRet = FileSizeCrcUtils.checkCrc32(savePath, entity.scrc);
                    LevelLogger.logObject(TAG, " [downloadAndCheckSig] zipId:" + zipId + "，equals of CRC result:" + crcRet);

                    if (crcRet) {
                        return true;
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                        // a CRC mismatch retries at once, without waiting
                        retry++;
                        continue;
                    }
                }
            }

            // The wait grows by one second per failure and is capped. Retry 1 waits 6000 ms and
            // retry 2 waits 7000 ms; from retry 5 on, each wait is 10000 ms.
            retry ++;/*连接失败重连策略*/
            long delay = retry * 1000 + 5000;
            try {
                Thread.sleep(Math.min(delay, 10000));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached only after every attempt failed to download or to match the checksum.
        MobclickAgent.onEvent(context, "dydl", "0");
        return false;
    }

}
