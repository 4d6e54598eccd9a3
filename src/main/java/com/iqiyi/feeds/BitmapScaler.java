/*
 * Decodes an image file into a bitmap sized to a target box. The bitmap either fits inside the box
 * or fills it and is cropped to the center. Two small helpers are also here: one builds a
 * timestamp-based name and one encodes a bitmap as PNG bytes. decodeSampledBitmap first reads only
 * the bounds, then picks a sample size from the size ratios and raises it until the pixel count is
 * under a limit. It then decodes, scales and optionally crops, recycling each bitmap it replaces.
 * All methods are static and share no state.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapScaler {
    // Scale and maintain the aspect ratio
    /**
     * 将图片按照某个尺寸进行缩放
     *
     * @param photoPath    图片路径
     * @param maxheight    缩放后的高
     * @param maxWidth     缩放后的宽
     * @param crop         是否裁剪
     * @return 处理后的图片
     */
    public static Bitmap decodeSampledBitmap(String photoPath, int maxheight, int maxWidth, boolean crop) {
        Bitmap bitmap = null;
        try {
            //计算采样率
            final BitmapFactory.Options op = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
            // allocating pixels, so no full-size bitmap is built just to measure.
            op.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(photoPath, op);
            if (bitmap != null) {
                bitmap.recycle();
            }
            int dstSampleSize = 1;
            // Each ratio is the source size over the box size. For a 4000x3000 source and a
            // 1000x1000 box, radioHeight is 3.0 and radioWidth is 4.0.
            double radioHeight = (op.outHeight * 1.0) / maxheight;
            double radioWidth = (op.outWidth * 1.0) / maxWidth;
            // Crop takes the smaller ratio so the decoded image still covers the box (3 in the
            // example), while fit takes the larger so it fits inside (4).
            if (crop) {
                if (radioHeight > radioWidth) {
                    dstSampleSize = (int) (radioWidth);
                } else {
                    dstSampleSize = (int) (radioHeight);
                }
            } else {
                if (radioHeight < radioWidth) {
                    dstSampleSize = (int) (radioWidth);
                } else {
                    dstSampleSize = (int) (radioHeight);
                }
            }
            op.inSampleSize = dstSampleSize;
            // Ratios under 2 truncate to 0 or 1, and the clamp turns both into 1, meaning no
            // subsampling.
            if (op.inSampleSize <= 1) {
                op.inSampleSize = 1;
            }

            //控制图片像素
            int pixelSizeLimit = 1440 * 1920;
            // The pixel count is divided by inSampleSize once per test. For 4000x3000 at 4, that
            // is 3,000,000, above the 2,764,800 limit, so the sample steps to 5, giving 2,400,000.
            while (op.outHeight * op.outWidth / op.inSampleSize > pixelSizeLimit) {
                op.inSampleSize++;
            }

            //计算dstrect
            int dstWidth = 0;
            int dstHeight = 0;
            // Target sizes are computed from the original dimensions, not the sampled ones. For
            // 4000x3000 into 1000x1000, crop gives 1333x1000 and fit gives 1000x750.
            if (crop) {
                if (radioHeight > radioWidth) {
                    dstWidth = maxWidth;
                    dstHeight = (int) (maxWidth * 1.0 * op.outHeight / op.outWidth);
                } else {
                    dstHeight = maxheight;
                    dstWidth = (int) (maxheight * 1.0 * op.outWidth / op.outHeight);
                }
            } else {
                if (radioHeight < radioWidth) {
                    dstWidth = maxWidth;
                    dstHeight = (int) (maxWidth * 1.0 * op.outHeight / op.outWidth);
                } else {
                    dstHeight = maxheight;
                    dstWidth = (int) (maxheight * 1.0 * op.outWidth / op.outHeight);
                }
            }

            // This second decode allocates the pixels, subsampled by inSampleSize.
            op.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(photoPath, op);
            if (bitmap == null) {
                return null;
            }
            Bitmap bp = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
            // createScaledBitmap can return the same instance when the size already matches, so
            // the source is recycled only when a new bitmap came back.
            if (bp != null && bp != bitmap) {
                bitmap.recycle(); // 内存回收
                bitmap = bp;
            }
            if (crop) {
                // The offsets center the box in the scaled image. For 1333x1000 into 1000x1000, x
                // is (1333-1000)>>1 = 166 and y is 0.
                bp = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - maxWidth) >> 1, (bitmap.getHeight() - maxheight) >> 1, maxWidth, maxheight);
                if (bp != null && bp != bitmap) {
                    bitmap.recycle(); // 内存回收
                    bitmap = bp;
                }
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Names differ only across milliseconds, so two calls in the same millisecond with the same
     * prefix give the same name.
     */
    public static String makeUniqueName(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * 将图片转换成Byte
     *
     * @param bitmap 图片
     * @return Byte数组
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the encoder ignores the quality value. Any exception leaves
            // bytes null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
            bytes = stream.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }
}
