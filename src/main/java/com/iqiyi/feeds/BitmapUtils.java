/*
 * Builds bitmaps. One method fills a target size by scaling the source with its aspect ratio kept
 * and drawing it centered, so any overflow is clipped. The other loads a bitmap from an http(s)
 * address or a local file path. Both methods are static and share only the pixel config used for
 * newly created bitmaps.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * 此类提供生成图片的公共方法
 */

public class BitmapUtils {
    /**
     * RGB_565 stores two bytes per pixel and has no alpha channel, so any transparency in a source
     * is lost in bitmaps created here.
     */
    final static Bitmap.Config pixelConfig = Bitmap.Config.RGB_565;

    /**
     * 截取中间剪裁后的图片。
     * 将宽高保持比例将图片放大到目标尺寸，利用裁剪区域获取中间尺寸图
     *
     * @param bitmap       图片
     * @param targetHeight 目标高
     * @param targetWidth  目标宽
     * @return 剪裁后的图片
     */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int targetHeight, int targetWidth) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        // 比较宽和高的比例，谁大根据谁放大
        float xScale = (float) targetWidth / sourceWidth;
        float yScale = (float) targetHeight / sourceHeight;
        // 获取较大值
        float scale = Math.max(xScale, yScale);
        // 获取放大后图片的尺寸
        float scaleWidth = sourceWidth * scale;
        float scaleHeight = sourceHeight * scale;
        // 获取中间区域
        float left = (targetWidth - scaleWidth) / 2;
        float top = (targetHeight - scaleHeight) / 2;
        // 裁剪区域
        RectF targetRect = new RectF(left, top, left + scaleWidth, top + scaleHeight);
        // 创建空图
        Bitmap dest = Bitmap.createBitmap(targetWidth, targetHeight, pixelConfig);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // 绘制剪切区域，按照targetRect的区域绘制
        canvas.drawBitmap(bitmap, null, targetRect, paint);
        return dest;
    }


    /**
     * 将文件或链接转换一个图片对象
     *
     * @param pathOrUrl 文件路径或链接
     * @return 转换完成后的图片
     */
    public static Bitmap decodeBitmap(String pathOrUrl) {
        Bitmap bitmap = null;
        try {
            // Any string starting with "http", including https, is fetched over the network.
            // openStream blocks, and on the Android main thread it throws, which the catch below
            // turns into a null result.
            if (!TextUtils.isEmpty(pathOrUrl) && pathOrUrl.startsWith("http")) {
                // 取得图片
                URL myUrl = new URL(pathOrUrl);
                InputStream is = myUrl.openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    // The finally block closes the stream even when decoding throws.
                    is.close();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(pathOrUrl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
