/*
 * Animates a batch of copies of one bitmap moving across a transparent surface in one of four
 * directions, fades each copy out near the far side, and removes the view from its parent once the
 * set number of passes is done. Surface callbacks drive the lifecycle: surfaceCreated starts a
 * background HandlerThread with a DrawHandler, surfaceChanged records the size and posts a
 * restart, and each draw message renders one frame and schedules the next. FlowItem instances read
 * the view's size, speed and margin fields when they are placed, so the setters must be called
 * before the surface is sized. Frames are drawn on the handler thread.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.iqiyi.feeds.BitmapHelper;
import com.iqiyi.feeds.CaughtExceptionLogger;
import com.iqiyi.feeds.ModuleDebugLog;
import com.iqiyi.feeds.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ItemsFlowView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "ItemsFlowView";

    public enum DIRECTION {
        UP, DOWN, LEFT, RIGHT
    }

    private static final int MSG_RESTART = 1;
    private static final int MSG_DRAW = 2;
    /**
     * Speeds are pixel steps per frame: a dp-per-second figure divided by 60 frames, so
     * NORMAL_SPEED covers about 200 dp each second at 60 fps.
     */
    private static final int SPEED_DIVISOR = 60;
    /**
     * Fractions of the travel axis where fading begins and where an item becomes fully
     * transparent; for a 1000 px tall view moving DOWN, alpha falls from 255 at y=300 to 0 at
     * y=900.
     */
    private static final float FADE_START_RATIO = 0.3f;
    private static final float FADE_END_RATIO = 0.9f;
    private static final int FAST_SPEED = UiUtils.dpToPx(300f) / SPEED_DIVISOR;
    private static final int NORMAL_SPEED = UiUtils.dpToPx(200f) / SPEED_DIVISOR;
    private static final int SLOW_SPEED = UiUtils.dpToPx(150f) / SPEED_DIVISOR;

    /**
     * Number of items per pass; it also divides the height into that many rows, so vertical items
     * start staggered.
     */
    private int itemCount;
    /**
     * Passes left to play; drawFrame decrements it each time every item has left the view, and
     * tears the view down when it reaches zero.
     */
    private int showTimes;
    private int rowHeight;
    private int viewWidth;
    private int viewHeight;
    private int bitmapWidth;
    private int bitmapHeight;

    private int itemMargin;

    /**
     * Source bitmap; each FlowItem keeps its own scaled copy, while bitmapWidth and bitmapHeight
     * keep the unscaled size used for bounds and margins.
     */
    private Bitmap bitmapItem;
    private Paint paint;

    /**
     * Cache key passed to BitmapHelper.removeCache when the last pass ends.
     */
    private String key;
    private int speed;

    private DIRECTION direction;
    private List<FlowItem> items;
    /**
     * Items found out of bounds during a frame; they are removed after the drawing loop so the
     * list isn't changed while it is being iterated.
     */
    private List<FlowItem> finishedItems;

    private DrawHandler handler;
    private HandlerThread handlerThread;
    private SurfaceHolder holder;

    public ItemsFlowView(Context context) {
        this(context, null);
    }

    public ItemsFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemsFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemCount = 10;
        showTimes = 1;
        itemMargin = UiUtils.dpToPx(10f);
        speed = NORMAL_SPEED;
        items = new ArrayList<>();
        finishedItems = new ArrayList<>();
        direction = DIRECTION.DOWN;
        initView();
    }

    /**
     * A zero delay queues the draw at once, otherwise it is delayed; after release has cleared
     * handler nothing is queued, which is what stops the loop.
     */
    private void sendDrawMessage(int delay) {
        if (handler != null) {
            if (delay == 0)
                handler.sendEmptyMessage(MSG_DRAW);
            else
                handler.sendEmptyMessageDelayed(MSG_DRAW, delay);
        }
    }

    /**
     * The translucent format and on-top z-order let the surface show over other content, with
     * cleared pixels staying see-through.
     */
    private void initView() {
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        paint = new Paint();
    }

    /**
     * One Random is shared by all items of a pass; item i gets index i, which picks its row for
     * vertical motion.
     */
    private void createItems() {
        items.clear();
        Random random = new Random();
        for (int i = 0; i < itemCount; i++)
            items.add(new FlowItem(i, this.direction, random, bitmapItem));
    }

    private void removeDrawMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_DRAW);
        }
    }

    /**
     * Runs on the handler thread. An empty list means the pass ended: either the last pass
     * finishes and the view tears itself down, or a new set of items is built. Each item is drawn
     * with its current alpha and then either marked finished or advanced, so an item is drawn once
     * more at its out-of-bounds position before it is dropped. An exception is logged, and since
     * no next message is then scheduled, the animation stops.
     */
    private void drawFrame() {
        ModuleDebugLog.log(TAG, "draw: ", items.size());
        try {
            long startTime = System.currentTimeMillis();
            if (items.size() <= 0) {
                showTimes--;
                if (showTimes <= 0) {
                    removeDrawMessages();
                    release();
                    BitmapHelper.removeCache(key);
                    return;
                } else {
                    createItems();
                }
            }
            if (bitmapItem == null)
                return;
            // lockCanvas can return null while the surface is unavailable; the frame is skipped
            // and this path schedules no further frame.
            Canvas canvas = holder.lockCanvas();
            if (canvas == null)
                return;
            // Clears the previous frame to full transparency instead of painting a background.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            finishedItems.clear();
            for (FlowItem item : items) {
                paint.setAlpha(item.getAlpha());
                canvas.drawBitmap(item.getBitmap(), item.posX, item.posY, paint);
                if (item.isOutOfBounds()) {
                    finishedItems.add(item);
                } else {
                    item.move();
                }
            }
            holder.unlockCanvasAndPost(canvas);
            for (FlowItem item : finishedItems)
                items.remove(item);
            // Pads each frame to 16 ms: a frame that took 5 ms schedules the next one in 11 ms,
            // and one that took 20 ms schedules it at once.
            long time = System.currentTimeMillis() - startTime;
            if (time < 16)// 保持最高60fps
                sendDrawMessage((int) (16 - time));
            else
                sendDrawMessage(0);
        } catch (Exception e) {
            CaughtExceptionLogger.log(e);
        }
    }

    /**
     * Drops pending draws first so only one draw loop runs, then rebuilds the items from the
     * current size and starts drawing.
     */
    public void restart() {
        removeDrawMessages();
        createItems();
        sendDrawMessage(0);
    }

    /**
     * Clears queued messages and quits the looper so the draw loop ends; removal from the parent
     * is posted because this can run on the handler thread, while view hierarchy changes belong on
     * the view's own thread.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handler = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // remove self
                if (getParent() instanceof ViewGroup)
                    ((ViewGroup) getParent()).removeView(ItemsFlowView.this);
            }
        });
    }

    /**
     * The bitmap must be non-null because its size is read at once; items created before this call
     * keep their old bitmap.
     */
    public void setBitmapItem(Bitmap bitmapItem) {
        this.bitmapItem = bitmapItem;
        bitmapWidth = this.bitmapItem.getWidth();
        bitmapHeight = this.bitmapItem.getHeight();
    }

    public void setDirection(DIRECTION direction) {
        this.direction = direction;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Any value other than "fast" or "slow", null included, selects the normal speed; the speed
     * applies only to items placed after the call.
     */
    public void setSpeed(String speed) {
        this.speed = "fast".equals(speed) ? FAST_SPEED : ("slow".equals(speed) ? SLOW_SPEED : NORMAL_SPEED);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ModuleDebugLog.log(TAG, "surfaceCreated:", holder);
        // The thread and handler live for one surface; surfaceDestroyed releases them.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new DrawHandler(handlerThread.getLooper(), this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ModuleDebugLog.log(TAG, "surfaceChanged:", holder, width, height);
        viewWidth = width;
        viewHeight = height;
        // Integer division: a 1000 px height with 10 items gives 100 px rows.
        rowHeight = viewHeight / itemCount;
        // The restart goes through the handler so that item creation happens on the drawing
        // thread.
        if (handler != null)
            handler.sendEmptyMessage(MSG_RESTART);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ModuleDebugLog.log(TAG, "surfaceDestroyed:", holder);
        release();
    }

    /**
     * Holds the view weakly so queued messages don't keep a detached view alive; messages that
     * arrive after it has been collected are ignored.
     */
    static class DrawHandler extends Handler {
        private WeakReference<ItemsFlowView> viewRef;

        private DrawHandler(Looper looper, ItemsFlowView view) {
            super(looper);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ModuleDebugLog.log(TAG, "handleMessage:", msg);
            ItemsFlowView view = viewRef.get();
            if (view == null)
                return;
            switch (msg.what) {
                case MSG_DRAW:
                    view.drawFrame();
                    break;
                case MSG_RESTART:
                    view.restart();
                    break;
            }
        }
    }

    /**
     * Inner class: reset, move and the bounds checks read the enclosing view's size, speed and
     * margin at the moment they run.
     */
    class FlowItem {
        private float velocityX;
        private float driftX;
        private float posX;
        private float posY;

        private int index;
        private DIRECTION direction;
        private Random random;
        private Bitmap bitmap;
        private float fadeStartX, fadeEndX, fadeStartY, fadeEndY;

        private FlowItem(int index, DIRECTION direction, Random random, Bitmap bitmap) {
            this.index = index;
            this.direction = direction;
            this.random = random;
            // Scales by 0.7, 0.8 or 0.9, chosen at random for each item.
            this.bitmap = BitmapHelper.scaleBitmap(bitmap, random.nextInt(3) / 10f + 0.7f);
            reset();
        }

        /**
         * Returns a value in [0, maxVal) when maxVal is above 1, and 1 otherwise, so a range of
         * zero or less, such as a view narrower than the bitmap plus margins, still yields a
         * position.
         */
        private int randomInt(int maxVal) {
            if (maxVal <= 1)
                return 1;
            if (random == null)
                random = new Random();
            return random.nextInt(maxVal);
        }

        /**
         * Places the item off-screen on the entry side and sets its step and fade band. For DOWN
         * with height 1000, rows of 100 and index 3, posY lands between -700 and -601, so items
         * enter one row apart. In vertical modes velocityX holds the vertical step, and driftX is
         * a small sideways step whose sign follows the parity of posX. Horizontal items move at
         * half speed.
         */
        private void reset() {
            switch (direction) {
                case LEFT:
                    posX = viewWidth + randomInt(viewWidth);
                    posY = randomInt(viewHeight - bitmapHeight);
                    velocityX = -speed * 0.5f;
                    fadeStartX = viewWidth * (1 - FADE_START_RATIO);
                    fadeEndX = viewWidth * (1 - FADE_END_RATIO);
                    break;
                case RIGHT:
                    posX = -randomInt(viewWidth);
                    posY = randomInt(viewHeight - bitmapHeight);
                    velocityX = speed * 0.5f;
                    fadeStartX = viewWidth * FADE_START_RATIO;
                    fadeEndX = viewWidth * FADE_END_RATIO;
                    break;
                case UP:
                    posX = randomInt(viewWidth - bitmapWidth - itemMargin * 2) + itemMargin;
                    posY = rowHeight * index + randomInt(rowHeight) + viewHeight;
                    velocityX = -speed;
                    driftX = posX % 2 == 0 ? randomInt(SLOW_SPEED / 2) : -randomInt(SLOW_SPEED / 2);
                    fadeStartY = viewHeight * (1 - FADE_START_RATIO);
                    fadeEndY = viewHeight * (1 - FADE_END_RATIO);
                    break;
                default:
                    posX = randomInt(viewWidth - bitmapWidth - itemMargin * 2) + itemMargin;
                    posY = rowHeight * index + randomInt(rowHeight) - viewHeight;
                    velocityX = speed;
                    driftX = posX % 2 == 0 ? randomInt(SLOW_SPEED / 2) : -randomInt(SLOW_SPEED / 2);
                    fadeStartY = viewHeight * FADE_START_RATIO;
                    fadeEndY = viewHeight * FADE_END_RATIO;
                    break;
            }
        }

        /**
         * An item counts as gone only once it is fully past the exit edge, measured with the
         * unscaled bitmap size.
         */
        private boolean isOutOfBounds() {
            switch (direction) {
                case UP:
                    if (posY < -bitmapHeight)
                        return true;
                    break;
                case RIGHT:
                    if (posX > viewWidth)
                        return true;
                    break;
                case LEFT:
                    if (posX < -bitmapWidth)
                        return true;
                    break;
                default:
                    if (posY > viewHeight)
                        return true;
                    break;
            }
            return false;
        }

        private void move() {
            switch (direction) {
                case UP:
                case DOWN:
                default:
                    posX += driftX;
                    posY += velocityX;
                    // Once an item reaches a side margin its sideways drift stops, and it keeps
                    // moving straight.
                    if (posX < itemMargin || posX > viewWidth - itemMargin - bitmapWidth) {
                        driftX = 0;
                    }
                    break;
                case LEFT:
                case RIGHT:
                    posX += velocityX;
                    break;
            }
        }

        /**
         * Linear fade across the band: for RIGHT with width 1000, fadeStartX is 300 and fadeEndX
         * is 900, so posX 600 gives 255 * 300 / 600 = 127. UP and LEFT use mirrored bands whose
         * start lies above the end, and the same formula still runs from 255 down to 0.
         */
        private int getAlpha() {
            switch (direction) {
                case UP:
                case DOWN:
                default:
                    if (direction == DIRECTION.UP) {
                        if (posY > fadeStartY) {
                            return 255;
                        } else if (posY < fadeEndY) {
                            return 0;
                        } else {
                            return (int) (255 * ((fadeEndY - posY) / (fadeEndY - fadeStartY)));
                        }
                    }
                    if (posY < fadeStartY) {
                        return 255;
                    } else if (posY > fadeEndY) {
                        return 0;
                    } else {
                        return (int) (255 * ((fadeEndY - posY) / (fadeEndY - fadeStartY)));
                    }
                case RIGHT:
                    if (posX < fadeStartX) {
                        return 255;
                    } else if (posX > fadeEndX) {
                        return 0;
                    } else {
                        return (int) (255 * ((fadeEndX - posX) / (fadeEndX - fadeStartX)));
                    }
                case LEFT:
                    if (posX > fadeStartX) {
                        return 255;
                    } else if (posX < fadeEndX) {
                        return 0;
                    } else {
                        return (int) (255 * ((fadeEndX - posX) / (fadeEndX - fadeStartX)));
                    }
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
