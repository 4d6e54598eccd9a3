/*
 * Starts the refresh animation, then loads the picture through ImageLoaderHelper. Both listener
 * branches stop the animation and switch which of the picture and the refresh text is visible.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.basepay.imageloader.AbstractImageLoader;

import org.velreren.android.video.pay.R;

/**
 * Loads a verification-code picture: the refresh button turns meanwhile; the picture shows on
 * success, the refresh text on failure.
 */
public class CodeImageHelper {

    public static void loadCodeImage(Context context, final ImageView refreshButton, final ImageView codeImage,
                                     final TextView refreshText, String url) {
        // The animation starts before the load so the button turns while waiting; each branch
        // clears it, so it stops on either outcome.
        refreshButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.vcode_refresh_anim));
        ImageLoaderHelper.loadImage(context, url, new AbstractImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String loadedUrl) {
                refreshButton.clearAnimation();
                codeImage.setImageBitmap(bitmap);
                codeImage.setVisibility(View.VISIBLE);
                // Hides the refresh text so that text from an earlier failure does not stay beside
                // the new picture.
                refreshText.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode) {
                refreshButton.clearAnimation();
                // Hides the picture so an old code is not left on screen after a failed refresh;
                // errorCode is ignored.
                codeImage.setVisibility(View.GONE);
                refreshText.setVisibility(View.VISIBLE);
            }
        });
    }
}
