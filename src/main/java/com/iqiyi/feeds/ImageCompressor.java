/*
 * Re-encodes an image file as a smaller JPEG. A bounds-only decode first reads the image size, and
 * a sample factor is chosen from the longer side. A second decode at that factor is then
 * compressed at quality 80 into targetPath. Empty paths and any exception give false.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.FileOutputStream;

public class ImageCompressor {

    /**
     * 将图片按最长边约1280像素的比例采样后，以JPEG(质量80)写入目标路径
     *
     * @return 是否写入成功
     */
    public static boolean compressImage(String filePath, String targetPath) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        Bitmap bm = null;
        try {
            // 获取这个图片的宽和高
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 此时返回的bitmap为null
            bm = BitmapFactory.decodeFile(filePath, options);
            final int REQUIRED_SIZE = 1280;
            int width_tmp = options.outWidth, height_tmp = options.outHeight;
            int scale = 1;
            // The scale is the longer side divided by 1280, rounded; it stays 1 when the longer
            // side is 1280 or less. Square images use the height. Example: a 4000x3000 image gives
            // 3.125, which rounds to 3.
            if (height_tmp >= width_tmp) {
                if (height_tmp > REQUIRED_SIZE) {
                    scale = Math.round((float) height_tmp / (float) REQUIRED_SIZE);
                }
            } else {
                if (width_tmp > REQUIRED_SIZE) {
                    scale = Math.round((float) width_tmp / (float) REQUIRED_SIZE);
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            // If this full decode fails and bm is null, compress throws; the catch below then
            // returns false.
            bm = BitmapFactory.decodeFile(filePath, options);

            // Try-with-resources closes the file even if compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
                return bm.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
