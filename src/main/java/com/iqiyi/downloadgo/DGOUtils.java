package com.iqiyi.downloadgo;

import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.downloadgo.task.TaskType;
import com.iqiyi.feeds.StringUtils;

import java.io.File;

public class DGOUtils {

    /** A task's id: the MD5 of its URL. */
    public static String hashKeyForTaskUrl(String url) {
        return StringUtils.stringToMD5(url);
    }

    /** A download of the URL; an explicit one shows its progress in a notification. */
    public static DGoTask createDownLoadTask(String url, @TaskType int taskType, String taskName) {
        return new DGoTask.Builder()
                .setTaskUrl(url)
                .setTaskType(taskType)
                .setTaskName(taskName)
                .setShowNotification(taskType == TaskType.TYPE_EXPLICIT)
                .toBuild();
    }

    /**
     * A finished download is written under its path plus GO_TEMP; this renames the file to its
     * final path and returns that path.
     */
    public static String cutFileGempSuffix(String path) {
        if (path == null || !path.endsWith(DGOConst.GO_TEMP)) {
            return path;
        }
        String finalPath = path.substring(0, path.length() - DGOConst.GO_TEMP.length());
        File file = new File(path);
        if (file.exists()) {
            File target = new File(finalPath);
            target.delete();
            if (!file.renameTo(target)) {
                return path;
            }
        }
        return finalPath;
    }
}
