/*
 * Shows a short refresh banner above a RecyclerView inside a SpringView and then hides it again.
 * showRefreshBanner swaps the header, scrolls the list to the top, and pushes the spinner down by
 * hideDistance. It then scales the banner background in and fades its text in once the scale
 * passes halfway. A hide task runs one second later, or sooner when the user drags vertically, and
 * it slides the banner and spinner back by the same distance. While controlState is 1, takeControl
 * tells the SpringView that this helper owns the gesture.
 */
package org.teldetix.android.widgets.springview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.libraries.utils.SizeUtils;

import org.teldetix.android.widgets.R;

public class RefreshBannerHelperV2 implements ISpringView.ControlListener {

    SpringView springView;
    BaseHeader header;
    RecyclerView recyclerView;
    View bannerView;
    TextView bannerText;
    View backView;

    // 0: free, 1: refresh banner showing
    int controlState = 0;

    ObjectAnimator scaleAnimator;
    ObjectAnimator alphaAnimator;

    ValueAnimator scrollAnimator;

    /**
     * Distance, in pixels, that the banner and spinner travel on show and hide; it is 32dp (96px
     * at density 3).
     */
    int hideDistance;
    int flingVelocity = 0;
    boolean bannerShowing = false;
    /**
     * Stays null unless the helper is built on the main thread, and then no delayed auto-hide is
     * ever posted.
     */
    Handler handler;
    HideBannerTask hideTask;

    public RefreshBannerHelperV2(BaseHeader header, View refreshBanner, TextView bannerText, SpringView springView, RecyclerView recyclerView) {
        this.header = header;
        this.bannerView = refreshBanner;

        if (refreshBanner != null) {
            this.backView = refreshBanner.findViewById(R.id.refresh_banner_back);
        }
        this.springView = springView;
        this.recyclerView = recyclerView;
        this.bannerText = bannerText;

        hideTask = new HideBannerTask();
        hideDistance = SizeUtils.dp2px(32.0f);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }

