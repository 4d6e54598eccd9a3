/*
 * Fresco postprocessor that writes a RenderScript blur of each decoded bitmap into a new bitmap
 * from the pipeline's factory, using the radius given at construction.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.os.Build;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class BlurPostprocessor extends BasePostprocessor {

    float radius = 10;

    public BlurPostprocessor(float blurRadius) {
        radius = blurRadius;
    }

    @Override
    public String getName() {
        return "BlurPostprocessor";
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
        float ratio = 1.f;
        int width = (int) (source.getWidth() * ratio);
        int height = (int) (source.getHeight() * ratio);
        // With ratio 1.f the destination matches the source, e.g. 200x100 gives 200x100, so
        // BlurUtils blurs without rescaling.
        CloseableReference<Bitmap> bitmapRef =
                bitmapFactory.createBitmap(width, height);
        try {
            Bitmap destBitmap = bitmapRef.get();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                BlurUtils.blur(AppContextHolder.getAppContext(), destBitmap, source, radius);
            }
            // The caller gets its own clone; finally then closes this method's reference, leaving
            // the returned one as the bitmap's only handle from here.
            return CloseableReference.cloneOrNull(bitmapRef);
        } finally {
            CloseableReference.closeSafely(bitmapRef);
        }
    }
}
