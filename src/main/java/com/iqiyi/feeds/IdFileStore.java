package com.iqiyi.feeds;

import android.content.Context;

import java.io.File;

/**
 * Device ids kept as small files under the app's files dir ("ids"), a second copy beside the
 * preferences.
 */
public class IdFileStore {

    private static File idFile(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), "ids");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    public static void writeId(Context context, String fileName, String id) {
        FileProviderUtils.writeFile(id, idFile(context, fileName).getAbsolutePath());
    }

    /** The stored id, or "" when there is none. */
    public static String readId(Context context, String fileName) {
        File file = idFile(context, fileName);
        if (!file.exists()) {
            return "";
        }
        String id = FileProviderUtils.readFile(file.getAbsolutePath());
        return id == null ? "" : id.trim();
    }
}
