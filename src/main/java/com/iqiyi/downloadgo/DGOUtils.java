package com.iqiyi.downloadgo;

import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.downloadgo.task.TaskType;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Task ids, task building and file names of the download component.
 */
public class DGOUtils {

    /**
     * The task id of a URL: the MD5 of the URL in hex, so the same URL is always the same task.
     */
    public static String hashKeyForTaskUrl(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * A task for the URL, named by the title; an explicit task (type 0) shows its progress in a
     * notification, a silent one (type 1) doesn't.
     */
    public static DGoTask createDownLoadTask(String url, @TaskType int taskType, String title) {
        return new DGoTask.Builder()
                .setTaskUrl(url)
                .setTaskType(taskType)
                .setTaskName(title == null ? "" : title)
                .setTaskFileName(fileNameOfUrl(url))
                .setShowNotification(taskType == TaskType.TYPE_EXPLICIT)
                .toBuild();
    }

    /**
     * The last path segment of the URL, or the task id with the unknown suffix when it has none
     * with an extension.
     */
    private static String fileNameOfUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            return hashKeyForTaskUrl(url) + DGOConst.GO_UNKNOWN;
        }
        return name;
    }

    /**
     * Renames a finished download from its temporary name (ending in .gemp) to its own name and
     * returns the new path; a path without the suffix comes back as it is.
     */
    public static String cutFileGempSuffix(String filePath) {
        if (filePath == null || !filePath.endsWith(DGOConst.GO_TEMP)) {
            return filePath;
        }
        String target = filePath.substring(0, filePath.length() - DGOConst.GO_TEMP.length());
        File done = new File(target);
        if (done.exists()) {
            done.delete();
        }
        return new File(filePath).renameTo(done) ? target : filePath;
    }
}
