/*
 * Draws the ImageView's bitmap itself while animating it between a thumbnail rectangle and the
 * full view. The caller gives the thumbnail bounds with setImageRect, or they are computed from
 * the view. It then calls animateIn, animateOut, animateInverse or animateToggle, each of which
 * only sets mode and dirty and asks for a redraw. On the next draw2, prepareState builds an
 * AnimationState of rectangles and scales, currentRect is reset to the start of the mode, and the
 * frame is drawn. startAnimation then runs a 300 ms ValueAnimator that moves currentRect and
 * currentScale and invalidates the view on each frame, and notifies listeners when it ends.
 */
package com.iqiyi.comment.ui;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.iqiyi.feeds.PhotoView;
import com.iqiyi.libraries.utils.BarUtils;

import java.util.ArrayList;
import java.util.List;

public class SmoothImageHelper {
    /**
     * Built lazily by prepareState and stays null until the view has a size and a bitmap is
     * available; resetState discards it.
     */
    AnimationState state;
    Matrix matrix;
    Bitmap bitmap;
    Paint paint;
    ValueAnimator animator;
    /**
     * imageWidth through fitY start at -1; fitHeight still being -1 tells prepareState to compute
     * the thumbnail bounds itself.
     */
    int imageWidth;
    int imageHeight;
    int offsetX;
    int offsetY;
    int fitWidth;
    int fitHeight;
    int fitX;
    int fitY;
    /**
     * 0 is idle and makes draw2 draw nothing; 1 in, 2 toggle, 3 out and 4 inverse are set by the
     * animate methods.
     */
    int mode;
    /**
     * Set by each animate method and cleared by draw2 once the first frame of the new mode is
     * drawn and its animation has started.
     */
    boolean dirty;
    final int backgroundColor;
    boolean animating;
    boolean translucentStatusBar;
    boolean destroyed;
    List<AnimationListener> listeners;
    Context context;
    ImageView imageView;

    public static class ImageViewInfo implements Parcelable {
        public static final Creator<ImageViewInfo> CREATOR = new InfoCreator();
        public int height;
        public String url;
        public int width;
        public int x;
        public int y;

        static class InfoCreator implements Creator<ImageViewInfo> {
            InfoCreator() {
            }

            public ImageViewInfo createFromParcel(Parcel in) {
                return new ImageViewInfo(in);
            }

            public ImageViewInfo[] newArray(int size) {
                return new ImageViewInfo[size];
            }
        }

        public ImageViewInfo() {
        }

        public int describeContents() {
            return 0;
        }

