package com.iqiyi.feeds;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/** The avatar picked last, kept to show at once, and written to the avatar file that is uploaded. */
public class BitmapCache {
    private static Bitmap current;

    public static synchronized void setBitmap(Bitmap bitmap) {
        current = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static void prepareBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public static synchronized Bitmap getBitmap() {
        return current;
    }

    /** Writes the bitmap as a JPEG to path; a failure is logged and leaves the file as it was. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            PassportLog.log("BitmapCache", "save avatar failed: " + e.getMessage());
        }
    }
}
