/*
 * Drives an in-app APK upgrade: it prepares a file in the app cache, shows an upgrade dialog,
 * downloads the package with OkHttp and launches the system installer. canStartUpgrade must run
 * first, because it creates the temp file, registers this object on the event bus and builds the
 * dialog that onSubmit and the progress handler use. The download callback only posts
 * DownloadProgress events, and onApkDownloaded either updates the dialog or installs once progress
 * equals total. A (-1, -1) event reports failure and closes the dialog. release cancels the call
 * and unregisters.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.feeds.upgrade.UpgradeDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.UpgradeEntity;

public class ApkUpgradePresenter extends UpgradeChecker implements UpgradeDialog.SubmitListener {


    UpgradeEntity entity;
    UpgradeDialog dialog;
    Context appContext;
    Call downloadCall;
    File tempFile;

    /**
     * Leaves tempFile null unless a fresh, empty .temp file in the cache directory ends up both
     * readable and writable. A failed createNewFile is only logged, and the canRead/canWrite check
     * then decides.
     */
    private void prepareTempFile(Context context) {
        tempFile = null;
        // the app's own cache, where no other app can replace the APK before it is installed
        File downloads = context.getCacheDir();
        if (!downloads.exists()) {
            downloads.mkdirs();
        }
        File f = new File(downloads, ".temp");
        // Discards any file left from an earlier run before the new one is created.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            // before N the installer reads it through a file: uri
            f.setReadable(true, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (f.canWrite() && f.canRead()) {
            tempFile = f;
        }
    }

    /**
     * Logs and returns without a request when there is no entity, no archive URL or no prepared
     * temp file.
     */
    private void startDownload() {
        if (entity == null || TextUtils.isEmpty(entity.archive) || tempFile == null) {
            Log.e("UpgradeDownload","mEntity: " + entity + ", mDownloadTemp: " + tempFile);
            return;
        }

        long totalLength = entity.contentLength;

        Request request = new Request.Builder()
                .header("Connection","Keep-Alive")
                .url(entity.archive)
                .build();

        downloadCall = RetrofitClient.getDefaultClient().newCall(request);
        // The entity's expected size goes along as a fallback for responses without a usable
        // Content-Length header, and enqueue runs the request asynchronously.
        downloadCall.enqueue(new DownloadCallback(tempFile, entity.contentLength));

    }

    /**
     * Cancelling the running download stops further progress events. After dialog and appContext
     * are cleared and the bus registration is removed, entity and tempFile keep their values.
     */
    @Override
    public void release() {
        super.release();
        if (downloadCall != null && !downloadCall.isCanceled()) {
            downloadCall.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        appContext = null;
        EventBusHelper.unregister(this);
    }

    /**
     * Relies on canStartUpgrade having built the dialog, which is switched to progress mode before
     * the request starts.
     */
    @Override
    public void onSubmit() {
        dialog.showProgress();
        startDownload();
    }


    @Override
    protected boolean canShowUpgrade(Activity activity, UpgradeEntity entity) {
        return true;
    }

    /**
     * Returns true on every path. The dialog is shown only when an activity is given and the temp
     * file could be prepared.
     */
    @Override
    protected boolean canStartUpgrade(Activity activity, UpgradeEntity entity) {

        if (activity == null) {
            return true;
        }

        prepareTempFile(activity);

        if (tempFile == null || !tempFile.isFile() || !tempFile.exists()) {
            return true;
        }

        // Pairs with the unregister in release. The application context is kept because it is not
        // tied to the activity's lifetime and is later used to launch the installer.
        EventBusHelper.register(this);

        appContext = activity.getApplicationContext();
        this.entity = entity;

        dialog = new UpgradeDialog(activity);
        dialog.setTitle(entity.title);
        dialog.setDescription(entity.desc);
        dialog.setSubmitListener(this);
        dialog.show();

        return true;
    }

    /**
     * Static, so it holds no reference to the presenter. It knows only the target file and the
     * expected length, and reports back solely through DownloadProgress events.
     */
    static class DownloadCallback implements Callback {

        File file;
        long contentLength;

        public DownloadCallback(File file, long contentLength) {
            this.file = file;
            this.contentLength = contentLength;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("UpgradeDownload", "download error", e);
            EventBusHelper.post(new DownloadProgress(-1, -1));
        }

        @Override
        public void onResponse(Call call, Response res) throws IOException {
            // An HTTP error closes the response and posts (-1, -1), which the presenter treats as
            // failure by dismissing the dialog.
            if (!res.isSuccessful()) {
                Log.e("UpgradeDownload", "download failed, code " + res.code());
                res.close();
                EventBusHelper.post(new DownloadProgress(-1, -1));
                return;
            }
            ResponseBody responseBody = res.body();
            if (responseBody == null) {
                Log.e("UpgradeDownload", "response has no body");
                return;
            }

            String lengthStr = res.header("Content-Length");

            float totalLength = -1;
            float progress = 0;

            // Content-Length is used only when it is all digits. Otherwise the entity's length
            // becomes the total, and failing that a fixed 100000000. For example, no header and a
            // contentLength of 5000000 gives a total of 5000000.
            if (!TextUtils.isEmpty(lengthStr) && TextUtils.isDigitsOnly(lengthStr)) {
                totalLength = Float.valueOf(lengthStr);
            }

            if (totalLength <= 0) {
                if (contentLength > 0) {
                    totalLength = contentLength;
                } else {
                    totalLength = 100000000;
                }
            }

            InputStream bIs = responseBody.byteStream();
            BufferedOutputStream bOs = null;

            try {

                // append is false, so the file is truncated and written from the start.
                bOs = new BufferedOutputStream(new FileOutputStream(file, false));

                byte[] buffer = new byte[8192];
                int length;

                while ((length = bIs.read(buffer, 0, buffer.length)) != -1) {
                    bOs.write(buffer, 0, length);
                    progress += length;
                    // Skipping the event when progress equals total leaves the completion signal,
                    // which triggers installation, to the single post after flush. For example,
                    // 16384 bytes read in two 8192-byte chunks post (16384, 8192) in the loop and
                    // then (16384, 16384) after the flush.
                    if (progress != totalLength) {
                        EventBusHelper.post(new DownloadProgress(totalLength, progress));
                    }
                }
                bOs.flush();
                // Sends total as both values even when the bytes read differ from the expected
                // length, so a full read always ends in a completion event.
                EventBusHelper.post(new DownloadProgress(totalLength, totalLength));

            } finally {
                if (bIs != null) {
                    try {bIs.close();} catch (IOException e) {}
                }

                if (bOs != null) {
                    try {bOs.close();} catch (IOException e) {}
                }
            }
        }
    }

    /**
     * Declared with MAIN thread mode so the dialog is touched on the main thread even though
     * events are posted from the OkHttp callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkDownloaded(DownloadProgress progressEntity) {
        if (progressEntity.progress < 0 || progressEntity.total < 0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }

        // Any unfinished event updates the bar with a fraction. For example, 4096000 of 8192000
        // bytes sets 0.5.
        if (progressEntity.progress != progressEntity.total) {
            if (progressEntity.total > 0 && dialog != null) {
                dialog.setDownloadProgress(progressEntity.progress / progressEntity.total);
            }
            return;
        }

        if (dialog == null) return;

        if (tempFile == null || !tempFile.exists()) {
            return;
        }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri fu;
            // From Android N a file: URI cannot be handed to another app, so a FileProvider
            // content URI with a read grant is used. The authority built here must match the
            // provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fu = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".upgrade.fileprovider", tempFile);
            } else {
                fu = Uri.fromFile(tempFile);
            }

            intent.setDataAndType(fu, "application/vnd.android.package-archive");
            // A missing installer activity is only logged, and the dialog is dismissed either way.
            try {
                appContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
    }

    /**
     * A negative value in either field means failure, and equal values mean the download has
     * finished.
     */
    public static class DownloadProgress {
        public DownloadProgress(float total, float progress) {
            this.total = total;
            this.progress = progress;
        }
        float total;
        float progress;
    }

}