        protected ImageViewInfo(Parcel in) {
            this.x = in.readInt();
            this.y = in.readInt();
            this.width = in.readInt();
            this.height = in.readInt();
            this.url = in.readString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.x);
            dest.writeInt(this.y);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeString(this.url);
        }
    }

    public interface AnimationListener {
        void onStateChanged(int mode);
    }

    /**
     * thumbRect is the thumbnail bounds, and screenRect is the same size centred in the view.
     * fitRect is the bitmap at maxScale centred in the view, and currentRect is what draw2
     * actually draws. reversed is set by mode 3 and cleared by mode 4; while it is set, full and
     * toggle start from screenRect at minScale.
     */
    class AnimationState {
        ViewRect currentRect;
        float currentScale;
        ViewRect fitRect;
        float maxScale;
        float minScale;
        boolean reversed;
        ViewRect screenRect;
        ViewRect thumbRect;

        AnimationState() {
        }

        /**
         * The rectangle is cloned so that the animator can write to currentRect without moving
         * thumbRect; if cloning fails, currentRect keeps its old value.
         */
        void resetToThumb() {
            this.currentScale = this.minScale;
            try {
                this.currentRect = (ViewRect) this.thumbRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        void resetToCenter() {
            this.currentScale = this.minScale;
            try {
                this.currentRect = (ViewRect) this.screenRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        /**
         * When reversed, the full state is the centred thumbnail size rather than fitRect.
         */
        void resetToFull() {
            if (this.reversed) {
                resetToOriginal();
                return;
            }
            this.currentScale = this.maxScale;
            try {
                this.currentRect = (ViewRect) this.fitRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        void resetToOriginal() {
            this.currentScale = this.minScale;
            try {
                this.currentRect = (ViewRect) this.screenRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All fields are floats, so the shallow clone from Object is a full copy.
     */
    class ViewRect implements Cloneable {
        float height;
        float left;
        float top;
        float width;

        ViewRect() {
        }

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public boolean equals(Object o) {
            if (!(o instanceof ViewRect)) {
                // For an object that is not a ViewRect this falls back to identity, which is
                // false.
                return super.equals(o);
            }
            ViewRect rect = (ViewRect) o;
            if (this.left == rect.left && this.top == rect.top && this.height == rect.height && this.width == rect.width) {
                return true;
            }
            return false;
        }

        public String toString() {
            return "[left:" + this.left + " top:" + this.top + " width:" + this.width + " height:" + this.height + "]";
        }
    }

    // Reads the status bar height from the hidden internal dimension resource.
    public static int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            // The field value is a resource id, read through its string form; any failure along
            // the way lands in the catch and returns 0.
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The -1 sizes mark the thumbnail bounds as unset until setImageRect or computeFitRect fills
     * them.
     */
    public SmoothImageHelper(Context context, ImageView imageView) {
        this.imageWidth = -1;
        this.imageHeight = -1;
        this.offsetX = -1;
        this.offsetY = -1;
        this.fitWidth = -1;
        this.fitHeight = -1;
        this.fitX = -1;
        this.fitY = -1;
        this.mode = 0;
        this.dirty = false;
        this.backgroundColor = Color.BLACK;
        this.animating = false;
        this.translucentStatusBar = false;
        this.destroyed = false;
        this.listeners = new ArrayList<>();
        this.context = context;
        this.imageView = imageView;
        init();
    }

    void init() {
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.FILL);
    }

    // Animates scale and bounds from the source to the target state of the given mode.
    void startAnimation(final int to) {
        // Does nothing until prepareState has built a state.
        if (this.state != null) {
            ViewRect srcRect;
            ViewRect dstRect;
            float srcScale;
            float dstScale;
            // reversed is changed before the endpoints are chosen, and it stays on the state for
            // later toggles and resets.
            if (to == 3) {
                this.state.reversed = true;
            } else if (to == 4) {
                this.state.reversed = false;
            }
            // Listeners are removed before cancel because cancel still fires onAnimationEnd, which
            // would otherwise reset mode and notify listeners for the old target.
            if (this.animator != null) {
                this.animator.removeAllListeners();
                this.animator.cancel();
            }
            this.animator = new ValueAnimator();
            this.animator.setDuration(300);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Endpoints: mode 1 runs thumb to fit with scale min to max, mode 4 runs screen to fit
            // with min to max, and mode 3 runs thumb to screen at min. Any other mode runs from
            // fit at max (or from screen at min when reversed) to the thumbnail at min.
            if (to == 1) {
                srcRect = this.state.thumbRect;
                dstRect = this.state.fitRect;
                srcScale = this.state.minScale;
                dstScale = this.state.maxScale;
            } else if (to == 4) {
                srcRect = this.state.screenRect;
                dstRect = this.state.fitRect;
                srcScale = this.state.minScale;
                dstScale = this.state.maxScale;
            } else if (to == 3) {
                srcRect = this.state.thumbRect;
                dstRect = this.state.screenRect;
                srcScale = this.state.minScale;
                dstScale = this.state.minScale;
            } else {
                if (this.state.reversed) {
                    srcRect = this.state.screenRect;
                } else {
                    srcRect = this.state.fitRect;
                }
                dstRect = new ViewRect();
                dstRect.left = this.state.thumbRect.left;
                dstRect.top = this.state.thumbRect.top;
                dstRect.width = this.state.thumbRect.width;
                dstRect.height = this.state.thumbRect.height;
                // Moves a copy of thumbRect, so thumbRect itself keeps its top.
                dstRect.top -= (float) BarUtils.getStatusBarHeight();
                if (this.state.reversed) {
                    srcScale = this.state.minScale;
                } else {
                    srcScale = this.state.maxScale;
                }
                dstScale = this.state.minScale;
            }
            // These property names are the keys read back through getAnimatedValue in the update
            // listener, so both places must match.
            PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", srcScale, dstScale);
            PropertyValuesHolder left = PropertyValuesHolder.ofFloat("left", srcRect.left, dstRect.left);
            PropertyValuesHolder top = PropertyValuesHolder.ofFloat("top", srcRect.top, dstRect.top);
            PropertyValuesHolder width = PropertyValuesHolder.ofFloat("width", srcRect.width, dstRect.width);
            PropertyValuesHolder height = PropertyValuesHolder.ofFloat("height", srcRect.height, dstRect.height);
            this.animator.setValues(new PropertyValuesHolder[]{scale, left, top, width, height});
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // This writes into currentRect, which the resetTo methods cloned, so the source
                // rectangles are not changed.
                public synchronized void onAnimationUpdate(ValueAnimator animation) {
                    if (SmoothImageHelper.this.state != null) {
                        SmoothImageHelper.this.state.currentScale = ((Float) animation.getAnimatedValue("scale")).floatValue();
                        SmoothImageHelper.this.state.currentRect.left = ((Float) animation.getAnimatedValue("left")).floatValue();
                        SmoothImageHelper.this.state.currentRect.top = ((Float) animation.getAnimatedValue("top")).floatValue();
                        SmoothImageHelper.this.state.currentRect.width = ((Float) animation.getAnimatedValue("width")).floatValue();
                        SmoothImageHelper.this.state.currentRect.height = ((Float) animation.getAnimatedValue("height")).floatValue();
                    }
                    SmoothImageHelper.this.imageView.invalidate();
                }
            });
            this.animator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                // Modes 1 and 4 go back to idle, so draw2 stops drawing. Mode 3 keeps both its
                // mode and animating true, so the final frame keeps being drawn. Listeners receive
                // the target mode.
                public void onAnimationEnd(Animator animation) {
                    if (to == 1 || to == 4) {
                        SmoothImageHelper.this.mode = 0;
                    }
                    if (to != 3) {
                        SmoothImageHelper.this.animating = false;
                    }
                    if (SmoothImageHelper.this.listeners != null && SmoothImageHelper.this.listeners.size() > 0) {
                        for (AnimationListener listener : SmoothImageHelper.this.listeners) {
                            listener.onStateChanged(to);
                        }
                    }
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            this.animator.start();
        }
    }

    /**
     * When the status bar is translucent, the y offset is moved up by its height; for example, y
     * 400 with a bar of 72 becomes 328. setTranslucentStatusBar must therefore be called first.
     */
    public void setImageRect(int width, int height, int x, int y) {
        this.imageWidth = width;
        this.imageHeight = height;
        this.offsetX = x;
        this.offsetY = y;
        if (this.translucentStatusBar) {
            this.offsetY -= getStatusBarHeight(this.context);
        }
        setFitRect(this.imageWidth, this.imageHeight, this.offsetX, this.offsetY);
    }

    /**
     * Rebuilds the state for the new bitmap but keeps the reversed flag.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetState();
    }

    public void addAnimationListener(AnimationListener listener) {
        this.listeners.add(listener);
    }

    public void setTranslucentStatusBar(boolean translucent) {
        this.translucentStatusBar = translucent;
    }

    /**
     * Returns true only when it drew the image itself; it returns false with no drawable, in idle
     * mode, or while the state cannot be built yet. In that last case dirty stays set and a later
     * frame tries again.
     */
    public boolean draw2(Canvas canvas) {
        if (this.imageView.getDrawable() == null) {
            return false;
        }
        if (this.mode == 0) {
            return false;
        }
        if (this.dirty) {
            prepareState();
        }
        if (this.state == null) {
            return false;
        }
        // Mode 2 uses resetToFull, which falls back to the centred thumbnail when reversed.
        if (this.dirty) {
            if (this.mode == 1 || this.mode == 3) {
                this.state.resetToThumb();
            } else if (this.mode == 4) {
                this.state.resetToCenter();
            } else {
                this.state.resetToFull();
            }
        }
        int saveCount = canvas.getSaveCount();
        canvas.save();
        // The canvas is moved to the corner of currentRect and clipped to its size, and the matrix
        // then places the scaled bitmap inside that clip.
        updateMatrix();
        canvas.translate(this.state.currentRect.left, this.state.currentRect.top);
        canvas.clipRect(0.0f, 0.0f, this.state.currentRect.width, this.state.currentRect.height);
        canvas.concat(this.matrix);
        this.imageView.getDrawable().draw(canvas);
        canvas.restoreToCount(saveCount);
        // The animation starts only after the start frame is drawn, so its first update begins
        // from the rectangle just drawn.
        if (this.dirty) {
            this.dirty = false;
            startAnimation(this.mode);
        }
        return true;
    }

    /**
     * animateOut, animateIn, animateInverse and animateToggle all defer their work to the next
     * draw2; they differ only in the mode they set.
     */
    public void animateOut() {
        this.mode = 3;
        this.dirty = true;
        this.imageView.postInvalidateOnAnimation();
        this.animating = true;
    }

    void setFitRect(int width, int height, int x, int y) {
        this.fitWidth = width;
        this.fitHeight = height;
        this.fitX = x;
        this.fitY = y;
    }

    public void animateIn() {
        this.mode = 1;
        this.dirty = true;
        this.imageView.postInvalidateOnAnimation();
        this.animating = true;
    }

    public void animateInverse() {
        this.mode = 4;
        this.dirty = true;
        this.imageView.postInvalidateOnAnimation();
        this.animating = true;
    }

    public void animateToggle() {
        this.mode = 2;
        this.dirty = true;
        this.imageView.postInvalidateOnAnimation();
        this.animating = true;
    }

    /**
     * Only returns to idle; a running animator is not cancelled and its end callback can still
     * change mode.
     */
    public void reset() {
        this.mode = 0;
        this.animating = false;
    }

    /**
     * A started animator still fires onAnimationEnd on cancel, so mode and listeners are updated
     * once more.
     */
    public void destroy() {
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animating = false;
        this.destroyed = true;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Takes the bitmap from the drawable when none was set or it was recycled, and builds the
     * state only once the view is laid out. For example, with a 1000x500 bitmap, a 200x200
     * thumbnail at (0,0) and a 1080x1920 view: minScale is max(0.2, 0.4) = 0.4, which covers the
     * thumbnail. maxScale is min(1.08, 3.84) = 1.08, so fitRect is 1080x540 at (0, 690).
     * screenRect is 200x200 at (440, 860).
     */
    void prepareState() {
        if (this.imageView.getDrawable() != null) {
            if (this.bitmap == null || this.bitmap.isRecycled()) {
                this.bitmap = ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
                if (this.bitmap == null) {
                    return;
                }
            }
            if (this.state == null) {
                if (this.imageView.getWidth() != 0 && this.imageView.getHeight() != 0) {
                    // fitHeight is still -1 only when setImageRect was never called.
                    if (this.fitHeight == -1) {
                        computeFitRect();
                    }
                    this.state = new AnimationState();
                    int bw = this.bitmap.getWidth();
                    int bh = this.bitmap.getHeight();
                    float scale = ((float) this.fitWidth) / ((float) bw);
                    float s2 = ((float) this.fitHeight) / ((float) bh);
                    if (scale < s2) {
                        scale = s2;
                    }
                    this.state.minScale = scale;
                    float fullScale = ((float) this.imageView.getWidth()) / ((float) bw);
                    float fullScaleY = ((float) this.imageView.getHeight()) / ((float) bh);
                    if (fullScale > fullScaleY) {
                        fullScale = fullScaleY;
                    }
                    if (this.imageView instanceof PhotoView) {
                        float maxZoom = ((PhotoView) this.imageView).getGestureController().getSettings().getZoomFactor();
                        if (maxZoom < fullScale) {
                            fullScale = maxZoom;
                        }
                    }
                    this.state.maxScale = fullScale;
                    this.state.thumbRect = new ViewRect();
                    this.state.thumbRect.left = (float) this.fitX;
                    this.state.thumbRect.top = (float) this.fitY;
                    this.state.thumbRect.width = (float) this.fitWidth;
                    this.state.thumbRect.height = (float) this.fitHeight;
                    this.state.screenRect = new ViewRect();
                    // Integer division here rounds the centred position down before it becomes a
                    // float.
                    this.state.screenRect.left = (float) ((this.imageView.getWidth() - this.fitWidth) / 2);
                    this.state.screenRect.top = (float) ((this.imageView.getHeight() - this.fitHeight) / 2);
                    this.state.screenRect.width = (float) this.fitWidth;
                    this.state.screenRect.height = (float) this.fitHeight;
                    this.state.fitRect = new ViewRect();
                    float w = ((float) bw) * this.state.maxScale;
                    float h = ((float) bh) * this.state.maxScale;
                    this.state.fitRect.left = (((float) this.imageView.getWidth()) - w) / 2.0f;
                    this.state.fitRect.top = (((float) this.imageView.getHeight()) - h) / 2.0f;
                    this.state.fitRect.width = w;
                    this.state.fitRect.height = h;
                    this.state.currentRect = new ViewRect();
                }
            }
        }
    }

    /**
     * Fits the whole bitmap into the view, capped by the PhotoView zoom factor, and centres it. It
     * goes through setImageRect, so the status-bar offset applies. With the example above it gives
     * 1080x540 at (0, 690).
     */
    void computeFitRect() {
        int bw = this.bitmap.getWidth();
        int bh = this.bitmap.getHeight();
        float fitScale = ((float) this.imageView.getWidth()) / ((float) bw);
        float fitScaleY = ((float) this.imageView.getHeight()) / ((float) bh);
        if (fitScale > fitScaleY) {
            fitScale = fitScaleY;
        }
        if (this.imageView instanceof PhotoView) {
            float maxZoom = ((PhotoView) this.imageView).getGestureController().getSettings().getZoomFactor();
            if (maxZoom < fitScale) {
                fitScale = maxZoom;
            }
        }
        int w = (int) (((float) bw) * fitScale);
        int h = (int) (((float) bh) * fitScale);
        setImageRect(w, h, (this.imageView.getWidth() - w) / 2, (this.imageView.getHeight() - h) / 2);
    }

    /**
     * Scales by currentScale and then shifts so that the centre of the scaled bitmap meets the
     * centre of currentRect. For example, a 1000x500 bitmap at 0.4 is 400x200; in a 200x200
     * rectangle it shifts by -100 in x and 0 in y, so the sides are cropped.
     */
    void updateMatrix() {
        if (this.imageView.getDrawable() != null) {
            if (this.state != null) {
                if (this.bitmap == null || this.bitmap.isRecycled()) {
                    this.bitmap = ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
                }
                if (this.bitmap != null) {
                    this.matrix.setScale(this.state.currentScale, this.state.currentScale);
                    this.matrix.postTranslate(-((((((float) this.bitmap.getWidth()) * this.state.currentScale) / 2.0f) - (this.state.currentRect.width / 2.0f)) / 1.0f), -((((((float) this.bitmap.getHeight()) * this.state.currentScale) / 2.0f) - (this.state.currentRect.height / 2.0f)) / 1.0f));
                }
            }
        }
    }

    /**
     * If prepareState cannot build a state yet because the view has no size, the saved reversed
     * flag is lost.
     */
    public void resetState() {
        boolean reverse = false;
        if (this.state != null) {
            reverse = this.state.reversed;
            this.state = null;
        }
        prepareState();
        if (this.state != null) {
            this.state.reversed = reverse;
        }
    }

    /**
     * Stays true after an out animation ends; only reset or destroy clear it then.
     */
    public boolean isAnimating() {
        return this.animating;
    }
}
