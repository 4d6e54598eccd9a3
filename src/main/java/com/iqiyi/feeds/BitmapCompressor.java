/*
 * Turns a bitmap or a drawable resource into JPEG bytes off the calling thread and hands them to a
 * BitmapCallback. Each call creates its own WorkQueueThread and posts one task to it, so the
 * callback runs on that worker thread, not on the caller's. Resources are encoded at full quality,
 * while compressBitmapAsync shrinks its input until the JPEG is under about 30 KB.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapCompressor {


    public interface BitmapCallback {
        /**
         * Receives the JPEG bytes, or null when loadResourceAsJpeg gets no context or the resource
         * does not decode.
         */
        void onBitmapReady(byte[] bitmap);
    }

    public static Handler mainHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int def = msg.what;
        }
    };

    public static void loadResourceAsJpeg(Context context, int rsiD, BitmapCallback callback) {
        // A null context answers null at once on the caller's thread, before any worker thread is
        // created.
        if (context == null) {
            if (callback != null) {
                callback.onBitmapReady(null);
            }
            return;
        }
        // Only the application context is captured by the worker task.
        final Context appContext = context.getApplicationContext();

        WorkQueueThread workQueueThread = new WorkQueueThread("workQueue");

        workQueueThread.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), rsiD);
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onBitmapReady(null);
                    }
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                if (callback != null) {
                    callback.onBitmapReady(baos.toByteArray());
                }
            }
        });

    }


    public static void compressBitmapAsync(final Bitmap bitmap, final BitmapCallback bitmapCallback) {
        WorkQueueThread workQueueThread = new WorkQueueThread("workQueue");
        workQueueThread.post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap ends the task without ever calling the callback.
                if (bitmap == null)
                    return;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int options = 50;
                int initSampleSize = 2;
                Bitmap resizeBitmap = bitmap;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);  //质量压缩方法，把压缩后的数据存放到baos中
                // The size is counted in whole KB, so the loop continues at 31744 bytes or more.
                // Quality goes 50, 40, 30, 20; at 20 the last quality-30 JPEG is decoded at
                // inSampleSize 2 (then 3, 4, and so on) and re-encoded at 50. Because the quality
                // resets at 20, the loop ends only once the size check passes.
                while (baos.toByteArray().length / 1024 > 30) {  //循环判断如果压缩后图片是否大于30kb,大于继续压缩
                    options -= 10;//每次都减少10
                    if (options <= 10) {
                        break;
                    }
                    if (options == 20) {
                        //质量降到20时加大采样率重新解码，质量回到50
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = false;
                        opts.inSampleSize = initSampleSize++;
                        resizeBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
                        options = 50;
                    }
                    baos.reset();//重置baos清空baos
                    resizeBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到baos中
                }
                if (bitmapCallback != null) {
                    bitmapCallback.onBitmapReady(baos.toByteArray());
                }
            }
        });
    }

}
