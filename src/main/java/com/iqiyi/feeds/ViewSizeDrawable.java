/*
 * Draws nothing but reports the referenced view's measured width and height as its intrinsic size,
 * so a layout that sizes itself by this drawable matches that view's last measurement.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 透明的Drawable，固有尺寸取自所引用View的测量尺寸
 */
public class ViewSizeDrawable extends Drawable {

    /**
     * Held weakly so the drawable does not keep the view alive; the size getters need the view to
     * still be reachable.
     */
    private WeakReference<View> viewRef;

    public ViewSizeDrawable(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * Alpha and color filters are ignored since nothing visible is drawn.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return viewRef.get().getMeasuredHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return viewRef.get().getMeasuredWidth();
    }

}
