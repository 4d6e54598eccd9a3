/*
 * Wraps its content in an inner FrameLayout and turns forwarded touches into either a pinch zoom
 * or a downward swipe-to-dismiss, both applied to that inner view's scale and translation.
 * handleTouch filters each event and switches touchState on pointer changes, then feeds the
 * GestureDetector; its onScroll starts a swipe and drives applyPinchZoom or applySwipeTransform.
 * Poses are ViewSnapshot objects kept as tags on the content under fixed keys: the resting pose
 * (anim_tag_inner, saved after the first size), the swipe start (anim_tag_open), the pinch start
 * (anim_tag_start) and the dismiss target (anim_tag_end, from setStartLocation). On release the
 * content animates back to a saved pose or on to the dismiss target, while the background colour
 * fades between two colours and a StateChangeListener hears each transition.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.iqiyi.feeds.video.data.LocationSize;

import java.lang.ref.WeakReference;

public class SwipeZoomLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    /**
     * Message codes for WeakHandler: the double-tap window timeout and the deferred save of the
     * resting pose.
     */
    private static final int MSG_TAP_TIMEOUT = 1;
    private static final int MSG_INIT = 2;

    /**
     * Both callbacks pass this layout first; onStateTransition also gets touchState and one of the
     * change constants, while onStateChanged gets only a change value from animateBackground.
     */
    public interface StateChangeListener {
        void onStateChanged(SwipeZoomLayout layout, int state);

        void onStateTransition(SwipeZoomLayout layout, int currState, int nextState);
    }

    /**
     * Scale bounds: pinch zoom clamps to both, and a swipe shrinks the content toward minScale as
     * it is dragged down.
     */
    protected final float minScale = 0.6f;
    protected final float maxScale = 3.6f;

    private ValueAnimator positionAnimator;
    private ValueAnimator colorAnimator;
    /**
     * Handed to each position transition's builder; the animating flag it sets makes handleTouch
     * drop every event until the animation ends or is cancelled.
     */
    private final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }
    };
    /**
     * Blends each ARGB channel linearly after passing the fraction through the accelerate
     * interpolator, so changes start slowly. Example: from 0x00ffffff to 0xffffffff at fraction
     * 0.5, the interpolator gives 0.25 and alpha becomes 63 while RGB stays 255.
     */
    private final TypeEvaluator<Integer> colorEvaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            fraction = interpolator.getInterpolation(fraction);
            int startColor = startValue;
            int endColor = endValue;
            return Color.argb((int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction),
                    (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction),
                    (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction),
                    (int) (Color.blue(startColor) + fraction * (Color.blue(endColor) - Color.blue(startColor))));
        }
    };
    /**
     * Declared after colorEvaluator, which works because the evaluator reads it only when evaluate
     * runs.
     */
    private final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Fraction of viewWidth that a change in finger distance must cover to move the scale by 1.0;
     * with a width of 1000 that is 300 px.
     */
    protected float pinchSensitivity = 0.3f;

    /**
     * Mirrors the last colour passed to setBackgroundColor; animateBackground starts from it and
     * does nothing when it already equals the target.
     */
    protected int backgroundColor = 0;
    private int touchState = stateIdle;
    private boolean sizeInitialized = false;

    /**
     * Ends of the background fade: opaque white while swiping, transparent white when idle.
     */
    protected int swipeBackgroundColor = 0xffffffff;
    protected int idleBackgroundColor = 0x00ffffff;

    /**
     * enabled gates handleTouch, dismissEnabled gates the swipe start in onScroll, and zoomEnabled
     * gates the pinch start on a second finger.
     */
    protected boolean enabled = true;
    protected boolean dismissEnabled = true;
    protected boolean zoomEnabled = true;

    /**
     * Decided on each ACTION_DOWN and kept for the whole gesture.
     */
    protected boolean touchInside = false;
    private boolean animating;

    /**
     * Every scale and translation in this class is applied to this wrapper; the background colour
     * and visibility belong to the layout itself.
     */
    protected ViewGroup contentView;

    protected int maxWidth;

    /**
     * Holds the layout only weakly, so a pending tap timeout does not keep a detached view alive.
     */
    private final Handler handler = new WeakHandler(this);

    /**
     * A value of 1 means the content sits at the swipe start pose and 0 means it has been dragged
     * a full view height down; onResume reads it to choose between returning and dismissing.
     */
    private float dragProgress;

    /**
     * Pinch baseline: the finger distance and midpoint of the first zoom move, all zeroed when
     * each new pinch starts.
     */
    private float pinchStartDistance;
    private float pinchCenterX;
    private float pinchCenterY;

    public SwipeZoomLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, creating contentView as the first child, full width and wrapping
     * its height.
     */
    public SwipeZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentView = new FrameLayout(context);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onDoubleTap() {

    }

    /**
     * Called with the current event first and the down event second (onScroll swaps them), so
     * offsets are measured from the finger-down point and offsetY is positive for a downward drag.
     * Example: with viewHeight 2000, a 500 px drag down gives dragProgress 0.75, while an upward
     * drag leaves it at 1.
     */
    private void applySwipeTransform(MotionEvent e1, MotionEvent e2) {
        if (contentView == null) {
            return;
        }
        ViewSnapshot init = ViewSnapshot.fromTag(contentView, R.id.anim_tag_open);
        ViewSnapshot inner = ViewSnapshot.fromTag(contentView, R.id.anim_tag_inner);
        if (init == null || inner == null) {
            return;
        }
        dragProgress = 1f;
        float offsetY = e1.getY() - e2.getY();
        float offsetX = e1.getX() - e2.getX();
        if (offsetY > 0) {
            dragProgress -= (offsetY / viewHeight);
        }
        if (dragProgress < 0) {
            dragProgress = 0;
        } else if (dragProgress > 1) {
            dragProgress = 1;
        }

        // At progress 1 the background is the swipe colour, and it fades toward the idle colour as
        // the content is dragged down.
        setBackgroundColor(colorEvaluator.evaluate(dragProgress, idleBackgroundColor, swipeBackgroundColor));

        // Scale runs linearly from the swipe start scale at progress 1 down to minScale at 0; for
        // example, a start scale of 1.0 at progress 0.75 gives 0.9.
        float newScale = (init.scaleX - minScale) * dragProgress + minScale;
        contentView.setScaleX(newScale);
        contentView.setScaleY(newScale);

        // The horizontal position blends from the resting pose toward the swipe start pose as
        // progress rises, then the finger's horizontal offset is added; vertically the content
        // simply follows the finger.
        float newTranslateX = inner.translationX + (init.translationX - inner.translationX) * dragProgress;

        contentView.setTranslationX(newTranslateX + offsetX);
        contentView.setTranslationY(init.translationY + offsetY);
    }

    /**
     * buildTransition receives only the snapshot's tag key, so the target pose must already be
     * stored under that key.
     */
    private void animateTo(View contentView, final ViewSnapshot snapshot) {
        if (contentView == null) {
            return;
        }

        // Cancelling a running animator also fires its onAnimationEnd, so an interrupted dismiss
        // still hides the layout and reports its transition.
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        positionAnimator = ViewSnapshot.buildTransition(contentView, snapshot.tagKey)
                .setAnimatorListener(animatorListener)
                .build();
        // When the builder yields null, nothing starts and no listener is called.
        if (positionAnimator != null) {
            // Only the dismiss target (anim_tag_end) reports changeClosed at start. On end it
            // hides the layout before any listener check and then reports changeOpening; any other
            // target reports changeHidden on end.
            positionAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                    if (snapshot.tagKey == R.id.anim_tag_end) {
                        if (stateListener == null) {
                            return;
                        }
                        stateListener.onStateTransition(SwipeZoomLayout.this, touchState, changeClosed);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (snapshot.tagKey == R.id.anim_tag_end) {
                        setVisibility(View.GONE);
                        if (stateListener == null) {
                            return;
                        }
                        stateListener.onStateTransition(SwipeZoomLayout.this, touchState, changeOpening);
                    } else {
                        if (stateListener == null) {
                            return;
                        }
                        stateListener.onStateTransition(SwipeZoomLayout.this, touchState, changeHidden);
                    }
                }
            });
            positionAnimator.start();
        }
    }

    /**
     * Compares raw screen coordinates with contentView's on-screen position plus its measured
     * size; points on the edges count as inside.
     */
    private boolean isTouchInside(int x, int y) {
        if (contentView == null) {
            return false;
        }
        boolean inWindow = false;

        int[] xy = new int[2];
        contentView.getLocationOnScreen(xy);
        final int left = xy[0];
        final int top = xy[1];
        final int right = left + contentView.getMeasuredWidth();
        final int bottom = top + contentView.getMeasuredHeight();

        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            inWindow = true;
        }
        return inWindow;
    }

    /**
     * Animates back to the resting pose saved under anim_tag_inner and fades the background to
     * idle; it does nothing until that pose exists.
     */
    private void animateToDefault() {

        if (contentView == null) {
            return;
        }
        ViewSnapshot end = ViewSnapshot.fromTag(contentView, R.id.anim_tag_inner);
        if (end == null)
            return;
        // The copy gets its own key, anim_tag_restore, and the setTag below must come before
        // animateTo, which looks up the target by that key.
        final ViewSnapshot start = ViewSnapshot.copy(end, R.id.anim_tag_restore)
                .setScaleX(end.scaleX)
                .setScaleY(end.scaleY)
                .setTranslationX(end.translationX)
                .setTranslationY(end.translationY);

        contentView.setTag(R.id.anim_tag_restore, start);


        animateTo(contentView, start);
        animateBackground(idleBackgroundColor, stateIdle);
    }

    /**
     * Fades the background over 200 ms from the current colour. If the colour already equals the
     * target, nothing runs and no onStateChanged is sent. Otherwise onStateChanged fires at the
     * start for changeClosed and at the end for changeHidden.
     */
    private void animateBackground(final int targetColor, final int newState) {
        if (targetColor == backgroundColor) {
            return;
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // Captured before the animation so every frame blends from a fixed start, even though each
        // frame updates backgroundColor.
        final int originColor = backgroundColor;

        colorAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                SwipeZoomLayout.this.setBackgroundColor(colorEvaluator.evaluate(val, originColor, targetColor));
            }
        });
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (stateListener == null) {
                    return;
                }
                if (newState == changeClosed) {
                    stateListener.onStateChanged(SwipeZoomLayout.this, newState);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stateListener == null) {
                    return;
                }
                if (newState == changeHidden) {
                    stateListener.onStateChanged(SwipeZoomLayout.this, newState);
                }
            }

        });
        colorAnimator.start();
    }


    /**
     * Zoom endings snap back to the resting pose and a swipe goes to onResume; a release in any
     * other state changes nothing.
     */
    private void onTouchRelease(MotionEvent e) {
        if (touchState == stateZoom
                || touchState == stateZoomEnd) {
            animateToDefault();
        } else if (touchState == stateSwipe) {
            onResume();
        }
    }

    /**
     * Settles a swipe or a drag check. Above 0.75 progress the content returns to the swipe start
     * pose; otherwise it animates to the dismiss target and reports changeHidden once the fade
     * ends. Example: with viewHeight 2000, a 400 px drag gives 0.8 and returns, while a 600 px
     * drag gives 0.7 and dismisses.
     */
    private void onResume() {
        if (contentView == null) {
            return;
        }
        int nextState = stateIdle;
        int endColor = idleBackgroundColor;
        if (dragProgress > 0.75f) {
            ViewSnapshot init = ViewSnapshot.fromTag(contentView, R.id.anim_tag_open);
            if (init != null) {
                animateTo(contentView, init);
            }
            nextState = stateIdle;
        } else {
            ViewSnapshot end = ViewSnapshot.fromTag(contentView, R.id.anim_tag_end);
            if (end != null) {
                // An invisible end pose is moved to the content's current translation, so the
                // transition does not carry it across the screen.
                if (end.alpha == 0) {
                    end.setTranslationX(contentView.getTranslationX())
                            .setTranslationY(contentView.getTranslationY());
                }
                animateTo(contentView, end);
            }
            nextState = changeHidden;
        }
        animateBackground(endColor, nextState);
    }

    /**
     * Needs both the resting pose and the pinch start pose, plus at least two pointers; only
     * pointers 0 and 1 are measured.
     */
    private void applyPinchZoom(MotionEvent e) {
        if (contentView == null) {
            return;
        }
        ViewSnapshot preInited = ViewSnapshot.fromTag(contentView, R.id.anim_tag_inner);
        ViewSnapshot startSnapshot = ViewSnapshot.fromTag(contentView, R.id.anim_tag_start);
        if (preInited == null || startSnapshot == null) {
            return;
        }
        if (e.getPointerCount() < 2) {
            return;
        }

        float x = e.getX(1) - e.getX(0);
        float y = e.getY(1) - e.getY(0);
        float distance = (float) Math.sqrt(x * x + y * y);

        // Zero means not yet measured. The value is reset when each new pinch starts in
        // handleTouch.
        if (pinchStartDistance == 0) {
            pinchStartDistance = distance;
        }

        // Bringing the fingers closer lowers the scale and spreading them raises it. Example:
        // viewWidth 1000 gives a 300 px divisor; spreading from 200 to 500 px gives an offset of
        // -1, so a start scale of 1.0 becomes 2.0, while pinching from 500 to 350 gives 0.5, which
        // is clamped up to 0.6.
        float distanceOffset = (pinchStartDistance - distance) / (viewWidth * pinchSensitivity);

        float scaleX = startSnapshot.scaleX - distanceOffset;
        if (scaleX < minScale) {
            scaleX = minScale;
        } else if (scaleX > maxScale) {
            scaleX = maxScale;
        }
        contentView.setScaleX(scaleX);

        float scaleY = startSnapshot.scaleY - distanceOffset;

        if (scaleY < minScale) {
            scaleY = minScale;
        } else if (scaleY > maxScale) {
            scaleY = maxScale;
        }
        contentView.setScaleY(scaleY);

        float centerX = (e.getX(1) + e.getX(0)) / 2;
        float centerY = (e.getY(1) + e.getY(0)) / 2;

        // Zero in both coordinates marks the midpoint as not yet recorded; after that, the content
        // follows how far the midpoint has moved from its first position.
        if (pinchCenterX == 0 && pinchCenterY == 0) {
            pinchCenterX = centerX;
            pinchCenterY = centerY;
        }

        float translationX = startSnapshot.translationX - (pinchCenterX - centerX);
        contentView.setTranslationX(translationX + 0);
        float translationY = startSnapshot.translationY - (pinchCenterY - centerY);
        contentView.setTranslationY(translationY);
    }

    /**
     * Stores the dismiss target under anim_tag_end, using the location's size and its left and top
     * as translation; video must be non-null, and onResume uses this pose when a swipe ends at or
     * below 0.75.
     */
    public void setStartLocation(LocationSize video) {
        final ViewSnapshot initial = ViewSnapshot.capture(contentView, R.id.anim_tag_end);
        initial.setWidth(video.width)
                .setHeight(video.height)
                .setTranslationX(video.left)
                .setTranslationY(video.top);
    }

    /**
     * Entry point for forwarded touches. It returns false when disabled, while animating, or for
     * gestures that began outside contentView; otherwise it returns the gesture detector's result.
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean handleTouch(MotionEvent event) {
        if (contentView == null || !enabled) {
            return false;
        }

        if (animating) {
            return false;
        }

        // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // Only a down event decides whether the gesture belongs here; later events of a
            // gesture that began outside are refused, and the detector never sees them.
            touchInside = isTouchInside((int) event.getRawX(), (int) event.getRawY());
        }

        if (!touchInside) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (zoomEnabled) {
                    // A further finger during an ongoing pinch keeps the first baseline and start
                    // snapshot.
                    if (touchState != stateZoom) {
                        pinchStartDistance = 0;
                        pinchCenterX = 0;
                        pinchCenterY = 0;
                        ViewSnapshot.capture(contentView, R.id.anim_tag_start);
                    }
                    touchState = stateZoom;

                    if (stateListener != null) {
                        stateListener.onStateTransition(SwipeZoomLayout.this, touchState, changeStarted);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting pointer is still counted in this event, hence the minus one: with
                // two fingers down, lifting one leaves 1 and ends the zoom. This runs even when
                // zoom is off.
                int activePointers = event.getPointerCount() - 1;
                if (activePointers < 2) {
                    touchState = stateZoomEnd;
                    onTouchRelease(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchRelease(event);
                break;
            default:
        }
        // The detector gets each accepted event after the switch above, so moves that follow a
        // second finger already see stateZoom.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Sets dismissEnabled, which gates the swipe start in onScroll, and returns this for chaining.
     */
    public SwipeZoomLayout setLocationEnterEnabled(boolean enabled) {
        this.dismissEnabled = enabled;
        return this;
    }

    /**
     * Sets zoomEnabled, which gates the pinch start, and returns this for chaining.
     */
    public SwipeZoomLayout setExtraModeEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
        return this;
    }

    /**
     * Saves the resting pose under anim_tag_inner with the content's current size and translation;
     * the swipe test, pinch, restore and updateDragState all read it. It runs from MSG_INIT and
     * can be called again to reset the pose.
     */
    public void saveCurrentLayout() {
        ViewSnapshot.capture(contentView, R.id.anim_tag_inner)
                .setWidth(contentView.getWidth())
                .setHeight(contentView.getHeight())
                .setTranslationX(contentView.getTranslationX())
                .setTranslationY(contentView.getTranslationY());
    }

    public boolean checkOpen() {
        return false;
    }

    /**
     * If the content is scaled above the resting pose on either axis, that pose becomes the swipe
     * start and progress 1 sends the content back to it. Otherwise, or when no resting pose
     * exists, progress 0 sends it to the dismiss target. Example: scale 1.5 over a resting 1.0
     * returns to rest, while scale 1.0 dismisses. Returns true whenever contentView exists.
     */
    public boolean updateDragState() {
        if (contentView == null) {
            return false;
        }
        final ViewSnapshot current = ViewSnapshot.capture(contentView, R.id.anim_tag_current);
        boolean shouldOpen = false;
        final ViewSnapshot endSnapshot = ViewSnapshot.fromTag(contentView, R.id.anim_tag_inner);

        if (endSnapshot == null || (current.scaleY <= endSnapshot.scaleY) && (current.scaleX <= endSnapshot.scaleX)) {
            shouldOpen = false;
        } else {
            shouldOpen = true;
            contentView.setTag(R.id.anim_tag_open, endSnapshot);
        }
        dragProgress = shouldOpen ? 1 : 0;

        onResume();
        return true;
    }

    /**
     * Returns true at once while an animation runs, without starting another; with no location it
     * returns false and nothing starts.
     */
    public boolean isAtLocation(LocationSize location) {
        // Not a pure check: when the layout is visible and idle, this starts a settle or dismiss
        // animation through updateDragState. Without a location there is nothing to return to.
        return location != null && (animating || contentView != null && getVisibility() == VISIBLE && updateDragState());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach also fires the animators' end callbacks, so a running dismiss still
        // hides the layout before the references are dropped.
        super.onDetachedFromWindow();
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        positionAnimator = null;
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        colorAnimator = null;
    }

    private final GestureDetector gestureDetector;
    private final float touchSlop;

    @Override
    public boolean onDown(MotionEvent e) {
        // Every new gesture starts in stateDown; returning false means the down event itself is
        // not reported as handled.
        touchState = stateDown;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // A swipe can start only from stateDown, once the finger has moved more than touchSlop
        // from the down point.
        if (touchState == stateDown) {

            float offsetX = e1 != null ? (e2.getX() - e1.getX()) : 0f;
            float offsetY = e1 != null ? (e2.getY() - e1.getY()) : 0f;


            if (Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop) {
                final ViewSnapshot current = ViewSnapshot.capture(contentView, R.id.anim_tag_current);
                final ViewSnapshot endSnapshot = ViewSnapshot.fromTag(contentView, R.id.anim_tag_inner);
                if (endSnapshot == null) {
                    return false;
                }

                // A swipe starts only for a mostly downward move. Horizontal travel must stay
                // under touchSlop and downward travel must exceed three times the horizontal.
                // translationY must be no higher than the resting pose's and at least
                // current.scaleY*height/2 - height/2; for a centre pivot, this keeps the top edge
                // at or below its unscaled place. Example: height 1000 at scale 1.2 needs
                // translationY of at least 100. Failing any test leaves stateDown, so later moves
                // can still start a swipe.
                if (Math.abs(offsetX) < touchSlop
                        && offsetY > Math.abs(offsetX) * 3
                        && current.scaleY * endSnapshot.height / 2 - endSnapshot.height / 2 <= contentView.getTranslationY()
                        && endSnapshot.translationY >= contentView.getTranslationY() && dismissEnabled) {
                    // The swipe start pose is captured only on entering the swipe.
                    if (touchState != stateSwipe) {
                        ViewSnapshot.capture(contentView, R.id.anim_tag_open);
                    }
                    touchState = stateSwipe;
                    // The background switches to the swipe colour only when a listener is set.
                    if (stateListener != null) {
                        setBackgroundColor(swipeBackgroundColor);
                        stateListener.onStateTransition(SwipeZoomLayout.this, touchState, changeStarted);
                    }
                    return true;
                }

            }
        }
        // Once zooming or swiping, every move goes to the matching transform; the swipe call
        // passes the current event first.
        if (touchState == stateZoom) {
            applyPinchZoom(e2);
            return true;
        }
        if (touchState == stateSwipe) {
            applySwipeTransform(e2, e1);
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * The first tap posts MSG_TAP_TIMEOUT for 350 ms. A second tap while it is pending cancels it
     * and takes the double-tap path; otherwise the timeout runs checkOpen.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (handler.hasMessages(MSG_TAP_TIMEOUT)) {
            handler.removeMessages(MSG_TAP_TIMEOUT);
            onDoubleTap();
            return true;
        } else {
            handler.sendEmptyMessageDelayed(MSG_TAP_TIMEOUT, 350);
            return false;
        }
    }

    /**
     * Static, so it holds no implicit reference to the layout; messages for a collected layout are
     * dropped, and an unknown code throws.
     */
    static class WeakHandler extends android.os.Handler {
        WeakReference<SwipeZoomLayout> ownerRef;

        WeakHandler(SwipeZoomLayout owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            SwipeZoomLayout owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    case MSG_TAP_TIMEOUT:
                        owner.checkOpen();
                        break;
                    case MSG_INIT:
                        owner.saveCurrentLayout();
                        break;
                    default:
                        throw new RuntimeException("Unknown message " + msg);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes scale finger travel in the swipe and pinch math.
        viewWidth = w;
        viewHeight = h;
        // MSG_INIT is sent once, after the first size; its handler records the laid-out pose as
        // the inner snapshot that swipe, pinch and restore start from.
        if (!sizeInitialized) {
            sizeInitialized = true;
            handler.sendEmptyMessage(MSG_INIT);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    private StateChangeListener stateListener;

    public void setOnStateChangedListener(StateChangeListener listener) {
        stateListener = listener;
    }

    public static final int stateIdle = 0;
    public static final int stateDown = 1;
    public static final int stateSwipe = 3;
    public static final int stateZoom = 4;
    public static final int stateZoomEnd = 5;

    /**
     * stateDragUp and stateZoomUp share the values 3 and 4 with stateSwipe and stateZoom, so they
     * compare equal to them.
     */
    public static final int stateDragUp = 3;
    public static final int stateZoomUp = 4;

    /**
     * Values passed as the change argument to the listener; 3 and 4 also equal stateSwipe and
     * stateZoom, so tell them apart by which argument they arrive in.
     */
    public static final int changeStarted = 1;
    public static final int changeOpening = 2;
    public static final int changeClosed = 3;
    public static final int changeHidden = 4;



}
