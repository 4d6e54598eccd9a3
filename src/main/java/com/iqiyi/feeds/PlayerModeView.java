/*
 * Hosts a video container (contentView) that moves between numbered display modes, with a cover
 * view drawn behind it. Modes live in a PlayQueue: immediate changes push or reset the queue, call
 * notifyForward, resize the container for the mode, then call notifyBackward. Animated changes
 * push first and let the inner TransitionAnimator read the current and previous modes, interpolate
 * top, height, width and left, and make the same notify calls from its start and end callbacks.
 * Mode sizes are: 1 from the PositionProvider, 3 a 16:9 strip, 2 full height, 4 rotated, 5 a
 * 160x90 dp floating box. The isExpanded and isFullscreen flags are shared by direct calls,
 * onLayout and animation callbacks.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.iqiyi.feeds.video.data.LocationSize;
import com.iqiyi.libraries.utils.SizeUtils;

import java.lang.reflect.Method;

public class PlayerModeView extends SwipeZoomLayout {

    /**
     * Provides target bounds (top, height) for a mode
     */
    public interface PositionProvider {
        /**
         * Must return at least two values, the top at index 0 and the height at index 1, because
         * both setContainerLayoutParamByMode and TransitionAnimator.prepare read bounds[0] and
         * bounds[1] without checking the length. It is only ever asked for mode 1.
         */
        int[] getModeBounds(byte modeTo);
    }

    public interface TransitionListener {
        void onTransitionUpdate(ValueAnimator animator);
        /**
         * isTransitionTo is true for the listener registered for the destination mode and false
         * for the one registered for the mode being left.
         */
        void onTransitionEnd(boolean isTransitionTo);
        void onTransitionStart(boolean isTransitionTo);
    }

    /**
     * True after reaching mode 2 or 4 through setWindowed, showFullscreen or an animation end. It
     * is cleared by revertMode (unless the target is 2 or 4), by a floating switch, and by
     * animation ends into other modes.
     */
    protected boolean isExpanded = false;
    /**
     * Set to true by setWindowed(false) and cleared whenever revertMode applies or animates a
     * node. It decides in attachToView and onLayout whether the expanded container is landscape.
     */
    public boolean isFullscreen = false;
    boolean layoutEnabled = true;
    boolean locked = false;
    protected boolean autoStart = false;
    /**
     * Height of the 16:9 strip used by mode 3. For a 1080 px wide screen: 1080 * 9 / 16 = 607.5,
     * which truncates to 607.
     */
    int smallModeHeight;
    CoverLayout coverView;
    int topInset;
    /**
     * Starts as screen height plus navigation bar. onLayout later replaces it with the larger of
     * right and bottom, so it tracks the long side of the laid-out view in either orientation.
     */
    int fullHeight;
    int screenWidth;
    /**
     * Real display height from getScreenHeight. Mode 4 uses it as the container width, because
     * that mode swaps the axes.
     */
    int screenHeight;

    /**
     * Location and size passed to the cover view
     */
    protected LocationSize locationSize;

    /**
     * Listens for transition events
     */
    protected TransitionListener transitionListener;

    /**
     * Provides bounds for mode 1
     */
    PositionProvider positionProvider;

    /**
     * Source of truth for the current, previous and next mode. Every mode change in this class
     * goes through it, and its notifyForward/notifyBackward pair brackets each applied layout.
     */
    PlayQueue modeController;

    TransitionAnimator transition;

    /**
     * Mode changed listener
     */
    com.iqiyi.feeds.StateChangeListener modeSwitchCallback;
    /**
     * Holds whatever params applyViewSize last read, so it always points to the most recently
     * resized view's params.
     */
    ViewGroup.LayoutParams cachedLayoutParams;
    String coverUrl;
    /**
     * Copy of the container's params taken when setMode leaves mode 5.
     * setContainerLayoutParamByMode(5) uses it once to restore that floating box, then clears it.
     */
    ViewGroup.MarginLayoutParams savedLayoutParams;
    int offsetX;
    /**
     * Lifts the floating mode-5 box above the bottom edge by this many pixels.
     */
    int offsetY;

    public PlayerModeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PlayerModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Screen sizes are read once here, so later rotation only reaches fullHeight (through
     * onLayout); screenWidth and screenHeight keep their construction-time values.
     */
    void init(Context context) {
        topInset = TransitionUtils.getStatusBarHeight(context);
        fullHeight = SystemScreenUtils.getScreenHeight() + SystemScreenUtils.getNavigationBarHeight(context);
        screenWidth = SystemScreenUtils.getScreenWidth();
        screenHeight = getScreenHeight(context);
        smallModeHeight = (int) (SystemScreenUtils.getScreenWidth() * 9f / 16);

        contentView.setClickable(false);

        // Turning off child clipping lets the container be drawn outside this view's bounds while
        // it is moved with setX/setY during transitions.
        setClipChildren(false);
        setClipToPadding(false);
        setFitsSystemWindows(false);

        modeController = new ListPlayQueue(this);
        // The queue starts in mode 1. withStartMode can reset it to another start mode afterwards.
        modeController.reset((byte) 1);

        transition = new TransitionAnimator();
    }

    /**
     * Called on every animation frame. It positions the container with setX/setY rather than
     * margins, and takes its size from the "width" and "height" holders that prepare installed.
     * The "alpha" holder is not applied here.
     */
    protected void applyAnimatedValues(View content, ValueAnimator animator) {
        int top = (Integer) animator.getAnimatedValue("top");
        int height = (Integer) animator.getAnimatedValue("height");
        int width = (Integer) animator.getAnimatedValue("width");
        content.setX((Integer) animator.getAnimatedValue("left"));
        content.setY(top);

        applyViewSize(content, width, height);
    }

    private void applyViewSize(View view, int width, int height) {
        cachedLayoutParams = view.getLayoutParams();
        // Only assigning new params when the size actually differs avoids a layout request on
        // frames where the animated size has not changed.
        if (cachedLayoutParams != null && (cachedLayoutParams.width != width || cachedLayoutParams.height != height)) {
            cachedLayoutParams.width = width;
            cachedLayoutParams.height = height;
            view.setLayoutParams(cachedLayoutParams);
        }
    }

    public void setPositionProvider(PositionProvider positionProvider) {
        this.positionProvider = positionProvider;
    }

    void showCover(String cover) {
        coverUrl = cover;
        if (coverView == null) {
            coverView = new CoverLayout(getContext());
            // Index 0 puts the cover first among the children, so it is drawn behind the video
            // container. It is created lazily and reused on later calls.
            addView(coverView, 0);
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            coverView.setLayoutParams(params);
        }
        coverView.setCover(cover);
        coverView.show(cover, autoStart, locationSize, null);
    }

    /**
     * Shows cover only
     * @param id - cover passed to the cover view
     * @param autoStart - flag passed to the cover view
     * @param locationSize - bounds for cover view at start
     * @param listener - listens for transition events
     */
    public void prepare(String id, boolean autoStart, LocationSize locationSize, TransitionListener listener) {
        this.locationSize = locationSize;
        this.transitionListener = listener;
        this.autoStart = autoStart;
        showCover(id);
        // The container stays hidden until attachToView or another show call makes it VISIBLE, so
        // only the cover is seen in between.
        contentView.setVisibility(GONE);
    }

    /**
     * Set mode for player
     * @param targetState - target mode
     * @return true for success, false if unchanged
     */
    public boolean setMode(byte targetState) {
        byte currentState = modeController.getCurrent();
        if (targetState == currentState)
            return false;
        // Leaving the floating mode snapshots its params (size and margins) so a later return to
        // mode 5 through revertMode restores the same box.
        if (currentState == 5) {
            MarginLayoutParams params2 = (MarginLayoutParams) contentView.getLayoutParams();
            savedLayoutParams = new FrameLayout.LayoutParams(params2);
        }
        if (targetState == 5) {
            // Mode 5 bypasses the push-then-layout sequence below; onDoubleTap does its own push
            // and sizing.
            return onDoubleTap();
        }
        /**
         * Push state to the queue.
         */
        modeController.push(targetState, false);

        /**
         * Force state to apply and fit the view to target layout.
         */
        modeController.notifyForward();

        /**
         * Set params to the container according to state
         */
        setContainerLayoutParamByMode(targetState);

        /**
         * Notify about finish transition
         */
        modeController.notifyBackward();
        return true;
    }

    public boolean attachToItem(ViewProvider holder, RecyclerView view) {
        if (holder != null && holder.getView() != null && view != null) {
            return attachToView(holder.getView(), view);
        } else
            return false;
    }

    /**
     * Places the container over clipHolder in coordinates relative to parent, by subtracting the
     * two window locations. Example: holder at window y 500 and parent at y 200 give targetTop
     * 300. If the cover view handles the bounds first, the container itself is left untouched.
     */
    public boolean attachToView(View clipHolder, RecyclerView parent) {
        if (clipHolder == null || parent == null) {
            return false;
        }

        int[] coords = new int[2];
        clipHolder.getLocationInWindow(coords);

        int[] parentLoc = new int[2];
        parent.getLocationInWindow(parentLoc);

        MarginLayoutParams params2 = (MarginLayoutParams) contentView.getLayoutParams();

        int targetTop = coords[1] - parentLoc[1];
        int targetLeft = coords[0] - parentLoc[0];
        int targetWidth = clipHolder.getWidth();
        int targetHeight = clipHolder.getHeight();
        boolean sizeIdentical = targetWidth == params2.width && params2.height == targetHeight;

        // Already in place at the right size: only visibility and cover bounds are refreshed, with
        // no layout change.
        if (targetLeft == contentView.getX() && targetTop == contentView.getY() && sizeIdentical) {
            if (contentView.getVisibility() != VISIBLE) {
                contentView.setVisibility(VISIBLE);
            }
            updateCoverBounds(targetTop, targetLeft, targetWidth, targetHeight);
            return true;
        }

        // A holder not yet measured reports 0. The fallback takes the screen width, and a height
        // of 9/16 of the container's current layout width, e.g. 1080 gives 607.
        if (targetWidth == 0 || targetHeight == 0) {
            targetWidth = SystemScreenUtils.getScreenWidth();
            targetHeight = (int) (9 * params2.width / 16f);
        }

        /*
         * When expanded, the container starts from the top.
         */
        if (isExpanded()) {
            if (isFullscreen) {
                targetTop = 0;
                targetHeight = screenWidth;
            } else {
                targetTop = 0;
                targetHeight = fullHeight;
            }
        }

        // When the cover view accepts the bounds (animateShowTo returns true), the method returns
        // early and the container keeps its old position and size.
        if(updateCoverBounds(targetTop, targetLeft, targetWidth, targetHeight)) {
            return true;
        }

        // Margins and X/Y are both set so the position holds whether later code reads the margins
        // (prepare reads topMargin) or the translation.
        params2.topMargin = targetTop;
        params2.leftMargin = targetLeft;
        contentView.setX(targetLeft);
        contentView.setY(targetTop);
        if (!sizeIdentical) {
            params2.width = targetWidth;
            params2.height = targetHeight;
            contentView.setLayoutParams(params2);
        }

        if (contentView.getVisibility() != VISIBLE) {
            contentView.setVisibility(VISIBLE);
        }
        return true;
    }

    public void handleStateChange(int state) {
        switch (state) {
            // Visibility values 0 and 8 call setWindowed(false), which sets the fullscreen flag
            // and mode 4.
            case View.GONE:
            case View.VISIBLE: {
                setWindowed(false);
                break;
            }
            // Any state other than 0, 1 and 8 falls through the switch and does nothing. State 1
            // only reverts when currently fullscreen.
            case 1: {
                if (isFullscreen) {
                    revertMode();
                }
                break;
            }
        }
    }

    /**
     * Folds the two expanded variants into one key, 6. Example: 2 and 4 return 6, while 1, 3 and 5
     * return unchanged. TransitionAnimator.prepare uses the same folding to look up listeners.
     */
    public static byte normalizeMode(byte mode) {
        if (mode == 2 || mode == 4)
            return (byte) 6;
        else
            return mode;
    }

    public boolean isSwitching() {
        return modeController.hasNext();
    }

    /**
     * Unlike attachToView, this sets only margins, not X/Y. Yet the early exit compares against
     * the current X/Y, so it depends on the two being kept equal.
     */
    public boolean setContainerBounds(int left, int top, int width, int height) {
        MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
        boolean sizeIdentical = width == params.width && params.height == height;

        if (left == contentView.getX() && top == contentView.getY() && sizeIdentical) {
            if (contentView.getVisibility() != VISIBLE) {
                contentView.setVisibility(VISIBLE);
            }
            return true;
        }

        params.topMargin = top;
        params.leftMargin = left;
        if (!sizeIdentical) {
            params.width = width;
            params.height = height;
            contentView.setLayoutParams(params);
        }

        contentView.setVisibility(VISIBLE);
        return true;
    }

    protected boolean updateCoverBounds(int top, int left, int width, int height) {
        // Both a created cover view and a stored locationSize are required; otherwise false is
        // returned and callers go on to move the container themselves.
        if (coverView != null && locationSize != null) {
            return coverView.animateShowTo(top, left, width, height);
        }
        return false;
    }

    public void animateBackground(int alpha, int startAlpha) {
        contentView.setX(alpha);
        contentView.setY(startAlpha);
    }


    /**
     * Removes the given mode from the mode queue.
     * @param mode
     */
    public void setModeDirect(byte mode) {
        modeController.remove(mode);
    }

    public boolean isCoverReady() {
        if (coverView != null) {
            return coverView.hide();
        }

        return false;
    }

    /**
     * Stores the cover location and passes it to the cover view.
     * @param coverLocation
     * @return false if there is no cover view.
     */
    public boolean setCoverLocation(LocationSize coverLocation) {
        // The location is stored even when no cover view exists, so a cover created later by
        // showCover picks it up.
        locationSize = coverLocation;
        if (coverView != null) {
            return coverView.hideAt(coverLocation);
        }

        return false;
    }

    /**
     * Passes the given bounds to the cover view
     * @param coverLocation - bounds for the cover
     * @return false if the bounds are null or there is no cover view
     */
    public boolean updateCoverSize(LocationSize coverLocation) {
        if (coverLocation == null)
            return false;

        if (coverView != null) {
            return coverView.showAt(coverLocation);
        }

        return false;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public PlayerModeView withStartMode(byte startMod) {
        // Start modes outside 0 to 4 fall back to 1. Example: 5 or -1 become 1, while 3 stays 3.
        // The floating mode therefore cannot be a start mode.
        if (startMod < 0 || startMod >= 5) {
            startMod = 1;
        }
        if (modeController != null) {
            modeController.reset(startMod);
        }
        return this;
    }

    /**
     * Set fullscreen flags.
     * @param windowed - true if normal mode required, false for fullscreen mode.
     */
    public void setWindowed(boolean windowed) {
        /**
         * Skip when already expanded in the requested state
         */

        if (isFullscreen ==  !windowed && isExpanded)
            return;

        // The flag is set before setMode, so listeners notified during the mode change already see
        // the new fullscreen state.
        isFullscreen = !windowed;

        setMode(windowed ? (byte) 2 : (byte) 4);

        // This second notify pair runs even when setMode returned false because the queue was
        // already in the target mode.
        modeController.notifyForward();
        modeController.notifyBackward();

        isExpanded = true;
    }

    public void setContainerClickable(boolean clickable) {
        contentView.setClickable(clickable);
    }

    public byte getLastMode() {
        return modeController.getNext();
    }

    /**
     * Get last applied mode state, normalized by normalizeMode
     * @return state
     */
    public byte getMode() {
        byte currentState = modeController.getCurrent();
        return normalizeMode(currentState);
    }

    /**
     * Get last applied mode state
     * @return state
     */
    public byte getOriginalMode() {
        return modeController.getCurrent();
    }

    /**
     * Get the start mode
     * @return state
     */
    public byte getStartMode() {
        return modeController.getState();
    }

    public ViewGroup getVideoContainer() {
        return contentView;
    }


    public void setLayoutEnabled(boolean enL) {
        layoutEnabled = enL;
    }


    /**
     * Switch mode to next one
     */
    public boolean revertMode() {
        // Refuses while an animation is running, so the queue is never advanced under a transition
        // that still reads its current and previous modes.
        if (isTransitionRunning())
            return false;
        QueueNode node = modeController.advance();
        if (node == null) {
            return false;
        }

        byte targetMode = node.getState();

        // Unpinned nodes are applied at once with the same layout-between-notifies order as
        // setMode. Pinned nodes are animated, and the end listener then sets isExpanded and
        // clickability.
        if (!node.isPinned()) {
            setContainerLayoutParamByMode(targetMode);
            modeController.notifyForward();
            if (targetMode != 2 && targetMode != 4) {
                isExpanded = false;
            }
            if (isFullscreen) {
                isFullscreen = false;
            }
            modeController.notifyBackward();
            return true;
        } else {
            return transition.startForward();
        }

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Resizes the expanded container to fill the new bounds only when the orientation
            // matches the flag: landscape (right >= bottom) for fullscreen, portrait otherwise.
            // This avoids stretching during a rotation that has not yet caught up.
            if (isExpanded && (isFullscreen && right >= bottom || !isFullscreen && bottom >= right)) {
                applyViewSize(contentView, right, bottom);
            }

            // Keeps the long side. Example: a 1080 x 2340 layout gives fullHeight 2340 in either
            // orientation.
            if (bottom >= right) {
                fullHeight = bottom;
            } else {
                fullHeight = right;
            }
        }
    }

    /**
     * Uses MATCH_PARENT instead of pixel sizes and resets the queue to mode 2 rather than pushing,
     * then runs the notify pair and marks the view expanded.
     */
    public boolean showFullscreen() {
        MarginLayoutParams params2 = (MarginLayoutParams) contentView.getLayoutParams();
        params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(params2);
        contentView.setVisibility(VISIBLE);
        contentView.setBackgroundColor(getResources().getColor(org.velreren.widget.R.color.black));
        modeController.reset((byte) 2);
        modeController.notifyForward();
        modeController.notifyBackward();
        isExpanded = true;
        return true;
    }

    public void hideContainer() {
        if (contentView != null && contentView.getVisibility() != GONE) {
            contentView.setVisibility(GONE);
        }
    }


    public void showContainer() {
        if (contentView != null && contentView.getVisibility() != VISIBLE) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Immediate (non-animated) sizing per mode. Mode 1 without a provider returns before
     * setLayoutParams, leaving the container unchanged. Mode 6 and unknown values fall through and
     * just reassign the current params.
     */
    void setContainerLayoutParamByMode(byte mod) {
        MarginLayoutParams params2 = (MarginLayoutParams) contentView.getLayoutParams();
        switch (mod) {
            case 1: {
                if (positionProvider == null)
                    return;
                int[] bounds = positionProvider.getModeBounds(mod);
                contentView.setY(bounds[0]);
                params2.height = bounds[1];
                params2.width = screenWidth;
                break;
            }
            case 3: {
                params2.height = smallModeHeight;
                params2.width = screenWidth;
                contentView.setY(0);
                break;
            }
            case 2: {
                params2.height = fullHeight;
                params2.width = screenWidth;
                contentView.setY(0);
                break;
            }
            case 4: {
                // Landscape mode swaps axes: the screen's short side becomes the height and its
                // real long side the width.
                params2.height = screenWidth;
                params2.width = screenHeight;
                contentView.setY(0);
                break;
            }
            case 5: {
                if (savedLayoutParams != null) {
                    // Reuses the snapshot from setMode only once. Without it, a 160x90 dp box is
                    // placed at the bottom-right corner, raised by offsetY.
                    params2 = savedLayoutParams;
                    savedLayoutParams = null;
                } else {
                    params2.height = SizeUtils.dp2px(90);
                    params2.width = SizeUtils.dp2px(160);
                    contentView.setY(getHeight() - params2.height - offsetY);
                    contentView.setX(getWidth() - params2.width);

                }
                break;
            }
        }
        contentView.setLayoutParams(params2);
    }

    /**
     * Enters floating mode with fresh FrameLayout params, so all margins are zero and position
     * comes only from X/Y. Example: in a 1080 x 2340 view at density 3, the box is 480 x 270, X =
     * 600, and Y = 2340 - 270 - offsetY.
     */
    private boolean onDoubleTap() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(160), SizeUtils.dp2px(90));
        contentView.setX(getWidth() - params.width);
        contentView.setY(getHeight() - params.height - offsetY);
        contentView.setLayoutParams(params);

        contentView.setVisibility(View.VISIBLE);

        modeController.push((byte) 5, false);
        modeController.notifyForward();

        modeController.notifyBackward();

        isExpanded = false;
        return true;
    }

    public void setCover(String coverUrl) {
        if (coverView != null) {
            coverView.setCover(coverUrl);
        }
    }

    /**
     * Prefers the real display height including system bars; any reflection failure or an API
     * level below 14 keeps the DisplayMetrics height.
     */
    public static int getScreenHeight(Context context){

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);
        int screenHeight=displayMetrics.heightPixels;
        // obtain the real (full-screen) display height via reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {// API levels 14 to 16
            try {
                Method mRealHeight = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mRealHeight.invoke(display);
            } catch (Exception e) {
                // keep the metrics height
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {// API level 17 and above
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenHeight = realSize.y;
            } catch (Exception e) {
                // keep the metrics height
            }
        }
        return screenHeight;
    }


    /**
     * Set callback for listening mode changes
     * @param modeSwitchCallback
     */
    public void setModeSwitchCallback(com.iqiyi.feeds.StateChangeListener modeSwitchCallback) {
        this.modeSwitchCallback = modeSwitchCallback;
        // notifyBackward is called right after registering the callback, outside of any mode
        // change.
        modeController.setListener(modeSwitchCallback);
        modeController.notifyBackward();
    }

    public boolean canSwitchMode() {
        QueueNode node = modeController.getCurrentNode();
        // No current node means nothing blocks a switch, so true is returned.
        return node == null ? true : node.isResumable();
    }

    public boolean isExpanded() {
        return isExpanded;
    }


    public boolean isTransitionRunning() {
        return transition != null && transition.isRunning();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Only modes 2, 3, or 1 with a provider can be animated, because prepare rejects the others.
     * The mode is pushed before starting, since prepare reads the new current and previous modes
     * from the queue.
     */
    public boolean switchMode(byte targetMode) {
        if (!isTransitionRunning() && targetMode != modeController.getCurrent()
                && (targetMode == 2 || targetMode == 3 || targetMode == 1 && positionProvider != null)) {
            modeController.push(targetMode, true);
            return transition.startReverse();
        }
        return false;
    }

    /**
     * Proceed transition and show expanded container
     */
    public void ensureExpanded() {
        if (isExpanded) {
            return;
        }
        // Animated, so isExpanded becomes true only when the end listener runs, not when this
        // returns.
        switchMode((byte) 2);
    }

    public boolean revertIfExpanded() {
        if (!isExpanded) {
            return false;
        }
        return revertMode();
    }

    /**
     * Sets size only, not position, and resets the queue to mode 3 with a single notifyBackward.
     * The returned bounds always report origin 0,0 with the strip's size.
     */
    public LocationSize showSmallMode() {
        MarginLayoutParams params2 = (MarginLayoutParams) contentView.getLayoutParams();
        params2.height = smallModeHeight;
        params2.width = screenWidth;
        contentView.setLayoutParams(params2);

        contentView.setVisibility(VISIBLE);

        contentView.setClickable(true);
        modeController.reset((byte) 3);
        modeController.notifyBackward();

        LocationSize size = new LocationSize();
        size.width = screenWidth;
        size.height = smallModeHeight;
        size.left = 0;
        size.top = 0;
        return size;
    }

    /**
     * Main class for transition from one mode to another
     */
    public class TransitionAnimator {
        int startTop;
        int startLeft;
        int endLeft = 0;
        int startHeight;
        int endHeight;
        int startWidth = screenWidth;
        int endWidth = screenWidth;
        int endTop;
        /**
         * Read only in createAnimator, so changing it after the animator exists has no effect on
         * its timing.
         */
        int duration = 300;
        ValueAnimator animator;
        float startAlpha = 0f;
        /**
         * The alpha range is interpolated as a holder, but applyAnimatedValues ignores it;
         * listeners can read it from the animator in onTransitionUpdate.
         */
        float endAlpha = 1f;

        /**
         * Store listeners by mode
         */
        SparseArray<TransitionListener> modeListeners = new SparseArray<>();

        TransitionListener fromListener;

        TransitionListener toListener;

        /**
         * When set, a new transition cannot start while one is running
         */
        boolean interruptible = true;

        /**
         * Only the end top, end height and duration are taken from the arguments; width stays at
         * screenWidth and left at 0 for both ends.
         */
        public TransitionAnimator(byte mode, int top, int height, int duration, TransitionListener listener) {
            endTop = top;
            endHeight = height;
            this.duration = duration;
            startWidth = screenWidth;
            endWidth = screenWidth;
            endLeft = 0;
            startLeft = 0;
        }

        public TransitionAnimator() {

        }

        public void putListener(byte targetMode, TransitionListener listener) {
            // SparseArray.append replaces an existing listener for the same key, so each mode
            // holds at most one listener.
            modeListeners.append(targetMode, listener);
        }

        void applyHolders(PropertyValuesHolder... values) {
            if (animator == null) {
                createAnimator();
            }

            // setValues replaces the previous holders, which lets one animator be reused for every
            // transition.
            animator.setValues(values);
        }

        public boolean prepare() {
            if (animator == null) {
                createAnimator();
            }
            byte targetMode = modeController.getCurrent();
            byte originalMode = modeController.getPrevious();
            // Listeners are chosen here, before the animation starts, and stay fixed for the whole
            // run even if the queue changes.
            fromListener = modeListeners.get(originalMode == 2 || originalMode == 4 ? 6 : originalMode);
            toListener = modeListeners.get(targetMode == 2 || targetMode == 4 ? 6 : targetMode);
            switch (targetMode) {
                case 1: {
                    if (positionProvider == null)
                        return false;
                    int[] bounds = positionProvider.getModeBounds((byte) 1);
                    endTop = bounds[0];
                    endHeight = bounds[1];
                    break;
                }
                case 3: {

                    endHeight = smallModeHeight;
                    endTop = 0;
                    break;
                }
                case 2: {
                    endHeight = fullHeight;
                    endTop = 0;
                    break;
                }
                // Modes 4, 5 and 6 cannot be animated; returning false makes
                // startForward/startReverse fail without starting anything.
                default: {
                    return false;
                }
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            // Coming from mode 2 the top is forced to 0, because that mode positions the container
            // with setY and not margins. Other modes start from topMargin.
            startTop = originalMode == 2 ? 0 : params.topMargin;
            startHeight = params.height;
            applyHolders(PropertyValuesHolder.ofInt("top", startTop, endTop),
                    PropertyValuesHolder.ofInt("height", startHeight, endHeight),
                    PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha),
                    PropertyValuesHolder.ofInt("width", startWidth, endWidth),
                    PropertyValuesHolder.ofInt("left", startLeft, endLeft));
            return true;
        }

        public boolean startReverse() {
            // prepare runs only after canStart passes, so a refused start never overwrites the
            // holders or listeners of a running animation.
            if (!canStart() || !prepare()) {
                return false;
            }
            // Clearing listeners first keeps only one end listener attached, so a forward run
            // never also fires the reverse callbacks.
            animator.removeAllListeners();
            animator.addListener(reverseEndListener);
            animator.start();
            return true;
        }

        public boolean startForward() {
            if (!canStart() || !prepare()) {
                return false;
            }
            animator.removeAllListeners();
            animator.addListener(endListener);
            animator.start();
            return true;
        }

        boolean canStart() {
            // With interruptible false, a start is allowed even while running, and
            // animator.start() restarts from the beginning.
            return !interruptible || !isRunning();
        }

        boolean isRunning() {
            return animator != null && animator.isRunning();
        }

        void createAnimator() {
            animator = new ValueAnimator();
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyAnimatedValues(contentView, animation);
                    if (fromListener != null) {
                        fromListener.onTransitionUpdate(animation);
                    }

                    if (toListener != null) {
                        toListener.onTransitionUpdate(animation);
                    }
                }
            });
        }

        AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                modeController.notifyBackward();
                byte targetMode = modeController.getCurrent();
                // The forward end updates the queue and flags before telling listeners, so their
                // onTransitionEnd sees the final isExpanded and clickability. Only mode 3 leaves
                // the container clickable.
                isExpanded = targetMode == 2 || targetMode == 4;
                if (targetMode == 3) {
                    contentView.setClickable(true);
                } else {
                    contentView.setClickable(false);
                }
                if (fromListener != null) {
                    fromListener.onTransitionEnd(false);
                }

                if (toListener != null) {
                    toListener.onTransitionEnd(true);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (fromListener != null) {
                    fromListener.onTransitionStart(false);
                }

                if (toListener != null) {
                    toListener.onTransitionStart(true);
                }

                // Listeners get onTransitionStart before the queue's notifyForward. The reverse
                // listener below uses the same start order.
                modeController.notifyForward();
            }
        };

        AnimatorListenerAdapter reverseEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The reverse end notifies listeners first and updates the queue and flags
                // afterwards, so listeners here still see the flags from before the transition.
                if (fromListener != null) {
                    fromListener.onTransitionEnd(false);
                }

                if (toListener != null) {
                    toListener.onTransitionEnd(true);
                }

                modeController.notifyBackward();
                byte targetMode = modeController.getCurrent();
                isExpanded = targetMode == 2 || targetMode == 4;
                if (targetMode == 3) {
                    contentView.setClickable(true);
                } else {
                    contentView.setClickable(false);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (fromListener != null) {
                    fromListener.onTransitionStart(false);
                }

                if (toListener != null) {
                    toListener.onTransitionStart(true);
                }

                modeController.notifyForward();
            }
        };

    }

    public TransitionAnimator createTransition(byte targetMode, int endTop, int endHeight, int duration, TransitionListener listener) {
        return new TransitionAnimator(targetMode, endTop, endHeight, duration, listener);
    }

    public TransitionAnimator createTransition(int duration, TransitionListener listener) {
        // Shortcut for an animation into the small mode: top 0 and height smallModeHeight.
        return createTransition((byte) 3, 0, smallModeHeight, duration, listener);
    }


    public void addModeListener(byte mode, TransitionListener listener) {
        transition.putListener(mode, listener);
    }

    public void isTouchInside(int offsetX, int offsetY) {
        // X moves with offsetX, while Y moves opposite to offsetY (subtracted).
        contentView.setX(contentView.getX() + offsetX);
        contentView.setY(contentView.getY() - offsetY);
    }
}
