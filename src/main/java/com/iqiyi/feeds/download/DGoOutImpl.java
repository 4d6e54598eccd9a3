/*
 * Callback set that the download library calls with network changes, task status events and
 * progress updates. It turns them into notification updates, follow-up calls on the DownloadGo
 * singleton and DGoOutProgressEvent posts on the event bus. Status handling branches on the
 * numeric event code and, for most codes, on taskType, where type 0 gets notification handling and
 * the ad success path. Progress updates format sizes and speed for the notification and post the
 * raw byte count with the progress value.
 */
package com.iqiyi.feeds.download;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.datasource.utils.SystemUtil;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.DownloadUtils;
import com.iqiyi.downloadgo.GoEvent;
import com.iqiyi.downloadgo.GoMsg;
import com.iqiyi.downloadgo.apmq.DGoOut;
import com.iqiyi.downloadgo.download.DGoOutProgressEvent;
import com.iqiyi.feeds.AdInstallHelper;
import com.iqiyi.feeds.DownloadNotificationManager;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.MainThreadHandler;

import org.teldetix.android.widgets.TextToast;

@Keep
public class DGoOutImpl implements DGoOut {

    @Override
    public void onNetWorkChange() {
        // Network changes are passed straight back to the DownloadGo singleton.
        DownloadGo.getInstance().onNetWorkChange();
    }

    @Override
    public void onTaskStatusChange(final GoEvent goEvent) {
        System.out.println("downloadgo taskStatusChange:" + goEvent.toString());

        DGoOutProgressEvent progressEvent;

        switch (goEvent.event) {
            case 0:// 开始
                // Notifications change only for taskType 0 tasks that asked for one; the progress
                // event is posted for every task.
                if (goEvent.taskType == 0 && goEvent.showNotification) {
                    DownloadNotificationManager.getInstance().showNotification(App.get(), goEvent.taskId, 0);
                }
                //更新进度
                progressEvent = new DGoOutProgressEvent(goEvent.taskId, 0L, 0, "");
                EventBusUtils.post(progressEvent);
                break;
            case 1:// 暂停
                if (goEvent.taskType == 0 && goEvent.showNotification) {
                    DownloadNotificationManager.getInstance().showStatusText(goEvent.taskId, "暂停");
                }
                break;
            case 2:
                if (goEvent.taskType == 0 && goEvent.showNotification) {
                    DownloadNotificationManager.getInstance().showPausedState(goEvent.taskId);
                }
                break;
            case 4:// 失败
                // Failure cancels the notification for any task type that showed one, then reports
                // the event to DownloadGo.
                if (goEvent.showNotification) {
                    DownloadNotificationManager.getInstance().cancelNotification();
                }
                DownloadGo.getInstance().taskFailed(goEvent);
                break;
            case 5:// 成功
                if (goEvent.taskType == 0) {
                    // Type 0 tasks go to taskSuccForAD with only the id; other types go to
                    // taskSucc with the whole event.
                    DownloadGo.getInstance().taskSuccForAD(goEvent.taskId);
                    if (goEvent.showNotification) {
                        DownloadNotificationManager.getInstance().cancelNotification();
                        // Posted to the main thread because the work may show a Toast and start
                        // another app.
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 处理文件下载成功后, 启动安装, 或直接打开
                                if (!TextUtils.isEmpty(goEvent.filePath)) {
                                    // If the APK's package is already installed, that app is
                                    // launched instead; otherwise the MIME type taken from the
                                    // file extension decides whether the system installer starts,
                                    // so files that are not APKs are left alone.
                                    String packageName = AdInstallHelper.getApkPackageName(goEvent.filePath);
                                    if (AdInstallHelper.isPackageInstalled(packageName)) {
                                        AdInstallHelper.launchApp(packageName);
                                    } else {
                                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(goEvent.filePath));
                                        if ("application/vnd.android.package-archive".equalsIgnoreCase(mimeType)) {
                                            // 弹Toast提示, 并调用系统安装
                                            TextToast.makeText(App.get(), "已下载完成，请安装", Toast.LENGTH_SHORT).show();
                                            SystemUtil.install(App.get(), goEvent.filePath);
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    DownloadGo.getInstance().taskSucc(goEvent);
                }
                //更新进度
                progressEvent = new DGoOutProgressEvent(goEvent.taskId, 100, goEvent.filePath);
                EventBusUtils.post(progressEvent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateTaskProgress(GoMsg msg) {
        long totalSizes = msg.taskSize;
        long currentSize = msg.downloaded;
        long speed = msg.downloadSpeed;
        int progress = msg.progress;

        // Sizes and speed are formatted only for the notification text; the speed string gets a
        // per-second suffix.
        String currentSizeWithUnit = DownloadUtils.formatSize(currentSize);
        String totalSizesWithUnit = DownloadUtils.formatSize(totalSizes);
        String speedUnite = DownloadUtils.formatSize(speed) + "/s";
        String filename = msg.taskName;
        if (msg.showNotification) {
            DownloadNotificationManager.getInstance().updateProgress(App.get(), msg.taskId, progress, currentSizeWithUnit,
                    totalSizesWithUnit, speedUnite, filename);
        }
        //更新进度
        DGoOutProgressEvent progressEvent = new DGoOutProgressEvent(msg.taskId, msg.downloaded, progress, "");
        EventBusUtils.post(progressEvent);

    }

}
