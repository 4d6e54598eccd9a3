/*
 * Animates a GIF as an Android Drawable by pulling frames from a GifDecoder built over the state's
 * frame provider and bytes. Playback is time-driven: draw decides whether the shown frame's delay
 * has ended, and frameCallback, posted for that moment, only invalidates so a later draw does the
 * advancing. start, stop and setVisible go through setPlayState, which changes the running and
 * finished flags that draw reads. GifState holds the first frame, data and provider so newDrawable
 * can build another instance with its own decoder and timing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;

/**
 * While running, a draw once the shown frame's delay has ended advances to the next frame and
 * schedules a redraw for when that frame's delay ends.
 */
public class GifDrawable extends Drawable implements Animatable {
    private GifDecoder decoder;
    private final Paint paint;
    private final Rect bounds = new Rect();

    /**
     * Uptime in milliseconds from SystemClock.uptimeMillis. nextFrameTime starts at 0, so the
     * first draw while running advances at once.
     */
    private long frameStartTime;
    private long nextFrameTime;
    private long frameDelay;

    private int currentFrame = 0;
    /**
     * loopIteration starts at -1 and rises each time the last frame is shown; maxLoops of -1 means
     * no limit, because the stop branch in draw requires maxLoops other than -1.
     */
    private int loopIteration = -1;
    private int maxLoops;

    private Bitmap currentBitmap = null;

    /**
     * Set by onBoundsChange so draw recomputes the destination rect once per change instead of on
     * every frame.
     */
    private boolean boundsChanged;

    private Boolean running = true;
    private Boolean finished = false;
    private int playState = -1;

    public static final String TAG = GifDrawable.class.toString();
    private final int frameCount;
    private GifState gifState;

    /**
     * resId and px are passed to GifState as its width and height. The paused argument is stored
     * inverted as running, so true shows a still frame.
     */
    public GifDrawable(Context context, int resId, int px, GifFrameProvider frameProvider, byte[] data, Bitmap thumbnail, boolean paused) {
        this(new GifState(frameProvider, data, context, resId, px, thumbnail));
        this.running = !paused;
    }

    public GifDrawable(GifState state) {
        if (state == null) {
            throw new NullPointerException("GifState must not be null");
        } else {

            this.gifState = state;
            this.decoder = new GifDecoder();
            this.paint = new Paint();
            this.decoder.setData(state.frameProvider, state.data);
            this.frameCount = this.decoder.getFrameCount();
            this.maxLoops = -1;
            this.currentBitmap = state.firstFrame;
            this.currentFrame = 0;
        }
    }

    private void setPlayState(int state) {
        this.playState = state;
        applyPlayState();
    }

    private void applyPlayState() {
        // Codes -1 and 0 run, 1 pauses, 2 restarts from the first frame, and 4 ends drawing
        // because draw paints nothing once finished is true. Other codes leave the flags
        // unchanged.
        switch (this.playState) {
            case -1:
            case 0:
                this.running = true;
                this.invalidateSelf();
                break;
            case 1:
                this.running = false;
                this.invalidateSelf();
                break;
            case 2:
                this.reset();
                break;
            case 4:
                this.running = false;
                this.finished = true;
                break;
        }

    }

    public Bitmap getFirstFrame() {
        return this.gifState.firstFrame;
    }

    public byte[] getData() {
        return decoder.getData();
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    /**
     * Clears loop progress and rewinds the decoder as well as the shown bitmap; frameStartTime and
     * nextFrameTime are left as they were, so the next advance still waits for the old due time.
     */
    public void reset() {
        running = true;
        currentBitmap = this.gifState.firstFrame;
        loopIteration = -1;
        this.maxLoops = -1;
        this.currentFrame = 0;
        this.decoder.resetFrameIndex();
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.finished) {
            Bitmap toRender;
            if (this.boundsChanged) {
                // Fits the intrinsic size into getBounds() and writes the result into this.bounds,
                // which every drawBitmap call below uses as its destination.
                Gravity.apply(8, this.getIntrinsicWidth(), this.getIntrinsicHeight(), this.getBounds(), this.bounds);
                this.boundsChanged = false;
            }

            // Example: a frame shown at uptime 1000 with delay 100 sets nextFrameTime to 1100; a
            // draw at 1050 takes the else branch and repaints currentBitmap, while one at 1100 or
            // later advances.
            if (this.running && SystemClock.uptimeMillis() >= this.nextFrameTime) {
                this.decoder.advance();
                toRender = this.decoder.getNextFrame();
                this.currentFrame = this.decoder.getCurrentFrameIndex();
                this.frameStartTime = SystemClock.uptimeMillis();
                this.frameDelay = this.decoder.getDelay(this.currentFrame);
                this.nextFrameTime = this.frameStartTime + this.frameDelay;
                canvas.drawBitmap(toRender, (Rect) null, this.bounds, this.paint);
                this.currentBitmap = toRender;
                // Reaching the last index counts one finished pass; with 10 frames that is index
                // 9.
                if (this.currentFrame == this.getFrameCount() - 1) {
                    ++this.loopIteration;
                }

                if (this.loopIteration > this.maxLoops && this.maxLoops != -1) {
                    this.stop();
                } else {
                    // Only the callback is posted for nextFrameTime; the frame change itself
                    // happens in the draw that its invalidateSelf causes.
                    this.scheduleSelf(this.frameCallback, this.nextFrameTime);
                }
            } else {
                // While paused, or before the shown frame's delay ends, the last shown bitmap is
                // redrawn, or the first frame if nothing has advanced yet.
                canvas.drawBitmap(this.currentBitmap, (Rect) null, this.bounds, this.paint);
            }
        }

    }

    @Override
    public ConstantState getConstantState() {
        return this.gifState;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.gifState.firstFrame.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.gifState.firstFrame.getWidth();
    }

    @Override
    public int getOpacity() {
        return -2;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.boundsChanged = true;
    }

    @Override
    protected boolean onLevelChange(int level) {
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Becoming visible passes 2, which resets playback to the first frame.
        this.setPlayState(!visible ? 3 : 2);
        return super.setVisible(visible, restart);
    }

    @Override
    public void start() {
        this.setPlayState(0);
    }

    @Override
    public void stop() {
        this.setPlayState(1);
        if (Build.VERSION.SDK_INT < 11) {
            this.reset();
        }

    }

    private Runnable frameCallback = new Runnable() {
        public void run() {
            // The post time is nextFrameTime, so the draw this triggers normally finds the next
            // frame due.
            invalidateSelf();
        }
    };

    /**
     * Config-independent shared state: getChangingConfigurations returns 0, and both newDrawable
     * forms ignore resources and build a GifDrawable with a new decoder over the same provider and
     * data.
     */
    static class GifState extends ConstantState {
        GifFrameProvider frameProvider;
        Context context;
        Bitmap firstFrame;
        byte[] data;
        int width;
        int height;

        public GifState(GifFrameProvider frameProvider, byte[] data, Context context, int width, int height, Bitmap firstFrame) {
            if (firstFrame == null) {
                throw new NullPointerException("The first frame of the GIF must not be null");
            } else {
                this.frameProvider = frameProvider;
                this.data = data;
                this.firstFrame = firstFrame;
                // Only the application context is kept, so holding the state does not keep an
                // Activity alive; context must be non-null or this line throws.
                this.context = context.getApplicationContext();
                this.width = width;
                this.height = height;
            }
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            return new GifDrawable(this);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return this.newDrawable();
        }
    }

}
