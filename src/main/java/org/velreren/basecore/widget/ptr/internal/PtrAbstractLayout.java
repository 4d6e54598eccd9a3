/*
 * Implements a pull-to-refresh and pull-to-load container: a FrameLayout holding a header view, a
 * content view of type V and a footer view, which shifts the content by a signed pull offset kept
 * in pullState (positive when dragged down toward refresh, negative when dragged up toward load
 * more). Drag steps reach onPull either through onInterceptTouchEvent and onTouchEvent or, when
 * nested scrolling is enabled, through onNestedPreScroll. onPull clamps the offset and hands the
 * step to moveViews, which advances the status machine and notifies uiHandler. On release,
 * onRelease picks a target and ScrollRunnable animates there, feeding each frame back through
 * onPull. Callers end a cycle with the stopRefresh methods, which go through finishLoadOrRefresh.
 */
package org.velreren.basecore.widget.ptr.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build.VERSION_CODES;
import android.os.SystemClock;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.example.qyptrlayout.R;
import com.iqiyi.feeds.NoOpDebugLog;
import com.iqiyi.feeds.FloatUtil;
import com.iqiyi.feeds.ObserverRegistry;
import com.iqiyi.feeds.Observer;
import com.iqiyi.feeds.PtrIndicator;
import com.iqiyi.feeds.PtrHandler;
import com.iqiyi.feeds.PtrHandlerDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses decide through canPullDown and canPullUp whether a drag may start from the content's
 * edge; V fixes the type returned by getContentView.
 */
public abstract class PtrAbstractLayout<V extends View> extends FrameLayout implements NestedScrollingParent, Observer {
    private static final String TAG = "PtrAbstract";
    private final static int DEFAULT_SCROLL_DURATION = 500;

    /**
     * Declaration order matters because startRefresh, startLoadMore and the stop methods compare
     * ordinal(): in PTR_STATUS_REFRESHING (ordinal 2) startRefresh refuses, but startLoadMore
     * still proceeds because 2 is below PTR_STATUS_LOADING's 3.
     */
    public static enum PtrStatus {
        PTR_STATUS_INIT, //初始化状态
        PTR_STATUS_PREPARE, // 预处理状态
        PTR_STATUS_REFRESHING, //头部视图loading状态
        PTR_STATUS_LOADING, // 底部视图loading状态
        PTR_STATUS_COMPLETE,
        PTR_STATUS_NO_MORE_DATA
    }

    /**
     * Written by moveViews, onRelease, the start and finish methods, reset, the auto methods and
     * setEnableFooterFollow; read to pick every branch of the pull state machine.
     */
    public PtrStatus status = PtrStatus.PTR_STATUS_INIT;
    /**
     * Duration in milliseconds for settling scrolls started by scrollToTarget and scrollToTop.
     */
    private static final int SCROLL_DURATION = 500; //滚动时长
    /**
     * The single animator; each startScroll on it cancels whatever scroll was running.
     */
    private PtrAbstractLayout.ScrollRunnable scroller;
    /**
     * Set by autoRefresh and consumed by releaseIfPending when a scroll finishes, which then runs
     * onRelease as if the finger had lifted.
     */
    protected boolean pendingAutoRefresh = false;
    /**
     * Set by autoLoadMore and cleared again by reset and onDetachedFromWindow.
     */
    public boolean pendingAutoLoad = false;
    protected RefreshListener refreshListener;
    public V contentView; //内容视图
    public View loadView; //底部加载视图
    protected View refreshView; //头部刷新视图
    /**
     * Shared by the touch path, the nested-scroll path and ScrollRunnable; holds the current
     * offset, the last step and the direction flags every branch reads.
     */
    public PtrIndicator pullState; // 下拉状态
    protected boolean pullRefreshEnabled = true;
    public boolean autoLoadEnabled = false;
    public boolean pullLoadEnabled = true;
    /**
     * Returned by onInterceptTouchEvent, so once true the layout takes the gesture away from its
     * children.
     */
    protected boolean dragging = false;
    /**
     * Subtracted from the content's bottom in layoutChildren, making the laid-out content shorter
     * than its measured height.
     */
    protected int headerOffset = 0;
    protected PtrHandlerDispatcher uiHandler;
    /**
     * When true, onPull caps an upward pull at getLoadMoreOffset() + 1, and a touch down while
     * displaced does not stop a running scroll.
     */
    public boolean flyingLoadEnabled = false;
    /**
     * When true, PTR_STATUS_NO_MORE_DATA survives moveViews and onRelease instead of being reset.
     */
    protected boolean footerFollowEnabled = false;
    /**
     * Vertical velocity in pixels per second from the last ACTION_UP, capped at maxFlingVelocity;
     * zeroed on every down.
     */
    public int yVelocity;
    protected VelocityTracker velocityTracker;
    protected int minFlingVelocity;
    protected int maxFlingVelocity;
    protected boolean nestedScrollEnabled = false;
    /**
     * Scratch array reused for every dispatch to this layout's own nested-scrolling parent.
     */
    protected int[] scrollConsumed = new int[2];
    /**
     * Forwards nested scroll and fling events to this layout's own parent, so the layout acts as a
     * nested child as well as a parent.
     */
    protected NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    protected NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    /**
     * -1 means no pointer is tracked yet; set on each down and pointer-down.
     */
    private int activePointerId = -1;
    private StopRunnable stopRunnable = new StopRunnable();
    /**
     * Baseline y for the touch-slop test in onInterceptTouchEvent, moved to the current y once a
     * drag starts.
     */
    private float initialTouchY;
    private int touchSlop = 0;
    /**
     * Limits the synthetic ACTION_CANCEL to one per gesture; cleared on ACTION_UP and
     * ACTION_CANCEL.
     */
    private boolean cancelSent = false;
    /**
     * Only set by addFixedViewAt; dispatchTouchEvent offers every event to this view before the
     * normal children.
     */
    private View lastAddedView;
    /**
     * Laid out at the top-left padding with no pull offset, so these views stay put while the
     * content moves.
     */
    private List<View> fixedViews = new ArrayList<>();
    /**
     * When true, onInterceptTouchEvent claims any move while the content is away from its rest
     * offset.
     */
    private boolean checkRefreshingOnTouch = true;

