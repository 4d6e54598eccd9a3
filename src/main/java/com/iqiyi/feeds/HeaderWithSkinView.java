/*
 * A pull-to-refresh header with a background image, a one-line message and the spinner, whose
 * alpha, text and position follow the pull in three bands: below minHeight (57dp), at or above
 * maxHeight2 (90dp), and in between. While pulling, the first message is shown; a DelayedShowTask
 * posted defineTime ms after a pull starts marks the second message ready, and from then on a pull
 * at or past maxHeight2 shows it instead. The listener is told once per cycle that each message
 * was shown, and onRefreshReady is called when a refresh begins with the second message ready and
 * the pull at the max band. onPrepare and onBeginRefresh cancel a pending task, and onPrepare
 * clears the per-cycle flags.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class HeaderWithSkinView extends HeaderLayout {
    private static final String LOG_TAG = "HeaderIViewWithSkin";
    /**
     * One static Handler shared by every instance; the task it runs holds the view only through a
     * WeakReference.
     */
    private static final Handler handler = new Handler();
    protected RefreshStateListener listener;
    /**
     * Band limits, set in each constructor after super returns, so initViews (run from the super
     * constructor) cannot use them.
     */
    private int minHeight;
    private int maxHeight2;
    private TextView messageView;
    private String firstMessage;
    private String secondMessage;
    /**
     * True only while the latest position was at or beyond maxHeight2; read by the delayed task
     * and by onBeginRefresh.
     */
    private boolean reachedMax;
    private HeaderImageView backgroundView;
    private String backgroundUrl;

    /**
     * Set by DelayedShowTask and cleared in onPrepare.
     */
    private boolean secondMessageReady = false;
    /**
     * These two keep each listener callback to at most once per refresh cycle.
     */
    private boolean firstShown = false;
    private boolean secondShown = false;

    /**
     * Delay in milliseconds before the second message may appear.
     */
    private long defineTime = 100;
    /**
     * This initializer runs after the super constructor, which has already called initViews.
     */
    private DelayedShowTask delayedTask = new DelayedShowTask(this);

    public HeaderWithSkinView(Context context) {
        super(context);
        this.minHeight = UiUtils.dpToPx(context, 57);
        this.maxHeight2 = UiUtils.dpToPx(context, 90);
    }

    public HeaderWithSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.minHeight = UiUtils.dpToPx(context, 57);
        this.maxHeight2 = UiUtils.dpToPx(context, 90);
    }

    public HeaderWithSkinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.minHeight = UiUtils.dpToPx(context, 57);
        this.maxHeight2 = UiUtils.dpToPx(context, 90);
    }

    private void setViewTranslationY(View view, float translationY) {
        // Skips the call when the view is null.
        if (null == view) return;
        view.setTranslationY(translationY);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        this.backgroundView = new HeaderImageView(context);
        // Stays invisible until the first position change makes it visible.
        this.backgroundView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(this.backgroundView, params);

        this.messageView = new TextView(context);
        this.messageView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.messageView.setTextColor(-6710887);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        this.messageView.setPadding(0, 0, 0, UiUtils.dpToPx(context, 10));
        this.messageView.setVisibility(View.INVISIBLE);
        this.addView(this.messageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The spinner was added first by super.initViews; bringing it to front keeps it drawn
        // above the background and message added after it.
        loadingView.bringToFront();
    }

    // Updates loading view, message and background by the pull offset:
    // below minHeight, at or above maxHeight2, or in between.
    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        // check start
        if (this.indicator.isStartMoving()) {
            // Schedules the second message to become ready defineTime ms after a pull starts.
            handler.postDelayed(delayedTask, defineTime);
        }

        int offset = this.indicator.getCurrentOffset();
        if (offset < this.minHeight) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.startAnimation();
            this.loadingView.setVisibleHeight(offset);
            // 1 - (0~min)
            this.loadingView.setAlpha(1.0F - (float) (0.4 * offset) / this.minHeight);
            this.messageView.setAlpha(1);
            // No message text is shown in this band.
            this.messageView.setText("");
            this.messageView.setVisibility(View.VISIBLE);
            this.backgroundView.setVisibility(View.VISIBLE);
            // 0.3~0.6
            this.backgroundView.setAlpha((float) (offset * 0.3) / this.minHeight + 0.3F);
            // offset − height puts the bottom of each view at the pulled edge.
            this.messageView.setTranslationY(offset - this.messageView.getHeight() + this.getMoreTranslation());
            this.backgroundView.setTranslationY(offset - this.backgroundView.getHeight() + this.getMoreTranslation());
            this.reachedMax = false;
        } else if (offset >= this.maxHeight2) {
            // At this depth a release settles at the taller maxHeight2 position; the middle band
            // below sets minHeight instead.
            this.indicator.setRefreshOffset(this.maxHeight2);
            this.messageView.setVisibility(View.VISIBLE);
            // The second message appears only after the delayed task has run.
            if (this.secondMessageReady) {
                this.messageView.setText(this.secondMessage);
                this.showSecondMessage();
            } else {
                this.messageView.setText(this.firstMessage);
                this.showFirstMessage();
            }
            this.messageView.setAlpha(1);
            // The spinner is hidden while the finger is down and partly visible once released.
            if (isInTouching) {
                this.loadingView.setAlpha(0);
            } else {
                this.loadingView.setAlpha(0.6f);
            }
            this.backgroundView.setAlpha(1);
            this.backgroundView.setVisibility(View.VISIBLE);
            this.messageView.setTranslationY(offset - this.messageView.getHeight() + this.getMoreTranslation());
            this.setViewTranslationY(this.backgroundView, offset - this.backgroundView.getHeight() + this.getMoreTranslation());
            this.reachedMax = true;
        } else {
            this.indicator.setRefreshOffset(this.minHeight);
            this.backgroundView.setVisibility(View.VISIBLE);
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(this.firstMessage);
            this.showFirstMessage();
            this.messageView.setTranslationY(offset - this.messageView.getHeight() + this.getMoreTranslation());
            this.backgroundView.setTranslationY(offset - this.backgroundView.getHeight() + this.getMoreTranslation());
            if (isInTouching) {
                // Fades from 0.6 at minHeight to 0 at maxHeight2; halfway between, it is 0.3.
                this.loadingView.setAlpha((float) ((this.maxHeight2 - offset) * 0.6) / (this.maxHeight2 - this.minHeight));
            } else {
                this.loadingView.setAlpha(0.6f);
            }
            // Rises from 0.6 at minHeight to 1.0 at maxHeight2, joining the values of the
            // neighbouring bands.
            this.backgroundView.setAlpha((float) ((offset - this.minHeight) * 0.4) / (this.maxHeight2 - this.minHeight) + 0.6F);
            this.reachedMax = false;
        }

        if (offset > this.loadingView.getHeight()) {
            // The spinner moves half as far as the pull beyond its height: offset 100px with a
            // 60px spinner gives 20px plus getMoreTranslation.
            this.loadingView.setTranslationY((offset - this.loadingView.getHeight()) / 2.0f + this.getMoreTranslation());
        } else {
            this.loadingView.setTranslationY(0);
        }
        this.invalidate();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Drops a pending second-message task so it cannot fire during the next cycle.
        handler.removeCallbacks(this.delayedTask);
        // Puts the refresh offset back to the lower band limit for the next pull.
        this.indicator.setRefreshOffset(this.minHeight);
        this.loadingView.setTranslationY(0);
        this.loadingView.setAlpha(1);
        this.loadingView.startAnimation();
        this.backgroundView.setAlpha(0.3F);
        // Starts a new cycle: the second message must wait for a new delayed task, and both
        // callbacks may fire again.
        this.secondMessageReady = false;
        this.firstShown = false;
        this.secondShown = false;
    }

    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        handler.removeCallbacks(this.delayedTask);
        this.loadingView.setVisibility(View.VISIBLE);
        // Centers the spinner within the refresh offset: (refreshOffset − height) / 2 plus the
        // extra shift.
        this.loadingView.setTranslationY((this.indicator.getRefreshOffset() - this.loadingView.getHeight()) / 2.0F + this.getMoreTranslation());
        this.loadingView.startAnimation();
        this.loadingView.setAlpha(1);
        // onRefreshReady is called only if the second message was ready and the last position
        // reached the max band.
        if (this.secondMessageReady && this.reachedMax && this.listener != null) {
            this.listener.onRefreshReady();
        }
    }

    public void showFirstMessage() {
        // With no listener the flag stays false, so a listener set later can still receive the
        // callback.
        if (this.listener != null && !this.firstShown) {
            this.listener.onFirstMessageShown();
            this.firstShown = true;
        }
    }

    public void showSecondMessage() {
        if (this.listener != null && !this.secondShown) {
            this.listener.onSecondMessageShown();
            this.secondShown = true;
        }
    }

    public void setBackgroundUrl(String url) {
        // Null URLs are ignored, and an unchanged URL is not loaded again.
        if (null == url) {
            return;
        }

        if (TextUtils.equals(url, this.backgroundUrl)) {
            return;
        }

        this.backgroundUrl = url;
        this.backgroundView.loadImage(Uri.parse(this.backgroundUrl), new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                // The height ratio is height / width, so a 1080×540 image gives 0.5; zero sizes
                // are skipped to avoid dividing by zero.
                if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                    HeaderWithSkinView.this.backgroundView.setHeightRatio((float) imageInfo.getHeight() / imageInfo.getWidth());
                }

                // After the next layout the new height is known, so the bottom of the background
                // is realigned with the current offset; the listener then removes itself so it
                // runs once.
                HeaderWithSkinView.this.backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        HeaderWithSkinView.this.setViewTranslationY(HeaderWithSkinView.this.backgroundView, HeaderWithSkinView.this.indicator.getCurrentOffset() - HeaderWithSkinView.this.backgroundView.getHeight() + HeaderWithSkinView.this.getMoreTranslation());
                        // Uses the API 16 method name where available and the older name below it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            HeaderWithSkinView.this.backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            HeaderWithSkinView.this.backgroundView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                    }
                });
            }
        });
    }

    public void setDefineTime(long defineTime) {
        this.defineTime = defineTime;
    }

    /**
     * Not pushed to the view here; it is read at the next position change.
     */
    public void setFirstMessage(String message) {
        this.firstMessage = message;
    }

    public void setRefreshIViewListener(RefreshStateListener listener) {
        this.listener = listener;
    }

    public void setSecondMessage(String message) {
        this.secondMessage = message;
    }

    /**
     * Static nested class so the Handler queue holds no implicit reference to the outer view.
     */
    static class DelayedShowTask implements Runnable {
        private final WeakReference<HeaderWithSkinView> viewRef;

        DelayedShowTask(HeaderWithSkinView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            HeaderWithSkinView view = this.viewRef.get();
            if (view != null) {
                // Marked ready even when not at the max band, so a later position at the max band
                // shows the second message.
                view.secondMessageReady = true;
                // If the pull is already at the max band, the second message replaces the first at
                // once.
                if (view.reachedMax) {
                    view.messageView.setText(view.secondMessage);
                    view.showSecondMessage();
                }
            }
        }
    }

    /**
     * Callbacks for message display and refresh readiness, driven by the flags above.
     */
    public interface RefreshStateListener {
        void onFirstMessageShown();

        void onSecondMessageShown();

        void onRefreshReady();
    }
}
