package com.iqiyi.downloadgo.reporter;

import android.content.Context;

import java.io.File;

/**
 * Where downloads go: the app's external files folder when there is one, else its private files
 * folder, under "downloadgo", with one folder per content type.
 */
public class FileStrategy {
    private static final String DIR_NAME = "downloadgo";

    public static File getDownloadGo(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static File getDownloadGo(Context context, @ContentType String contentType) {
        File root = getDownloadGo(context);
        if (root == null) {
            return null;
        }
        File dir = new File(root, contentType);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
