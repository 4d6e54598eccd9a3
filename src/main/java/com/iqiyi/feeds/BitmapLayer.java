/*
 * Draws one bitmap as a layer of a LottieDrawable. The bitmap is looked up by key in the
 * drawable's image assets on every transform and draw call, so both calls see whatever the
 * drawable returns at that moment. applyTransform limits the inherited bounds to the bitmap's
 * pixel size and then maps them through boundsMatrix. draw scales the bitmap by the constructor's
 * scale inside the parent matrix. A color filter set through applyFilter stays on the shared paint
 * for every later draw.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

public class BitmapLayer extends BaseLayer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final float scale;

    BitmapLayer(LottieDrawable lottieDrawable, Layer layer, float scale) {
        super(lottieDrawable, layer);
        this.scale = scale;
    }

    @Nullable
    private Bitmap loadBitmap() {
        String url = layerModel.g();
        // Returns null when the drawable has no image for the key, and both callers then skip
        // their bitmap work.
        return lottieDrawable.getImageAsset(url);
    }

    @Override
    public void applyTransform(RectF rectF, Matrix matrix) {
        super.applyTransform(rectF, matrix);
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            // Right and bottom are capped at the bitmap size, while left and top stay as they are.
            // For example, a 500 by 400 rect over a 200 by 100 bitmap becomes 200 by 100 before
            // mapping.
            rectF.set(rectF.left, rectF.top, Math.min(rectF.right, bitmap.getWidth()), Math.min(rectF.bottom, bitmap.getHeight()));
            boundsMatrix.mapRect(rectF);
        }
    }

    @Override
    public void applyFilter(@Nullable String layerName, @Nullable String fileName, @Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void draw(@NonNull Canvas canvas, Matrix parentMatrix, int alpha) {
        Bitmap bitmap = loadBitmap();
        if (bitmap == null) {
            return;
        }
        paint.setAlpha(alpha);
        // save and restore keep the concatenated parent matrix from affecting later drawing on the
        // same canvas.
        canvas.save();
        canvas.concat(parentMatrix);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The destination is the bitmap size times scale, truncated to int; with scale 2, a 100 by
        // 50 bitmap fills 200 by 100.
        dstRect.set(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        canvas.restore();
    }
}
