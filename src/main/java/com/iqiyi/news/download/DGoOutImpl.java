/*
 * Turns callbacks from the download engine into notification, toast, ad-report and install
 * actions. onTaskStatusChange switches on event.event. For taskType 0, codes 0, 2 and 1 create,
 * pause or resume that task's download notification. Code 5 reports an ad URL, clears the
 * notification and posts a toast plus an install check, while other task types pass code 5 back
 * through DownloadGo.taskSucc. Code 4 clears the notification and reports failure for any task
 * type. onUpdateTaskProgress formats the sizes and speed and refreshes the same notification.
 */
package com.iqiyi.news.download;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.DownloadUtils;
import com.iqiyi.downloadgo.GoEvent;
import com.iqiyi.downloadgo.GoMsg;
import com.iqiyi.downloadgo.apmq.DGoOut;
import com.iqiyi.news.AdTracker;
import com.iqiyi.news.TaskExecutor;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.news.widgets.TextToast;
import com.iqiyi.news.widgets.notifications.DownloadNotificationKit;

@Keep
public class DGoOutImpl implements DGoOut {
    @Override
    public void onNetWorkChange() {
        // Only forwards to the engine singleton; this class keeps no state of its own.
        DownloadGo.getInstance().onNetWorkChange();
    }

    @Override
    public void onTaskStatusChange(final GoEvent event) {
        System.out.println("downloadgo taskStatusChange:" + event.toString());
        switch (event.event) {
            case 0:
                if (event.taskType == 0) {
                    DownloadNotificationKit.getInstance().createDownloadNotification(App.get(), event.taskId, 0);
                }
                break;
            case 2:
                if (event.taskType == 0) {
                    DownloadNotificationKit.getInstance().pauseNotify(event.taskId);
                }
                break;
            case 1:
                if (event.taskType == 0) {
                    DownloadNotificationKit.getInstance().resumeNotify(event.taskId, "暂停");
                }
                break;
            case 5:
                if (event.taskType == 0) {
                    // A URL is reported only when taskSuccForAD returns one; a null result skips
                    // the report but the rest of the branch still runs.
                    String url = DownloadGo.getInstance().taskSuccForAD(event.taskId);
                    if (url != null) {
                        AdTracker.reportUrl(url);
                    }
                    // cancelNotify takes no task id, unlike the pause and resume calls above.
                    DownloadNotificationKit.getInstance().cancelNotify();

                    // The toast and install run inside a Runnable handed to TaskExecutor; event is
                    // final so that the Runnable can still read filePath later.
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            TextToast.makeText(App.get(), "已下载完成，请安装", Toast.LENGTH_SHORT).show();
                            // Install runs only for a non-empty path whose extension maps to the
                            // APK MIME type: a path ending in ".apk" gives extension "apk" and
                            // installs, while one ending in ".zip" only shows the toast.
                            if (!TextUtils.isEmpty(event.filePath) && "application/vnd.android.package-archive".equalsIgnoreCase(
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(event.filePath)))) {
                                SystemUtil.install(App.get(), event.filePath);
                            }
                        }
                    });
                } else {
                    // Task types other than 0 get no notification or toast and are handed back to
                    // the engine instead.
                    DownloadGo.getInstance().taskSucc(event);
                }
                break;
            case 4:
                // Unlike the other cases, this one does not check taskType, so the notification is
                // cleared for every kind of task.
                DownloadNotificationKit.getInstance().cancelNotify();
                DownloadGo.getInstance().taskFailed(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateTaskProgress(GoMsg msg) {
        int progress = msg.progress;

        String completed = DownloadUtils.formatSize(msg.downloaded);
        String total = DownloadUtils.formatSize(msg.taskSize);

        // The speed is formatted like a size and then gets a per-second suffix.
        String speed = DownloadUtils.formatSize(msg.downloadSpeed) + "/s";
        String title = msg.taskName;
        DownloadNotificationKit.getInstance().updateDownloadNotification(App.get(), msg.taskId, progress, completed, total, speed, title);
    }
}
