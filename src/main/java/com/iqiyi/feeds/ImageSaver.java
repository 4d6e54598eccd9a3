/*
 * Saves images under "iqiyi/images" on external storage, either by fetching encoded bytes through
 * Fresco or by decoding a base64 string. Each outcome is posted on EventBus as an ImageResult.
 * When write permission is missing on Android M and later, a permission request is raised and a
 * url save is remembered in pendingImagePath so retryPendingSave can repeat it. Url downloads
 * deliver their result through a Fresco subscriber, while base64 saves run on a background
 * scheduler.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.news.Md5Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * Holds one url at a time, so a second save refused for permission replaces the first.
     */
    static String pendingImagePath;
    /**
     * buildResult does not use this instance; it returns a new result object for every call.
     */
    static ImageResult resultHolder = new ImageResult();

    static ImageResult buildResult(boolean aBoolean ,String s ,File fileName)
    {
        ImageResult result = new ImageResult();
        result.setSuccess(aBoolean);
        result.setMessage(s);
        result.setFile(fileName);
        return result;
    };

    public static void saveImage(Activity context, String pathUrl) {
        // Example: for a url ending in ".jpg" the file name becomes the md5 of the url plus
        // ".jpg". If md5 is unavailable (Md5Util gives ""), the name is just the extension.
        String lastSegment = Uri.parse(pathUrl).getLastPathSegment();
        int dotIndex = lastSegment == null ? -1 : lastSegment.lastIndexOf(".");
        String hashMDSString = dotIndex < 0 ? "" : lastSegment.substring(dotIndex);
        hashMDSString = Md5Util.md5(pathUrl) + hashMDSString;

        downloadImage(context, pathUrl, hashMDSString);
    };

    public static void downloadImage(Activity context, String pathUrl, final String fileName) {
        // Permission is checked before any file work; the url is kept for retryPendingSave and no
        // result event is posted.
        if (!checkStoragePermission(context)) {
            pendingImagePath = pathUrl;
            return;
        };

        final File dir = new File(Environment.getExternalStorageDirectory(), "/iqiyi/images");
        if (!dir.exists()) dir.mkdirs();

        final File file = new File(dir, fileName);
        // The name comes from the url's md5, so saving the same url twice finds the existing file
        // and posts a failure result.
        if (file.exists()) {
            EventBus.post(buildResult(false, "文件已经存在", null));
            return;
        };
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pathUrl)).build();
        // Fetches the encoded bytes rather than a decoded bitmap, so the file holds the image as
        // the server sent it.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(imageRequest, null);
        BaseDataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber = new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                try {
                    writeImageFile(dataSource, fileName);
                } finally {
                    // Each getResult call returns its own reference, so any one obtained here is closed.
                    if (dataSource != null)
                        CloseableReference.closeSafely(dataSource.getResult());
                }
            };
            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                EventBus.post(buildResult(false, "文件下载错误", null));
            }
        };
        // Callbacks run through Fresco's UI-thread executor, so writeImageFile runs on the main
        // thread.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    static void writeImageFile( DataSource<CloseableReference<PooledByteBuffer>> dataSource, String fileName) {
        // The directory is checked again because the callback can run after the check in
        // downloadImage.
        File dir = new File(Environment.getExternalStorageDirectory(), "/iqiyi/images");
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, fileName);
        CloseableReference<PooledByteBuffer> result = dataSource == null ? null : dataSource.getResult();
        if (result == null || result.get() == null) {
            CloseableReference.closeSafely(result);
            EventBus.post(buildResult(false, "文件下载错误", null));
            return;
        };

        // The bytes are copied out and the reference is closed before the file write, so pooled
        // memory is released even if the write fails.
        PooledByteBuffer buffer = result.get();
        byte[] temp;
        try {
            temp = new byte[buffer.size()];
            buffer.read(0, temp, 0, buffer.size());
        } finally {
            CloseableReference.closeSafely(result);
        }

        BufferedOutputStream fileOuputStream = null;
        try {
            fileOuputStream = new BufferedOutputStream(new FileOutputStream(file));
            fileOuputStream.write(temp);

            EventBus.post(buildResult(true, "保存成功", file));
        } catch (IOException e) {
            e.printStackTrace();

            EventBus.post(buildResult(false, "文件保存错误", null));
        } finally {
            if (fileOuputStream != null) {
                try {
                    fileOuputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOuputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    };

    public static void saveBase64Image(final String base64String, final Activity context) {
        Task<Object> mTask = new Task<Object>() {
            @Override
            public void run(Emitter<Object> emitter) {
                try{
                    // Returns without posting any result when the string is empty or permission is
                    // missing, and unlike url saves nothing is kept for retry.
                    if (TextUtils.isEmpty(base64String) || !checkStoragePermission(context)) return;

                    // Strip a data-url prefix such as "data:image/jpeg;base64,".
                    String real64String = base64String;
                    if (base64String.contains(",")) {
                        // Only the part after the first comma is kept; for example "prefix,AAAA"
                        // becomes "AAAA".
                        real64String = base64String.split(",")[1];
                    }

                    File dir = new File(Environment.getExternalStorageDirectory(), "/iqiyi/images");

                    if (!dir.exists()) dir.mkdirs();
                    // A millisecond timestamp names the file, so each call creates a new .jpg
                    // whatever the decoded format is.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");

                    // Invalid base64 makes decode throw, and the catch below turns that into a
                    // failure result.
                    byte[] imageArray = Base64.decode(real64String, Base64.DEFAULT);
                    FileOutputStream fout = new FileOutputStream(file.getAbsolutePath());
                    try {
                        fout.write(imageArray);
                    } finally {
                        fout.close();
                    }

                    EventBus.post(buildResult(true, "保存成功", file));
                }catch (Exception e){
                    e.printStackTrace();
                    EventBus.post(buildResult(false, "文件保存错误", null));
                }
            }
        };
        ApiCall<Object> apiCall = ApiCall.create(mTask);
        // subscribeOn moves the task, including the file write, off the calling thread.
        apiCall.subscribeOn(RxSchedulers.background()).subscribe();
    }

     /**
      * Below Android M it always returns true. Otherwise a missing grant raises a permission
      * request with request code 0 and returns false at once, without waiting for the user's
      * answer.
      */
     static boolean checkStoragePermission(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                return false;
            }
        } ;
        return true;
    };

    public static void retryPendingSave(Activity context) {
        if (pendingImagePath != null && pendingImagePath.length() > 0) {
            String path = pendingImagePath;
            // The field is cleared before saveImage runs, so if permission is still missing,
            // downloadImage stores the url again instead of keeping a stale copy.
            pendingImagePath = null;
            saveImage(context, path);
        };
    };
}