    public PtrAbstractLayout(Context context) {
        this(context, null);
    }

    public PtrAbstractLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before loadAttributes, which only overwrites the three enable flags.
     */
    public PtrAbstractLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        loadAttributes(context, attrs, defStyle, 0);
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public PtrAbstractLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The defaults passed to getBoolean match the field initializers, so an absent attribute keeps
     * the same behaviour; recycle returns the TypedArray once the values are read.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PtrAbstractLayout, defStyleAttr, defStyleRes);

        if (arr != null) {
            pullLoadEnabled = arr.getBoolean(R.styleable.PtrAbstractLayout_load_enable, true);
            autoLoadEnabled = arr.getBoolean(R.styleable.PtrAbstractLayout_load_auto, false);
            pullRefreshEnabled = arr.getBoolean(R.styleable.PtrAbstractLayout_refresh_enable, true);
            arr.recycle();
        }
    }

    /**
     * Sends the content one synthetic ACTION_CANCEL at the event's position so it drops its own
     * handling of the gesture once the layout starts pulling; later calls in the same gesture do
     * nothing.
     */
    private void dispatchCancelEvent(MotionEvent event) {
        float x = event.getX();
        float offsetY = event.getY();
        if (!cancelSent) {
            event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, offsetY, 0);
            contentView.dispatchTouchEvent(event);
            cancelSent = true;
        }

    }

    /**
     * Horizontal space used counts both paddings and both margins; vertical space used counts both
     * paddings and only the top margin.
     */
    private void measureChildView(View child, int parentWidthSpec, int parentHeightSpec) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int childWidthSpec = getChildMeasureSpec(parentWidthSpec, this.getPaddingLeft() + this.getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        int childHeightSpec = getChildMeasureSpec(parentHeightSpec, this.getPaddingTop() + this.getPaddingBottom() + lp.topMargin, lp.height);
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Drives the status machine for one pull step, then shifts the views by that step. The offset
     * has already been stored in pullState by onPull, so checks such as isAtTop see the new
     * position. Example: in PTR_STATUS_INIT the first step that pullState reports as start-moving
     * switches to PTR_STATUS_PREPARE and calls onPrepare.
     */
    private void moveViews(int offset) {
        if (offset == 0) {
            return;
        }

        // Captured before any status change so onPositionChange receives the value from the start
        // of this step.
        boolean firstTouch = this.pullState.isFinished();

        switch (this.status) {
            case PTR_STATUS_COMPLETE:
                // reset only acts at the top, so COMPLETE persists while the content travels back
                // and ends on the step that reaches offset 0.
                this.reset();
                break;
            case PTR_STATUS_REFRESHING:
            case PTR_STATUS_LOADING:
                // Once the content is back at the top, the handlers are reset and the layout
                // returns to INIT without waiting for a stop call.
                if (this.pullState.isAtTop() && this.pullState.isFinished()) {
                    this.uiHandler.onReset();
                    this.status = PtrStatus.PTR_STATUS_INIT;
                }
                break;
            case PTR_STATUS_INIT:
                if (this.pullState.isStartMoving()) {
                    this.status = PtrStatus.PTR_STATUS_PREPARE;
                    this.uiHandler.onPrepare();
                }
                break;
            case PTR_STATUS_PREPARE:
                if (!this.pullState.isFinished()) {
                    // Only the step that crosses a threshold fires startRefresh or startLoadMore,
                    // and only in the matching direction with that feature enabled.
                    if (this.pullRefreshEnabled && this.pullState.isMovingDown() && this.pullState.isJustOverRefreshOffset()) {
                        this.startRefresh();
                    } else if (this.pullLoadEnabled && this.pullState.isMovingUp() && this.pullState.isJustOverLoadMoreOffset()) {
                        this.startLoadMore();
                    }
                }
                // Runs after every PREPARE step; it only takes effect at the top, so a drag
                // brought back to rest without crossing a threshold drops to INIT.
                this.reset();
                break;
            case PTR_STATUS_NO_MORE_DATA:
                if (!this.footerFollowEnabled) {
                    this.reset();
                }
                break;
            default:
                break;
        }

        // offsetTopAndBottom moves by the delta, which stays consistent with layoutChildren
        // because both follow pullState's current offset.
        if (this.contentView != null) {
            this.contentView.offsetTopAndBottom(offset);
        }

        // The footer follows only while moving up or returning from below, so a downward pull
        // leaves it in place.
        if (this.loadView != null && (this.pullState.isMovingUp() || this.pullState.isBackToTopFromBelow())) {
            this.loadView.offsetTopAndBottom(offset);
        }

        this.invalidate();

        this.uiHandler.onPositionChange(firstTouch, status);
    }

    /**
     * Places children in absolute positions from pullState's current offset. Example: padding and
     * top margin 0, offset 120, measured height 1000, headerOffset 50 gives content top 120 and
     * bottom 1070.
     */
    private void layoutChildren() {
        int offset = this.pullState.getCurrentOffset();
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int childTop;
        int childLeft;
        int childBottom;
        int childRight;
        MarginLayoutParams lp;
        // 用户自定义的刷新view
        if (this.refreshView != null) {
            lp = (MarginLayoutParams) this.refreshView.getLayoutParams();
            childLeft = paddingLeft + lp.leftMargin;
            childTop = paddingTop + lp.topMargin;
            childRight = childLeft + this.refreshView.getMeasuredWidth();
            childBottom = childTop + this.refreshView.getMeasuredHeight();
            this.refreshView.layout(childLeft, childTop, childRight, childBottom);
        }

        // 用户自定义的内容view
        if (this.contentView != null) {
            lp = (MarginLayoutParams) this.contentView.getLayoutParams();
            childLeft = paddingLeft + lp.leftMargin;
            childTop = paddingTop + lp.topMargin + offset;
            childRight = childLeft + this.contentView.getMeasuredWidth();
            childBottom = childTop + this.contentView.getMeasuredHeight() - headerOffset;
            this.contentView.layout(childLeft, childTop, childRight, childBottom);
        }
        // 用户自定义的加载view, 位于内容view下方
        if (this.loadView != null && this.contentView != null) {
            // The footer uses the content's layout params, not its own, for its left and top
            // margins.
            lp = (MarginLayoutParams) this.contentView.getLayoutParams();
            childLeft = paddingLeft + lp.leftMargin;
            // Read after the content has been laid out, so the footer sits directly under the
            // content's shifted bottom; moving this block above the content would use the previous
            // position.
            childTop = this.contentView.getBottom() + lp.topMargin;
            childRight = childLeft + this.loadView.getMeasuredWidth();
            childBottom = childTop + this.loadView.getMeasuredHeight();
            this.loadView.layout(childLeft, childTop, childRight, childBottom);
        }

        // user fixed views
        if (this.contentView != null) {
            // Fixed views are laid out only when a content view exists, and ignore the pull
            // offset.
            for (View view : this.fixedViews) {
                lp = (MarginLayoutParams) view.getLayoutParams();
                childLeft = paddingLeft + lp.leftMargin;
                childTop = paddingTop + lp.topMargin;
                childRight = childLeft + view.getMeasuredWidth();
                childBottom = childTop + view.getMeasuredHeight();
                view.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    /**
     * Returns true only when it starts a settling scroll to the refresh rest offset (positive) or
     * the load-more rest offset (negative); COMPLETE and INIT never settle here, and a false
     * result starts nothing.
     */
    private boolean scrollToTarget() {
        if (this.status != PtrStatus.PTR_STATUS_COMPLETE && this.status != PtrStatus.PTR_STATUS_INIT) {
            if (this.pullState.isOverRefreshOffset() && this.pullState.isMovingDown() && this.pullRefreshEnabled) {
                this.scroller.startScroll(this.pullState.getRefreshOffset(), SCROLL_DURATION);
                return true;
            } else if (this.pullState.isOverLoadMoreOffset() && this.pullState.isMovingUp() && this.pullLoadEnabled) {
                this.scroller.startScroll(-this.pullState.getLoadMoreOffset(), SCROLL_DURATION);
                return true;
            }
        }
        return false;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Chooses where the content settles when the finger lifts, or when releaseIfPending ends an
     * automatic scroll.
     */
    protected void onRelease() {
        switch (this.status) {
            case PTR_STATUS_LOADING:
            case PTR_STATUS_REFRESHING:
                // If the content is not past the rest offset in the active direction,
                // scrollToTarget starts nothing and the content stays where it was released.
                this.scrollToTarget();
                break;
            case PTR_STATUS_NO_MORE_DATA:
                if (!footerFollowEnabled) {
                    this.scrollToTop(true);
                    break;
                }
                // With footer follow on, only a downward release that just crossed the refresh
                // offset leaves NO_MORE_DATA; the handlers hear onNoMoreData and the layout
                // settles as in PREPARE.
                if (!this.pullState.isFinished() && this.pullRefreshEnabled && this.pullState.isMovingDown() && this.pullState.isJustOverRefreshOffset()) {
                    this.uiHandler.onNoMoreData();
                    this.status = PtrStatus.PTR_STATUS_PREPARE;
                    this.scrollToTarget();
                    break;
                }
                // Any other release in this state leaves the content exactly where it is.
                return;
            case PTR_STATUS_PREPARE:
                // A PREPARE release that reached no threshold animates back to 0 over the full
                // duration.
                if (!this.scrollToTarget()) {
                    this.scrollToTop(false);
                }
                break;
            default:
                // INIT and COMPLETE go back to 0, which is near-instant when moving up with loads
                // enabled.
                this.scrollToTop(true);
        }
    }

    /**
     * Turns a pull step into an absolute target, clamps it, and moves the views by the clamped
     * difference. Example: current offset 100 and a step of -150 give -50; if pullState reports
     * moving down, the target becomes 0, so the applied step is -100 and the content stops at rest
     * instead of crossing into the load-more side.
     */
    protected void onPull(float offset) {
        if (FloatUtil.isEqual(offset, 0.0F)) {
            return;
        }

        offset += this.pullState.getCurrentOffset();

        if ((this.pullState.isMovingUp() && offset > 0.0F || this.pullState.isMovingDown() && offset < 0.0F)) {
            offset = 0.0F;
        }

        // Both directions share one limit from getMaxPullOffset.
        float max = this.getMaxPullOffset();
        float loadTop = this.pullState.getLoadMoreOffset() + 1;

        if (offset > 0.0F && offset > max) {
            offset = max;
        } else if (offset < 0.0F && -offset > max) {
            offset = -max;
        }

        // Example with getLoadMoreOffset() 80 and flying load on: a target of -200 becomes -81.
        if (offset < 0.0F && flyingLoadEnabled && -offset >= loadTop) {
            offset = -loadTop;
        }

        // Must be computed before updateCurrentOffset, since it is taken against the old offset.
        float offsetToMove = offset - this.pullState.getCurrentOffset();
        // The float target is truncated to int here, so fractional steps are dropped rather than
        // accumulated.
        this.pullState.updateCurrentOffset((int) offset);
        this.pullState.setLastOffset((int) offsetToMove);
        this.moveViews((int) offsetToMove);
    }

    /**
     * Relayout is needed because headerOffset only takes effect in layoutChildren.
     */
    public void setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
        this.requestLayout();
    }

    /**
     * The offset is absolute, not relative; a call whose target equals the current offset starts
     * nothing.
     */
    public void scrollToOffset(int offset, int duration) {
        this.scroller.startScroll(offset, duration);
    }

    /**
     * The indicator must exist before the dispatcher is attached to it and before ScrollRunnable
     * reads it.
     */
    protected void init(Context context) {
        this.pullState = new PtrIndicator();
        this.uiHandler = new PtrHandlerDispatcher();
        this.uiHandler.attach(this, this.pullState);
        this.scroller = new PtrAbstractLayout.ScrollRunnable(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.velocityTracker = VelocityTracker.obtain();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void removeFixedView(View fixedView) {
        this.fixedViews.remove(fixedView);
        // Clearing the reference stops dispatchTouchEvent from offering events to a view that is
        // no longer a child.
        if (this.lastAddedView == fixedView) {
            this.lastAddedView = null;
        }
        this.removeView(fixedView);
    }

    /**
     * The view also becomes lastAddedView and gets the first look at every touch event;
     * addFixedView does not change that target.
     */
    public void addFixedViewAt(View view, int index, LayoutParams p) {
        this.fixedViews.add(view);
        this.lastAddedView = view;
        this.addView(view, index, p);
    }

    public void addFixedView(View view, LayoutParams p) {
        this.fixedViews.add(view);
        this.addView(view, p);
    }

    /**
     * Handlers that are ObserverRegistry instances also get this layout registered as their
     * observer; removePtrUIHandler undoes both steps.
     */
    public void addPtrUIHandler(PtrHandler handler) {
        if (this.uiHandler != null) {
            this.uiHandler.addHandler(handler);
            if (handler instanceof ObserverRegistry) {
                ((ObserverRegistry) handler).addObserver(this);
            }
        }

    }

    public final void stopRefresh(String msg) {
        this.stopRefreshImmediately(msg, false);
    }

    public final void stopRefreshDelayed(String msg, int delayTime) {
        this.stopRefreshDelayedInternal(msg, delayTime, false);
    }

    /**
     * Acts only while busy (ordinal at or past REFRESHING) or while the content is off the top.
     * Handlers hear onComplete at once with the delay, and stopRefreshImmediately runs after it.
     * The one StopRunnable is reused, so a second call before the first fires replaces the token
     * and flag that both posts will use.
     */
    public final void stopRefreshDelayedInternal(String msg, int delayTime, boolean ignoreLoadMore) {
        if (this.status.ordinal() >= PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING.ordinal() || !this.pullState.isAtTop()) {
            NoOpDebugLog.d(TAG, new Object[]{"stop delay ", delayTime, "ms in ", this.status.name()});
            if (stopRunnable == null) {
                stopRunnable = new StopRunnable();
            }
            stopRunnable.token = msg;
            stopRunnable.immediate = ignoreLoadMore;
            uiHandler.onComplete(msg, delayTime);
            postDelayed(stopRunnable, delayTime);
        }
    }

    /**
     * The flag is passed to finishLoadOrRefresh and ends up as scrollToTop's fromLoadMore
     * argument.
     */
    public final void stopRefreshImmediately(String msg, boolean immediate) {
        if (this.status.ordinal() >= PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING.ordinal() || !this.pullState.isAtTop()) {
            NoOpDebugLog.d(TAG, new Object[]{"stop immediately in ", this.status.name()});
            uiHandler.onComplete(msg, 0);
            this.finishLoadOrRefresh(immediate);
        }
    }

    /**
     * Moving up with loads enabled and fromLoadMore set, the return takes 1 ms, so the footer
     * snaps back; otherwise it animates over SCROLL_DURATION.
     */
    protected void scrollToTop(boolean fromLoadMore) {
        if (this.pullState.isMovingUp() && this.pullLoadEnabled && fromLoadMore) {
            this.scroller.startScroll(0, 1);
        } else {
            this.scroller.startScroll(0, SCROLL_DURATION);
        }
    }

    /**
     * Handlers are told first, then the listener, so the header is already in its refreshing state
     * when onRefresh runs.
     */
    protected void startRefresh() {
        if (this.status.ordinal() >= PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING.ordinal()) {
            NoOpDebugLog.log(TAG, "refresh failed because loading");
        } else {
            this.status = PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING;
            this.uiHandler.onBeginRefresh();
            if (this.refreshListener != null) {
                this.refreshListener.onRefresh();
            }

        }
    }

    public void removePtrUIHandler(PtrHandler handler) {
        if (this.uiHandler != null) {
            this.uiHandler.removeHandler(handler);
            if (handler instanceof ObserverRegistry) {
                ((ObserverRegistry) handler).removeObserver(this);
            }
        }

    }

    /**
     * Does nothing unless loading, refreshing or in NO_MORE_DATA; NO_MORE_DATA is kept, the others
     * become COMPLETE. If a scroll back starts, reset here finds the content off the top and does
     * nothing, and moveViews resets the layout on the step that reaches 0.
     */
    protected void finishLoadOrRefresh(boolean ignoreLoadMore) {
        if (this.status == PtrAbstractLayout.PtrStatus.PTR_STATUS_LOADING
                || this.status == PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING
                || this.status == PtrAbstractLayout.PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            if (this.status != PtrAbstractLayout.PtrStatus.PTR_STATUS_NO_MORE_DATA) {
                this.status = PtrAbstractLayout.PtrStatus.PTR_STATUS_COMPLETE;
            }

            if (!this.pullState.isAtTop() && (flyingLoadEnabled || !this.pullState.isFinished())) {
                this.scrollToTop(ignoreLoadMore);
            }

            this.reset();
        }
    }

    /**
     * Handlers hear onBeginRefresh here too; only the listener call differs from startRefresh.
     */
    protected void startLoadMore() {
        if (this.status.ordinal() >= PtrAbstractLayout.PtrStatus.PTR_STATUS_LOADING.ordinal()) {
            NoOpDebugLog.log(TAG, "load more failed because loading");
        } else {
            this.status = PtrAbstractLayout.PtrStatus.PTR_STATUS_LOADING;
            this.uiHandler.onBeginRefresh();
            if (this.refreshListener != null) {
                this.refreshListener.onLoadMore();
            }

        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, so generateLayoutParams converts any other params
        // at addView time.
        return p != null && p instanceof LayoutParams;
    }

    /**
     * Does nothing while the content is off its rest offset, so callers can invoke it on every
     * step.
     */
    protected void reset() {
        if (this.pullState.isAtTop()) {
            this.uiHandler.onReset();
            this.status = PtrStatus.PTR_STATUS_INIT;
            this.pendingAutoLoad = false;
            this.dragging = false;
        }
    }

    /**
     * Runs before interception for every event, keeping velocity, the pullState finished flag and
     * release handling up to date whichever path handles the move.
     */
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int ptrIdx = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = e.getPointerId(ptrIdx);
                // Set on each down and cleared on up or cancel; moveViews and onRelease read it
                // through isFinished.
                pullState.setFinished();
                // With flying load on and the content displaced, a new touch leaves the running
                // scroll alone.
                if (!flyingLoadEnabled || pullState.isAtTop()) {
                    scroller.stopScrolling();
                }
                yVelocity = 0;
                velocityTracker.addMovement(e);
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(e);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (action == MotionEvent.ACTION_UP) {
                    velocityTracker.addMovement(e);
                    // 1000 makes getYVelocity report pixels per second.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    yVelocity = (int) velocityTracker.getYVelocity();
                } else {
                    velocityTracker.clear();
                }
                cancelSent = false;
                dragging = false;
                pullState.clearFinished();
                // A tap that never moved the content does not trigger onRelease.
                if (pullState.hasMoved()) {
                    onRelease();
                }
                break;
        }

        // ACTION_DOWN always also reaches the normal children so they see the start of the
        // gesture; later events consumed by lastAddedView stop there.
        if (lastAddedView != null && lastAddedView.dispatchTouchEvent(e) && e.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.dispatchTouchEvent(e);
        }
    }

    /**
     * Called when a scroll finishes; turns the end of an autoRefresh animation into a release,
     * then clears the flag so it fires once.
     */
    protected void releaseIfPending() {
        if (this.pullState.hasMoved() && this.pendingAutoRefresh) {
            this.onRelease();
            this.pendingAutoRefresh = false;
        }
    }

    public final void stopRefreshDefault() {
        this.stopRefresh("");
    }

    /**
     * Only starts from INIT. The 200 ms animation toward the refresh offset passes through
     * moveViews, whose PREPARE branch is where startRefresh can fire on crossing the threshold;
     * when the scroll finishes, releaseIfPending runs onRelease.
     */
    public void autoRefresh() {
        NoOpDebugLog.log(TAG, new Object[]{"call doAutoRefresh status: ", status.name()});
        if (status == PtrStatus.PTR_STATUS_INIT) {
            status = PtrStatus.PTR_STATUS_PREPARE;
            pendingAutoRefresh = true;
            pullState.reset();
            uiHandler.onPrepare();
            scroller.startScroll(pullState.getRefreshOffset(), 200);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public V getContentView() {
        return contentView;
    }

    public View getLoadView() {
        return loadView;
    }

    /**
     * The limit is the view height, raised to at least one pixel past both rest offsets. Example:
     * height 0 before layout, load-more offset 80 and refresh offset 150 give 81, then 151.
     */
    protected float getMaxPullOffset() {
        float height = (float) this.getHeight();
        if (height < this.pullState.getLoadMoreOffset() + 1) {
            height = this.pullState.getLoadMoreOffset() + 1;
        }
        return height < this.pullState.getRefreshOffset() + 1 ? this.pullState.getRefreshOffset() + 1 : height;
    }

    @Override
    public int getNestedScrollAxes() {
        return this.parentHelper.getNestedScrollAxes();
    }

    public View getRefreshHeader() {
        return this.refreshView;
    }

    public PtrAbstractLayout.PtrStatus getStatus() {
        return this.status;
    }

    /**
     * Same as autoRefresh but toward the negative load-more offset; pendingAutoLoad is not read by
     * releaseIfPending.
     */
    public void autoLoadMore() {
        if (this.status == PtrStatus.PTR_STATUS_INIT) {
            this.status = PtrStatus.PTR_STATUS_PREPARE;
            this.pendingAutoLoad = true;
            this.pullState.reset();
            this.uiHandler.onPrepare();
            this.scroller.startScroll(-this.pullState.getLoadMoreOffset(), 200);
        }

    }

    public void cancelScroll() {
        this.scroller.stopScrolling();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Consulted when the finger moves down (or dy is negative) to decide whether a refresh-side
     * pull may start.
     */
    protected abstract boolean canPullDown();

    /**
     * Consulted when the finger moves up (or dy is positive) to decide whether a load-side pull
     * may start.
     */
    protected abstract boolean canPullUp();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relayout puts the children back at positions derived from pullState.
        this.requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation without running releaseIfPending, drops any pending delayed stop,
        // and returns every flag and the indicator to their starting state.
        super.onDetachedFromWindow();

        if (this.scroller != null) {
            this.scroller.forceStopScroll();
        }

        if (stopRunnable != null) {
            this.removeCallbacks(stopRunnable);
        }

        this.pendingAutoRefresh = false;
        this.pendingAutoLoad = false;
        this.dragging = false;
        this.initialTouchY = 0.0F;
        this.cancelSent = false;
        this.uiHandler.onReset();
        this.status = PtrStatus.PTR_STATUS_INIT;
        this.pullState.reset();
    }

    /**
     * In nested mode the default interception applies and pulls come through onNestedPreScroll
     * instead.
     */
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int ptrIdx = e.getActionIndex();
        if (this.nestedScrollEnabled) {
            return super.onInterceptTouchEvent(e);
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    activePointerId = e.getPointerId(ptrIdx);
                    // The baseline is only recorded when at least one pull direction is possible.
                    if (canPullUp() || canPullDown()) {
                        initialTouchY = e.getY(ptrIdx);
                        dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerId = e.findPointerIndex(activePointerId);
                    if (pointerId < e.getPointerCount() && pointerId >= 0) {
                        // With checkRefreshingOnTouch on, a displaced content view means the
                        // layout takes every move so the drag continues the current pull.
                        if (this.checkRefreshingOnTouch && !this.pullState.isAtTop()) {
                            return true;
                        }
                        float deltaY;
                        // upDir is true when the finger has moved down by more than touchSlop and
                        // canPullDown allows it. Example with touchSlop 8: baseline 300 and y 310
                        // give deltaY 10, which passes.
                        boolean upDir = (deltaY = e.getY(pointerId) - this.initialTouchY) > (float) this.touchSlop && this.canPullDown();
                        // downDir is the mirror case: the finger moved up by more than touchSlop
                        // and canPullUp allows it.
                        boolean downDir = deltaY < -((float) this.touchSlop) && this.canPullUp();
                        boolean movable = this.pullState.isAtTop() && (upDir || downDir);
                        if (movable) {
                            // Re-basing here keeps the slop distance from becoming part of the
                            // pull.
                            this.initialTouchY = e.getY(pointerId);
                            this.dragging = true;
                            ViewParent parent = this.getParent();
                            if (parent != null) {
                                // Keeps ancestors from taking the gesture once the pull has
                                // started.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    break;
                default:
                    // Up, cancel and pointer-up keep whatever dragging state is current.
                    return this.dragging;
            }

            return this.dragging;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.layoutChildren();
        // Recomputed on each layout because it depends on the height just assigned.
        this.pullState.setHeaderHeight(this.getMaxPullOffset());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures every child, including fixed views; the three managed views are
        // then measured again with their own rules.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.refreshView != null) {
            this.measureChildWithMargins(this.refreshView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

        if (this.contentView != null) {
            this.measureChildView(this.contentView, widthMeasureSpec, heightMeasureSpec);
        }

        if (this.loadView != null) {
            // The footer is measured without its margins.
            this.measureChild(this.loadView, widthMeasureSpec, heightMeasureSpec);
        }

    }

    // begin implements NestedScrollingParent
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings pass straight through to this layout's own parent.
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // While the content is displaced the pre-fling is claimed, so the child does not fling
        // during a pull.
        return this.pullState.isAtTop() ? this.childHelper.dispatchNestedPreFling(velocityX, velocityY) : true;
    }

    /**
     * target代表继承NestedScrollingChild的view
     *
     * @param dx         新位移相对于上一次的越变量(X方向)
     * @param dy         新位移相对于上一次的越变量(Y方向)
     * @param consumed   目前已使用的滑动长度
     */
    //PS: 子控件先响应解析滑动事件，然后传递给父控件，子控件根据消费结果是否执行自己的行为
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy is positive when the content is being scrolled toward its end (finger moving up). A
        // pull starts only from the top in an allowed direction, or continues while moving back
        // toward it.
        boolean canDragDown = dy < 0 && this.canPullDown();
        boolean canDragUp = dy > 0 && this.canPullUp();
        boolean startFromTop = this.pullState.isAtTop() && (canDragDown || canDragUp);
        boolean pullingDown = dy < 0 && (this.canPullDown() || this.pullState.isMovingUp());
        boolean pullingUp = dy > 0 && (this.canPullUp() || this.pullState.isMovingDown());
        // && binds tighter than ||, so the COMPLETE check only blocks pullingUp.
        boolean keepPulling = pullingDown || pullingUp && this.status != PtrStatus.PTR_STATUS_COMPLETE;
        if (startFromTop || keepPulling) {
            this.dragging = true;
            // Example: dy -30 and a speed ratio of 2 give (int)(-15.0) = -15, negated to a pull
            // step of 15 toward refresh.
            float pullOffset = -((float) ((int) ((float) dy / this.pullState.getSpeedRatio())));
            this.onPull(pullOffset);
            // The whole dy is reported consumed even though the content moved only dy divided by
            // the ratio, so the child does not scroll as well.
            consumed[1] = dy;
        } else {
            consumed[1] = 0;
        }

        this.scrollConsumed[0] = 0;
        this.scrollConsumed[1] = 0;
        // Only what remains after this layout's own consumption goes up to the outer parent;
        // during a pull that leaves 0 in y.
        this.childHelper.dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], consumed, this.scrollConsumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        this.scrollConsumed[0] = 0;
        this.scrollConsumed[1] = 0;
        this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, this.scrollConsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        this.parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // Only the vertical axis (value 2) is passed on to this layout's own parent.
        this.childHelper.startNestedScroll(nestedScrollAxes & 2);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only when nested mode is on, the view is enabled and the scroll includes the
        // vertical axis.
        return this.nestedScrollEnabled && (this.isEnabled() && (nestedScrollAxes & 2) != 0);
    }

    @Override
    public void onStopNestedScroll(View child) {
        this.parentHelper.onStopNestedScroll(child);
        this.childHelper.stopNestedScroll();
    }

    //end implements NestedScrollingParent

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without a content view no touch is handled; in nested mode every event is claimed here
        // and pulls come through onNestedPreScroll.
        if (this.contentView == null) {
            return false;
        } else if (this.nestedScrollEnabled) {
            return true;
        } else {
            int action = e.getActionMasked();
            int ptrIdx = e.getActionIndex();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming the down makes this view receive the rest of the gesture when no
                    // child takes it.
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Switching to the new pointer and re-basing the start offset keeps the jump
                    // between fingers from counting as a pull step.
                    this.activePointerId = e.getPointerId(ptrIdx);
                    int index = e.findPointerIndex(this.activePointerId);
                    if (index < e.getPointerCount() && index >= 0) {
                        this.pullState.resetStartOffset();
                        this.pullState.setStartOffset((int) e.getY(index));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The start offset is cleared only when the last pointer lifts.
                    if (e.getPointerCount() == 1) {
                        this.pullState.resetStartOffset();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerId = e.findPointerIndex(this.activePointerId);
                    if (pointerId < e.getPointerCount() && pointerId >= 0) {
                        // pullState turns the pointer's y into the step read back by
                        // getLastOffset, which is positive when the finger moved down.
                        this.pullState.setStartOffset((int) e.getY(pointerId));
                        this.pullState.moveOffset((int) e.getY(pointerId));
                        float deltaY = this.pullState.getLastOffset();
                        boolean movingDown = deltaY > 0.0F;
                        boolean canUp = this.canPullDown() || this.pullState.isMovingUp();
                        boolean canDown = this.canPullUp() || this.pullState.isMovingDown();
                        // Parsed as (movingDown && canUp) || (!movingDown && canDown && not
                        // COMPLETE); a step may also reverse an existing pull even when the
                        // subclass no longer allows pulling from the edge.
                        if (movingDown && canUp || !movingDown && canDown && this.status != PtrStatus.PTR_STATUS_COMPLETE) {
                            // The content gets its cancel before the first applied step, so it
                            // never handles a move the layout also applies.
                            this.dispatchCancelEvent(e);
                            this.onPull(deltaY);
                            return true;
                        }
                    }
            }

            // Returning false lets a move that is not a pull go unhandled here.
            return false;
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * A different previous content view is removed before the new one is added.
     */
    protected void setContentView(V view) {
        if (this.contentView != null && view != null && this.contentView != view) {
            this.removeView(this.contentView);
        }

        this.contentView = view;
        this.addView(view);
    }

    public void setEnableAutoLoad(boolean autoLoad) {
        this.autoLoadEnabled = autoLoad;
    }

    public void setEnableFooterFollow(boolean footerFollow) {
        // Enabling puts the layout straight into NO_MORE_DATA; disabling leaves the status
        // unchanged.
        footerFollowEnabled = footerFollow;
        if (footerFollowEnabled) {
            status = PtrStatus.PTR_STATUS_NO_MORE_DATA;
        }
    }

    public void setEnableNestedScroll(boolean enable) {
        this.nestedScrollEnabled = enable;
    }

    public void setFlyingLoadEnable(boolean canFly) {
        this.flyingLoadEnabled = canFly;
    }

    /**
     * Re-raising the content keeps it drawn above the newly added footer; a footer implementing
     * PtrHandler becomes the dispatcher's load-more handler.
     */
    public void setLoadView(View loadView) {
        if (this.loadView != null && loadView != null && this.loadView != loadView) {
            this.removeView(this.loadView);
        }

        this.loadView = loadView;
        this.addView(loadView);
        if (this.contentView != null) {
            this.contentView.bringToFront();
        }

        if (loadView instanceof PtrHandler) {
            this.uiHandler.setLoadMoreHandler((PtrHandler) loadView);
        }

    }

    public void setOnRefreshListener(RefreshListener frameListener) {
        this.refreshListener = frameListener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnabled = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnabled = enable;
    }

    /**
     * As with the footer: the content is raised above the header, and a header implementing
     * PtrHandler becomes the dispatcher's header handler.
     */
    public void setRefreshView(View refreshView) {
        if (this.refreshView != null && refreshView != null && this.refreshView != refreshView) {
            this.removeView(this.refreshView);
        }

        this.refreshView = refreshView;
        this.addView(refreshView);
        if (this.contentView != null) {
            this.contentView.bringToFront();
        }

        if (refreshView instanceof PtrHandler) {
            this.uiHandler.setHeaderHandler((PtrHandler) refreshView);
        }

    }

    public void setShouldCheckRefreshingWhenTouch(boolean shouldCheck) {
        this.checkRefreshingOnTouch = shouldCheck;
    }

    /**
     * onRefresh is called from startRefresh and onLoadMore from startLoadMore, each after the
     * handlers have heard onBeginRefresh.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Extends FrameLayout.LayoutParams, which is a MarginLayoutParams, so the casts in
     * measureChildView and layoutChildren succeed for every accepted child.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Carries the message and flag of the last delayed stop into stopRefreshImmediately when the
     * post fires.
     */
    class StopRunnable implements Runnable {
        public String token;
        public boolean immediate;

        private StopRunnable() {
        }

        @Override
        public void run() {
            PtrAbstractLayout.this.stopRefreshImmediately(token, immediate);
        }
    }

    //内部类中的属性和方法, 前面没有static修饰，那么该类就是非静态内部类, 如果前面有static修饰那么该类就是一个静态内部类
    class ScrollRunnable implements Runnable {
        /**
         * Previous absolute y from the Scroller, used to turn its position into a per-frame step
         * for onPull.
         */
        private int lastScrollY;
        private boolean running = false;
        private Scroller scroller;

        ScrollRunnable(Context context) {
            this.scroller = new Scroller(context);
        }

        /**
         * Used on natural completion and by stopScrolling; unlike forceStopScroll it also gives a
         * pending autoRefresh its release.
         */
        private void finishScroll() {
            this.resetScrollState();
            PtrAbstractLayout.this.releaseIfPending();
        }

        private void resetScrollState() {
            this.running = false;
            this.lastScrollY = 0;
            PtrAbstractLayout.this.removeCallbacks(this);
        }

        private void forceStopScroll() {
            this.resetScrollState();
            if (!this.scroller.isFinished()) {
                this.scroller.forceFinished(true);
            }
        }

        /**
         * Does nothing when no scroll is running, so a touch down while idle cannot trigger
         * releaseIfPending.
         */
        void stopScrolling() {
            if (this.running) {
                if (!this.scroller.isFinished()) {
                    this.scroller.forceFinished(true);
                }

                this.finishScroll();
            }

        }

        /**
         * The Scroller runs from 0 to the distance and run() converts its position to steps.
         * Example: offset 0 and target 150 give distance 150; positions 40, 95 and 150 produce
         * steps of 40, 55 and 55.
         */
        void startScroll(int scrollTo, int duration) {
            if (!PtrAbstractLayout.this.pullState.isCurrentOffset(scrollTo)) {
                int distance = scrollTo - PtrAbstractLayout.this.pullState.getCurrentOffset();
                // Removing the old post and zeroing lastScrollY keeps a restarted scroll from
                // applying steps left over from the previous animation.
                PtrAbstractLayout.this.removeCallbacks(this);
                this.lastScrollY = 0;
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    this.scroller.forceFinished(true);
                }
                NoOpDebugLog.log(TAG, "startScroll: to ", scrollTo, " distance: ", distance, " ", duration);
                this.scroller.startScroll(0, 0, 0, distance, duration);
                PtrAbstractLayout.this.post(this);
                this.running = true;
            }
        }

        public void run() {
            // 每帧按Scroller的当前位置移动视图, 直到滚动结束
            boolean finish = !this.scroller.computeScrollOffset() || this.scroller.isFinished();
            // Read even on the finishing frame, so the last step still reaches the target.
            int currY = this.scroller.getCurrY();
            int deltaY = currY - lastScrollY;
            lastScrollY = currY;
            PtrAbstractLayout.this.onPull((float) deltaY);
            if (!finish) {
                // Reposting schedules the next frame on the view's message queue.
                PtrAbstractLayout.this.post(this);
            } else {
                this.finishScroll();
            }

        }
    }
}
