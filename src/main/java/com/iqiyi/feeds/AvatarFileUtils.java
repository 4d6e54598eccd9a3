/*
 * Static helpers for avatar editing and profile fields. They build and clear timestamped temp
 * image paths under the external Pictures storage dir or the cache dir, resolve picker URIs to
 * file paths through the media store, downsample an image file into a small bitmap, copy a stream
 * into a file and reset the EXIF orientation tag. They also convert between second or millisecond
 * timestamps and yyyy-MM-dd strings, between gender codes and labels, and from a month and day to
 * an entry of a string array. Apart from the enabled flag, the methods share no mutable state.
 */
package com.iqiyi.feeds;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.velreren.android.video.ui.account.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AvatarFileUtils {

    /**
     * Projection with the single file-path column, so getPathFromUri reads index 0.
     */
    private static final String[] dataColumns = {MediaStore.Images.Media.DATA};
    /**
     * Only read and written through the two accessors below.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AvatarFileUtils.enabled = enabled;
    }

    /**
     * False only when the session's retry count equals one of the three listed values; the count
     * is fetched again for each comparison.
     */
    public static boolean isSupportedPlatform() {
        return LoginSession.getInstance().getRetryCount() != 7
                && LoginSession.getInstance().getRetryCount() != 17
                && LoginSession.getInstance().getRetryCount() != 30;
    }

    /**
     * A URI counts as an existing file only when its path exists and has non-zero length, so an
     * empty placeholder file reads as absent; null gives false.
     */
    public static boolean isExistingFile(Uri uri) {
        if (uri == null) {
            return false;
        }
        boolean isExists = new File(uri.getPath()).exists();
        return isExists && FileProviderUtils.getFileLength(uri.getPath()) != 0;
    }

    /**
     * Whitespace-only strings count as blank.
     */
    public static boolean isNotBlank(String str) {
        return str.trim().length() > 0;
    }

    /**
     * Returns the path for a file URI and the data column for a content URI. It returns "" when
     * the query finds no row, and null for a failed query or any other scheme.
     */
    public static String getPathFromUri(ContentResolver contentResolver, Uri uri) {
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        } else if (uri.getScheme().equals("content")) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, dataColumns, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                } else {
                    return "";
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    /**
     * Resolves a document URI by taking the part after the colon of its document id and looking
     * that id up in external images; for example, id "image:42" queries _ID = 42.
     * DocumentsContract is reached through reflection, and any failure there leaves the id empty,
     * so the method returns null and handlePickedImage falls back to getPathFromUri.
     */
    public static String getPathFromDocumentUri(ContentResolver contentResolver, Uri uri) {

        String documentId = "";
        try {
            Class<?> documentClazz = Class.forName("android.provider.DocumentsContract");
            Method getDocId = documentClazz.getDeclaredMethod("getDocumentId", Uri.class);
            documentId = (String) getDocId.invoke(documentClazz, uri);
        } catch (Exception e) {
            PassportLog.log("EditInfoUtils", "getPathByDocUri:%s", e.getMessage());
        }

        if (PassportSdkUtils.isEmpty(documentId) || !documentId.contains(":"))
            return null;

        // Only element 1 is used, so "a:b:c" yields "b".
        String id = documentId.split(":")[1];

        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, new String[]{id}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(projection[0]));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    @NonNull
    public static String newImageFilePath(Context context, String dir) {

        Date dt = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text. Names resolve only to the second, so two calls within
        // the same second return the same path.
        String imageName = "'IMG'_yyyyMMdd_HHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(imageName, Locale.getDefault());
        String fileName = simpleDateFormat.format(dt) + ".jpg";

        File tempRootFile;
        // With external storage mounted, the directory goes under the Pictures storage dir,
        // otherwise under the app cache dir; clearTempFiles resolves the root the same way.
        if (isExternalStorageMounted()) {
            tempRootFile = new File(StorageUtils.getStorageDir(context, Environment.DIRECTORY_PICTURES), dir);
        } else {
            tempRootFile = new File(context.getCacheDir(), dir);
        }

        if (!tempRootFile.exists()) {
            // If the directory cannot be created, the file goes directly in the cache dir, outside
            // the directory that clearTempFiles empties.
            if (!tempRootFile.mkdirs()) {
                PassportLog.log("obtainImageSavePath", "create tempRootFile fail");
                tempRootFile = context.getCacheDir();
            }
        }

        return new File(tempRootFile, fileName).getPath();
    }

    /**
     * Deletes each entry directly inside the temp directory and logs whether each delete
     * succeeded; a missing directory or an empty listing does nothing.
     */
    public static void clearTempFiles(Context context, String dir) {
        File tempRootFile;
        if (isExternalStorageMounted()) {
            tempRootFile = new File(StorageUtils.getStorageDir(context, Environment.DIRECTORY_PICTURES), dir);
        } else {
            tempRootFile = new File(context.getCacheDir(), dir);
        }

        if (!tempRootFile.exists()) {
            return;
        }

        File[] files = tempRootFile.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (!f.exists())
                    continue;
                boolean isDeleted = f.delete();
                PassportLog.log("clearTempFile", "delete file %s,%s", f.getName(), isDeleted);
            }
        }
    }

    private static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Treats the input as seconds and appends three zeros to get milliseconds as text, so "86400"
     * becomes "86400000". Empty or null input returns null, and a non-numeric value returns ""
     * through millisToDateString.
     */
    public static String secondsToDateString(String resultValue) {
        if (!TextUtils.isEmpty(resultValue)) {
            resultValue += "000";
            return millisToDateString(resultValue);
        }
        return null;
    }

    public static String millisToDateString(String millis) {
        String value = "";
        try {
            value = formatDate(Long.parseLong(millis));
        } catch (Exception e) {
            PassportLog.log("EditInfoUtils", "convertTimestampStrToString:%s", e.getMessage());
        }
        return value;
    }

    /**
     * Formats with the default locale and time zone.
     */
    public static String formatDate(long time) {
        Date dt = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(dt);
    }

    /**
     * mMouth is zero-based and is incremented first; arr gives, for each month, the first day that
     * moves to the next index. Month 0 with day 10 is below arr[0]=20, so index 0, while day 25
     * gives index 1. Month 11 with day 25 gives index 12, which wraps to 0, so the string array
     * needs at least 12 entries.
     */
    static String getConstellation(Context context, int mMouth, int mDay) {
        mMouth++;
        String[] astro = context.getResources().getStringArray(R.array.psdk_astro);
        int[] arr = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        int index = mMouth;
        if (mDay < arr[mMouth - 1]) {
            index = mMouth - 1;
        }
        if (index > 11) {
            index = 0;
        }
        return astro[index];
    }

    /**
     * Maps "0" and "1" to the two labels; any other code, or an empty one, gives "".
     */
    public static String genderToLabel(String gender) {
        String sex = "";
        if (!TextUtils.isEmpty(gender)) {
            if ("0".equals(gender)) {
                sex = "女";
            } else if ("1".equals(gender)) {
                sex = "男";
            }
        }

        return sex;
    }

    /**
     * Defaults to "1" for an empty or unmatched label, so only the exact label paired with "0"
     * yields "0".
     */
    public static String labelToGenderCode(String sex) {
        String gender = "1";
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("男"))
                gender = "1";
            else if (sex.equals("女"))
                gender = "0";
        }

        return gender;
    }

    /**
     * Returns seconds since the epoch. An unparsable string falls back to the current time instead
     * of failing.
     */
    public static long dateToTimestamp(String resultStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(resultStr);
        } catch (ParseException e) {
            PassportLog.log("EditInfoUtils", "convertDateToTimestamp:%s", e.getMessage());
        }
        return date.getTime() / 1000;
    }

    /**
     * Reads only the bounds first, then decodes with an integer sample size. A 1000x600 image has
     * w > h and w > 120, so scale is 1000/120 truncated to 8; a 600x1000 image gives 1000/200 = 5.
     * A square image takes neither branch and keeps scale 1, as does a file whose bounds could not
     * be read.
     */
    public static Bitmap decodeThumbnail(Context context, String imageFilePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        //noinspection UnusedAssignment
        Bitmap bm = BitmapFactory.decodeFile(imageFilePath, options);
        options.inJustDecodeBounds = false;

        final float maxSize = 120;
        final float maxHeight = 200;

        int w = options.outWidth;
        int h = options.outHeight;
        int scale = 1;

        if (w > h && w > maxSize) {
            scale = (int) (options.outWidth / maxSize);
        } else if (w < h && h > maxHeight) {
            scale = (int) (options.outHeight / maxHeight);
        }

        if (scale <= 0) {
            scale = 1;
        }

        options.inSampleSize = scale;
        bm = BitmapFactory.decodeFile(imageFilePath, options);

        return bm;
    }

    /**
     * Copies the stream in 1 KB chunks into filePath, creating or overwriting the file, and logs
     * IO errors, so a failure can leave a partial file. It also closes the passed stream, so a
     * caller's later close is a second close.
     */
    public static void copyStreamToFile(String filePath, FileInputStream inputStream) {

        InputStream inStream = null;

        OutputStream fs = null;
        try {
            inStream = inputStream;
            fs = new FileOutputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }

        } catch (IOException e) {
            PassportLog.log("EditInfoUtils", "writeFile:%s", e.getMessage());
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    PassportLog.log("EditInfoUtils", "inputStream.close:%s", e.getMessage());
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    PassportLog.log("EditInfoUtils", "outputStream.close:%s", e.getMessage());
                }
            }
        }
    }

    /**
     * When the orientation tag is not normal, rewrites only that tag to normal in place; the pixel
     * data is not rotated, and any IO error is logged and ignored.
     */
    public static void resetExifOrientation(String filepath) {
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                exif.saveAttributes();
                PassportLog.log("checkPicture", "reset orientation normal");
            }
        } catch (IOException e) {
            PassportLog.log("EditInfoUtils", "checkPicture:%s", e.getMessage());
        }
    }
}