        if (null != this.springView) {
            this.springView.setExternalController(this);
        }
        setupScrollListeners();
    }

    /**
     * The listeners are installed only when the list has no fling listener yet, so a second helper
     * on the same RecyclerView adds none.
     */
    void setupScrollListeners() {
        if (recyclerView != null && recyclerView.getOnFlingListener() == null) {
            recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    flingVelocity = velocityY;
                    return false;
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int scrollState;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        flingVelocity = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // isDominantScroll is true when the horizontal step is at least the vertical
                    // step, for example dx=5, dy=5 or dx=0, dy=0, so only mainly vertical scrolls
                    // reach the hide check.
                    if (isDominantScroll(dx, dy)) return;
                    // Hiding needs three things: the banner owns control, its scale-in has
                    // finished, and the user is dragging rather than flinging. The pending timed
                    // hide is then dropped so it cannot restart the hide later.
                    if (controlState == 1
                            && !isAnimating(scaleAnimator)
                            && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (handler != null) {
                            handler.removeCallbacks(hideTask);
                        }
                        playHideAnimation();
                    }
                }

            });
        }
    }

    void setControlState(int state) {
        this.controlState = state;
    }

    boolean isDominantScroll(int dx, int dy) {
        return Math.abs(dx) >= Math.abs(dy);
    }

    boolean isAnimating(Animator animator) {
        return animator != null && animator.isRunning();
    }


    void cancelAnimator(Animator animator) {
        if (isAnimating(animator)) {
            animator.cancel();
        }
    }

    boolean isReady() {
        return null != bannerView && null != header && null != recyclerView && null != springView;
    }

    void playShowAnimation() {

        // Only the background scales, from 20% to full width. The text stays transparent until the
        // update listener below starts the fade.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1);

        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(backView, pvh);
        scaleAnimator.setDuration(200);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null == bannerView || null == springView || null == bannerText || null == recyclerView || null == bannerText) {
                    return;
                }
                bannerText.setAlpha(0);
                if (bannerView.getVisibility() != View.VISIBLE) {
                    bannerView.setVisibility(View.VISIBLE);
                }
            }
        });
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = ((Float) animation.getAnimatedValue()).floatValue();
                // The fade starts on the first frame at or past half scale. The isAnimating check
                // keeps later frames from starting it again.
                if (!isAnimating(alphaAnimator) && scale >= 0.5f) {
                    PropertyValuesHolder pvh
                            = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                    alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(bannerText, pvh);
                    alphaAnimator.setDuration(200);
                    alphaAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The auto-hide is posted one second after the fade ends, but only
                            // while the banner still owns control and no hide slide is already
                            // running.
                            if (handler != null && controlState == 1 && !isAnimating(scrollAnimator)) {
                                handler.postDelayed(hideTask, 1000);
                            }
                        }
                    });

                    alphaAnimator.start();
                }
            }
        });
        scaleAnimator.start();
    }

    void playHideAnimation() {
        // A hide already in progress is not restarted, so drag-triggered and timed hides cannot
        // stack.
        if (isAnimating(scrollAnimator)) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(0, hideDistance);
        scrollAnimator.setDuration(300);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int lastValue = 0;
            boolean canMove = true;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isReady()) return;
                int value = (Integer) animation.getAnimatedValue();
                // Each frame moves by the change since the previous frame. Frames at 40 and then
                // 96 scroll the banner by 40 and 56 and move the spinner by -40 and -56, which
                // together match the 96 it was pushed down.
                bannerView.scrollBy(0, value - lastValue);
                if (canMove && bannerShowing) {
                    // The spinner stops following once moveSpinner returns false or the banner was
                    // never shown. The banner itself keeps scrolling either way.
                    canMove = springView.moveSpinner(0, lastValue - value);
                }
                lastValue = value;
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Control is released before resetPosition so the SpringView settles under its own
                // handling.
                setControlState(0);
                if (isReady()) {
                    springView.resetPosition();
                }
            }
        });

        scrollAnimator.start();
    }

    @Override
    public boolean hasOthers() {
        return false;
    }

    class HideBannerTask implements Runnable {
        @Override
        public void run() {
            playHideAnimation();
        }
    }

    /**
     * Cancelling a running hide slide also runs its end listener, which sets controlState to 0 and
     * resets the SpringView position.
     */
    public void reset() {
        if (bannerView != null && bannerView.getVisibility() != View.GONE) {
            bannerView.setVisibility(View.GONE);
            bannerView.scrollTo(0, 0);
        }
        cancelAnimator(scrollAnimator);
        cancelAnimator(alphaAnimator);
        cancelAnimator(scaleAnimator);
        bannerShowing = false;
        if (null != handler) {
            handler.removeCallbacks(hideTask);
        }
    }

    public interface AnimationUpdateListener {
        void onupdate(int value, int growValue);
    }

    public void setOnAnimationUpdateListener(AnimationUpdateListener listener) {
    }

    public void showRefreshBanner(Fragment fragment, String str, long videoViewDuration) {

        if (!isReady()) return;
        ISpringView.DragHander currentHeader = springView.getHeader();
        // Header type 4 is used for empty text and type 2 otherwise. With empty text the header is
        // still changed but no banner is shown.
        springView.changeHeader(TextUtils.isEmpty(str) ? 4 : 2);

        if (null != currentHeader && !TextUtils.isEmpty(str)) {
            reset();
            bannerText.setText(str);
            controlState = 1;
            recyclerView.scrollToPosition(0);
            // The current scrollY is added to the push, so with hideDistance 96 and scrollY -20
            // the spinner moves by 76.
            int yFix = springView.getScrollY();
            bannerShowing = true;
            springView.moveSpinner(0, hideDistance + yFix, true);
            playShowAnimation();

        }
    }

    @Override
    public boolean takeControl() {
        return controlState == 1;
    }
}
