package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;

import com.iqiyi.basefinance.imageloader.AbstractImageLoader.LoadCallback;
import com.iqiyi.basepay.imageloader.AbstractImageLoader.ImageLoadListener;

/**
 * Image loading of the finance views: the pay pages' loader ({@link ImageLoaderHelper}), its
 * answer handed to the finance callback.
 */
public class FinanceImageLoader {

    public static void loadImage(Context context, String url, final LoadCallback callback) {
        ImageLoaderHelper.loadImage(context, url, new ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String loadedUrl) {
                if (callback != null) {
                    callback.onSuccess(bitmap, loadedUrl);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }
}
