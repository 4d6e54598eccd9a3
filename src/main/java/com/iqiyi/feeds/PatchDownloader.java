/*
 * Downloads a patch file over HTTP with OkHttp and checks it before reporting success.
 * downloadAndVerify validates the entry and the network, then loops on downloadFile, which clears
 * the target and streams the body into it in 16 KB chunks. A failed download waits and tries
 * again. A finished file is checked against entity.sig, by CRC32 or by RSA signature, and a file
 * that fails is deleted before the next try. The method returns true only once a check passes.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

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

import venus.PatchBean;

public class PatchDownloader {
    static final String TAG = "com.iqiyi.feeds.ana";

    /**
     * If the server is slow and passes the 10 s connect limit or the 15 s read limit, an
     * IOException is thrown inside downloadFile, and that counts as a failed try.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();


    boolean downloadFile(Context context, DownloadAddressProvider provider, File tempFile) {
        try {
            // The file is opened in append mode below, so it is deleted first to keep old bytes
            // out of the new download; a failed delete is only logged.
            PatchManager.deleteFile(tempFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Request.Builder builder = new Request.Builder()
                .url(provider.getDownLoadFileAddr())
                .header("Connection", "Keep-Alive");
        long currentDownload = 0;
        // With the offset at 0, the range asks for the whole file, so either 200 or 206 is
        // accepted.
        builder.addHeader("Range", "bytes=" + currentDownload + "-");
        builder.addHeader("PackageTag", context.getPackageName());

        Request request = builder.build();
        Response response;
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        ResponseBody body = null;

        byte[] buf = new byte[1024 * 16];
        int len = 0;
        int chunkSize = 1024 * 16;
        try {
            response = client.newCall(request).execute();
            int code = response.code();
            // The response is closed here because body is still null, so the finally block would
            // not release it.
            if (code != 200 && code != 206) {
                response.close();
                return false;
            }
            body = response.body();
            is = body.byteStream();
            bis = new BufferedInputStream(is);
            fos = new FileOutputStream(tempFile, true);
            int lastReadLength;
            // The inner loop keeps reading because read may return fewer bytes than asked. For
            // example, reads of 10000 and 6384 bytes fill the 16384-byte buffer, which is then
            // written in one call.
            do {
                lastReadLength = 0;
                do {
                    len = is.read(buf, lastReadLength, chunkSize - lastReadLength);
                    // At end of stream, any partial chunk is flushed and success is returned; the
                    // finally block still closes every stream.
                    if (len == -1) {
                        if (lastReadLength > 0) {
                            fos.write(buf, 0, lastReadLength);
                        }
                        return true;
                    }
                    lastReadLength += len;
                } while (lastReadLength < chunkSize);

                fos.write(buf, 0, chunkSize);
            } while (true);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (body != null) body.close();

        }
        // Reached only after an IOException.
        return false;

    }

    public boolean download(Context context, PatchBean.PatchesEntity entity, String filePath, boolean allowMobileNetwork) {
        return downloadAndVerify(context, entity, filePath, allowMobileNetwork, false);
    }

    /**
     * Returns false at once when the entry, its download URL or the path is missing, or when the
     * network does not qualify.
     */
    public boolean downloadAndVerify(Context context, PatchBean.PatchesEntity entity, String filePath, boolean allowMobileNetwork, boolean requiresCrc) {
        if (entity == null ||
                TextUtils.isEmpty(entity.download) ||
                TextUtils.isEmpty(filePath)) {

            return false;
        }
        if (!TextUtils.isEmpty(entity.id)) {
            String id = entity.id;
        }

        if (!isNetworkAvailable(context, allowMobileNetwork)) {
            return false;
        }

        File targetFile = new File(filePath);
        int retryCount = 0;
        // Each failed download and each failed check adds one to the count, so at most 11 attempts
        // are made.
        while (retryCount <= 10) {

            if (!downloadFile(context, entity, targetFile)) {
                ++retryCount;
                try {
                    // The wait is 6 s after the first failure and 7 s after the second, and it is
                    // capped at 10 s from the fifth failure on.
                    Thread.sleep(Math.min(5000 + retryCount * 1000, 10000));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            } else if (TextUtils.isEmpty(entity.sig)) {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                return false;
            }
            // When requiresCrc is set, sig is compared as a CRC32 value; otherwise it is treated
            // as a Base64 RSA signature.
            if (requiresCrc) {
                if (FileSizeCrcUtils.checkCrc32(filePath, entity.sig)) {
                    return true;
                }
            } else {
                if (SignatureTools.verifyFileSignature(filePath, entity.sig)) {
                    return true;
                }
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            ++retryCount;
        }
        return false;
    }

    /**
     * True only when an active network is available and either mobile data is allowed or the
     * network is Wi-Fi; any exception counts as no network.
     */
    boolean isNetworkAvailable(Context context, boolean allowMobileNetwork) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();// 获取网络情况
            boolean isAvailable = ni != null && ni.isAvailable();

            if (isAvailable) {
                if (allowMobileNetwork || ConnectivityManager.TYPE_WIFI == ni.getType()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
