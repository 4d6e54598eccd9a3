/*
 * An image view whose image matrix is driven by a gesture controller, with optional rotated
 * clipping. The constructor creates the controller and registers a listener so each position
 * change or reset is copied into the image matrix. Size changes pass the padded viewport to the
 * controller's settings, and new drawables pass their intrinsic size, resetting the state when
 * that size differs. Touch events go straight to the controller, and draw wraps the normal drawing
 * in ClipHelper's clip.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.teldetix.android.widgets.gestures.Settings;

public class GestureImageView extends AppCompatImageView implements ClipBoundsTarget, GestureControllerProvider {
    final ClipHelper clipHelper = new ClipHelper(this);
    final Matrix imageMatrix = new Matrix();

    GestureControllerImpl gestureController;
    PositionAnimator positionAnimator;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // setImageDrawable also calls ensureGestureController, because a superclass constructor
        // can invoke it before this body runs; whichever call comes first creates the controller.
        ensureGestureController();

        gestureController.addOnStateChangeListener(new GestureCallbacks.GestureListener2() {
            @Override
            public void onPositionReset(ImagePosition oldPosition, ImagePosition position) {
                applyPosition(position);
            }

            @Override
            public void onPositionChanged(ImagePosition position){
                applyPosition(position);
            }
        });

        // MATRIX scale type makes the view use setImageMatrix, so matrices written by
        // applyPosition take effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setClipBounds(@Nullable RectF bounds, float rotation) {
        clipHelper.setClipBounds(bounds, rotation);
    }

    protected void applyPosition(ImagePosition position) {
        position.get(imageMatrix);
        setImageMatrix(imageMatrix);
    }

    @Deprecated
    public void captureBitmap(BitmapCallback callback) {
        if (getDrawable() != null) {
            callback.onBitmapReady(getCurrentBitmap());
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Drawable drawable = getDrawable();
        // Drawing is skipped entirely when the bitmap has been recycled, since drawing a recycled
        // bitmap throws.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                return;
            }
        }

        // The clip goes on before super.draw and comes off after it, so it covers background and
        // image alike.
        clipHelper.applyClip(canvas);
        super.draw(canvas);
        clipHelper.restoreClip(canvas);
    }

    @Override
    public GestureControllerImpl getGestureController() {
        return gestureController;
    }

    public PositionAnimator getPositionAnimator() {
        if (positionAnimator == null) {
            // Created lazily on first request and reused afterwards.
            positionAnimator = new PositionAnimator(this);
        }
        return positionAnimator;
    }

    void ensureGestureController() {
        if (gestureController == null) {
            gestureController = new GestureControllerImpl(this);
        }
    }

    @Nullable
    public Bitmap getCurrentBitmap() {
        // Renders the drawable using the controller's current state and settings; the result may
        // be null.
        return BitmapRenderer.render(getDrawable(), gestureController.getState(), gestureController.getSettings());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The viewport is the area inside padding, e.g. width 500 with padding 20 on each side
        // gives 460.
        gestureController.getSettings().setViewport(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom());
        // Lets the controller recompute its state for the new viewport.
        gestureController.updateState();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return gestureController.onTouch(this, event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        ensureGestureController();

        Settings settings = gestureController.getSettings();
        if (settings != null) {
            int oldFixedWidth = settings.getFixedWidth();
            int oldFixedHeight = settings.getFixedHeight();

            if (drawable == null) {
                settings.setFixedSize(0, 0);
            } else if (drawable.getIntrinsicWidth() == -1 || drawable.getIntrinsicHeight() == -1) {
                settings.setFixedSize(settings.getCurrentX(), settings.getCurrentY());
            } else {
                settings.setFixedSize(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            }

            int newFixedWidth = settings.getFixedWidth();
            int newFixedHeight = settings.getFixedHeight();

            // Resets only when the fixed size actually changes, so swapping in a drawable of the
            // same size keeps the current gesture state.
            if (oldFixedWidth != newFixedWidth || oldFixedHeight != newFixedHeight) {
                gestureController.resetState();
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(getDrawableCompat(getContext(), resId));
    }

    static Drawable getDrawableCompat(Context context, @DrawableRes int resId) {
        // Context.getDrawable exists from API 21; older versions use the Resources method.
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(resId);
        }

        //noinspection deprecation
        return context.getResources().getDrawable(resId);
    }

    @Deprecated
    public interface BitmapCallback {
        void onBitmapReady(Bitmap snapshot);
    }
}
