/*
 * Turns a picked image into an uploaded one. It compresses the file to a temporary JPEG in the
 * app's external DCIM files folder, then uploads it through UploadApi with fixed form fields and
 * the uploadTool value, reporting progress as a percentage. On a successful response it reads the
 * temporary file's pixel size into the result, then deletes the file. A missing tool, missing
 * image or failed compression each return an error ApiCall.
 */
package com.iqiyi.feeds;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.comment.entity.UploadImageEntity;
import com.iqiyi.comment.net.UploadApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import venus.ImageItemEntity;

public class ImageUploader {
    public static ApiCall<UploadImageEntity> uploadImage2(ImageItemEntity image, String uploadTool, final UploadProgressCallback callback) {
        // An empty or null uploadTool fails before any file work.
        if (TextUtils.isEmpty(uploadTool)) {
            return ApiCall.error(new Exception());
        }
        return ApiCall.just(image).flatMap(new RxFunction() {
            public RxObservableSource<UploadImageEntity> compressAndUpload(ImageItemEntity image2) throws Exception {
                if (image2 == null) {
                    return ApiCall.error(new Exception());
                }
                // A millisecond-based name keeps successive uploads from overwriting each other,
                // unless two start in the same millisecond.
                final String output = App.get().getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/" + System.currentTimeMillis() + ".jpg";
                if (!ImageCompressor.compressImage(image2.path, output)) {
                    return ApiCall.error(new Exception("Failed to compress image"));
                }
                return ApiFactory.create(UploadApi.class).uploadImage(ImageUploader.buildUploadParams(output), uploadTool, ImageUploader.createProgressRequestBody(output, callback)).doOnSuccess(new FeedConsumer() {
                    public void recordImageSize(UploadImageEntity result) throws Exception {
                        BitmapFactory.Options option;
                        File file = new File(output);
                        if (file.exists()) {
                            option = new BitmapFactory.Options();
                            // inJustDecodeBounds reads only the header, so outWidth and outHeight
                            // are filled without allocating the bitmap.
                            option.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(output, option);
                            // Size is written only into a successful result, but the file is
                            // deleted either way once it exists.
                            if (result != null && result.isSuccess()) {
                                UploadImageEntity.DataBean dataBean = result.data;
                                dataBean.width = option.outWidth;
                                dataBean.height = option.outHeight;
                            }
                            file.delete();
                        }
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        recordImageSize((UploadImageEntity) obj);
                    }
                });
            }

            @Override
            public Object apply(Object obj) throws Exception {
                return compressAndUpload((ImageItemEntity) obj);
            }
        });
    }

    public static String getFileExtension(String path) {
        int index;
        // Character 46 is '.'. Null, empty, dot-free or dot-final paths are returned unchanged, so
        // "a.b.jpg" gives "jpg" but "photo." stays "photo.".
        if (path == null || path.length() <= 0 || (index = path.lastIndexOf(46)) <= -1 || index >= path.length() - 1) {
            return path;
        }
        return path.substring(index + 1);
    }

    private static ProgressRequestBody createProgressRequestBody(String path, final UploadProgressCallback callback) {
        return new ProgressRequestBody(new File(path), new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long written, long total, boolean done) {
                if (callback != null) {
                    // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25. A null callback
                    // skips reporting.
                    callback.onProgress((int) (written * 100L / total));
                }
            }
        });
    }

    private static Map<String, String> buildUploadParams(String path) {
        Map<String, String> params = new HashMap<>();
        params.put("role", "toutiao");
        params.put("share_type", "external");
        params.put("business_type", "image");
        if (!TextUtils.isEmpty(path)) {
            // For the compressed output path, which ends in .jpg, file_type is "jpg".
            params.put("file_type", getFileExtension(path));
        }
        return params;
    }
}
