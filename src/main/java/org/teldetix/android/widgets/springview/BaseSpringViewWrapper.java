/*
 * Turns nested-scroll and fling callbacks from a content view into pull-to-refresh and load-more
 * behaviour on a parent SpringView. Drag distance is damped by clampDragOffset and applied through
 * the subclass's scrollBy2. Two integer fields, header (0–4) and footer (0, 5–8), drive the drag
 * listeners and the fresh listener. On release, settle either starts a refresh or load-more past
 * the limit, or animates the offset back to zero; the animator's end listener then finishes, runs
 * the completion hook or settles again. setParent must run before flings or touch events, since it
 * creates the Scroller.
 */
package org.teldetix.android.widgets.springview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.iqiyi.libraries.utils.SizeUtils;

import java.util.ArrayList;

public abstract class BaseSpringViewWrapper {
    /**
     * Fallback header threshold used when headerLimitHeight is still zero; converted from 33dp
     * once, when the class loads.
     */
    public static int DEFAULT_HEADER_LIMIT_HEIGHT = SizeUtils.dp2px(33.0F);
    int footerHeight;
    int headerMaxDrag;
    /**
     * Both max-drag values are in pixels and default to 600; clampDragOffset divides by them to
     * scale each drag by the room left.
     */
    int footerMaxDrag;
    /**
     * 支持控制上拉加载的标志
     */
    int footerType;
    /**
     * 支持控制下拉刷新的标志
     */
    int headerType;
    BaseSpringViewController presenter;
    SpringView springView;
    ISpringView.DragHander headerDragListener;
    /**
     * 刷新接口
     */
    ISpringView.OnFreshListener freshListener;
    /**
     * 内容部分
     */
    View contentView;
    /**
     * 头部刷新提示
     */
    View headerView;

    /**
     * 尾部加载提示
     */
    View footerView;
    /**
     * Created only in setParent; onNestedPreFling starts flings on it and continueScroll polls it.
     */
    Scroller scroller;
    /**
     * Zero means unset; initHeaderLimit then substitutes DEFAULT_HEADER_LIMIT_HEIGHT before a
     * refresh animation.
     */
    int headerLimitHeight;
    /**
     * Single shared animator; animateScroll will not replace it while it is started.
     */
    ValueAnimator animator;
    protected ISpringView.ControlListener externalController;

    /**
     * Divisor in clampDragOffset; at 1 it leaves the damped value unchanged.
     */
    final double scaleFactor = 1;
    /**
     * Net header drag in this gesture; settle only starts a refresh from an over-limit header when
     * this is nonzero, then clears it.
     */
    protected int scrollDelta;
    boolean needAnim;

    /**
     * Running sum of every scrollBy2 delta. The update listener moves by (animated value −
     * scrollOffset), and animations start at -getScrollOffset(), so this must stay equal to the
     * negated scrollY for the first frame to move by zero.
     */
    int scrollOffset;
    ArrayList<ISpringView.ScrollerListener> scrollerListeners;
    // 头部状态: 0 空闲, 1 拖动, 2 回弹, 3 刷新中, 4 刷新结束
    int headerState;
    // 尾部状态: 0 空闲, 5 拖动, 6 回弹, 7 加载中, 8 加载结束
    int footerState;
    /**
     * One-shot guard so onPreDrag fires once per gesture; reset() re-arms it when a nested scroll
     * is accepted.
     */
    boolean needPreDrag;
    boolean limitFlag;
    /**
     * Guards in updateDragLimit against repeating the same onLimitDes notification.
     */
    boolean headerLimitNotified;
    Interpolator interpolator;
    ISpringView.DragHander footerDragListener;

    /**
     * Without a parent, getScrollOffset returns 0 and postInvalidateView does nothing until
     * setParent is called.
     */
    public BaseSpringViewWrapper() {
        interpolator = new LinearInterpolator();
        needPreDrag = true;
        needAnim = true;
        headerLimitNotified = false;
        limitFlag = false;
        headerMaxDrag = 600;
        footerMaxDrag = 600;
        headerState = 0;
        footerState = 0;
    }

    public BaseSpringViewWrapper(SpringView springView) {
        this.springView = springView;
        interpolator = new LinearInterpolator();
        needPreDrag = true;
        needAnim = true;
        headerLimitNotified = false;
        limitFlag = false;
        headerMaxDrag = 600;
        footerMaxDrag = 600;
        headerState = 0;
        footerState = 0;
    }

    /**
     * 获得实时滚动的高度
     */
    protected int getScrollOffset() {
        // Negative while the header is shown: a positive scrollBy2 delta scrolls the parent by its
        // negation, so pulling down makes scrollY negative.
        return springView == null ? 0 : springView.getScrollY();
    }

    /**
     * 调整拉动或滚动的范围
     */
    protected int clampDragOffset(int dY) {
        // Scales dY by the share of the max drag still unused. Header example: max 600, offset
        // -300, dY 20 gives (300/600)·20 = 10, capped at 300. Footer example: max 600, offset 150,
        // dY -40 gives (450/600)·(-40) = -30, capped at -450.
        int clamped;
        if (shouldStartDrag(dY)) {
            clamped = (int) ((((float) headerMaxDrag + getScrollOffset()) / headerMaxDrag) * dY / scaleFactor);
            if (dY < 0) {
                // A move back toward rest that truncates to 0 is returned as 1 instead of being
                // dropped.
                return clamped == 0 ? 1 : clamped;
            }
            if (clamped > headerMaxDrag + getScrollOffset()) {
                clamped = headerMaxDrag + getScrollOffset();
            }
        } else {
            clamped = (int) ((((float) (footerMaxDrag - getScrollOffset())) / footerMaxDrag) * dY / scaleFactor);
            if (dY > 0) {
                // Same as the header branch: a move toward rest that truncates to 0 is returned as
                // 1.
                return clamped == 0 ? 1 : clamped;
            }
            if (Math.abs(clamped) > (footerMaxDrag - getScrollOffset())) {
                clamped = -(footerMaxDrag - getScrollOffset());
            }
        }
        return clamped;
    }

    protected abstract void initLayout();

    protected abstract void layoutChildren(boolean changed, int l, int t, int r, int b);

    /**
     * The request is ignored when animation is off, an animation is already running, or start
     * equals end, so callers cannot assume the offset will move. Each run builds a new animator
     * wired to the two shared listeners.
     */
    void animateScroll(int startY, int endY, int duration, Interpolator interpolator) {
        if (needAnim && !isAnimating() && startY != endY) {
            animator = ValueAnimator.ofInt(startY, endY);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.addListener(animatorListener);
            animator.addUpdateListener(animatorUpdateListener);
            animator.start();
        }
    }

    /**
     * Hook run when an animation ends away from rest while refreshing, loading or finishing; empty
     * here.
     */
    protected void onAnimationComplete() {

    }

    /**
     * Both branches may run. Each moves its side into drag state (1 or 5) unless refreshing,
     * loading or finishing, then passes the distance to the drop animation.
     */
    protected void notifyDrop(int dY) {
        if (isHeaderPulled()) {
            if (!isHeaderRefreshing() && !isHeaderFinishing()) {
                if (headerState != 1) {
                    setHeaderState(1);
                }
            }
            if (headerDragListener != null) {
                headerDragListener.onDropAnim(springView, dY);
            }
        }
        if (isFooterPulled()) {
            if (!isFooterLoading() && !isFooterFinishing()) {
                if (footerState != 5) {
                    setFooterState(5);
                }
            }
            if (footerDragListener != null) {
                footerDragListener.onDropAnim(springView, dY);
            }
        }
    }

    /**
     * A header state of 1–4 takes precedence over the footer. An active refresh or load returns
     * early, so its indicator and state are kept. Otherwise the finish animation runs and the side
     * returns to 0.
     */
    protected void notifyFinish() {
        if (headerState > 0 && headerState < 5) {
            if (isHeaderRefreshing()) {
                return;
            }
            if (headerDragListener != null) {
                headerDragListener.onFinishAnim();
            }
            setHeaderState(0);
        } else if (footerState >= 5) {
            if (isFooterLoading()) {
                return;
            }
            if (footerDragListener != null) {
                footerDragListener.onFinishAnim();
            }
            setFooterState(0);
        }
    }

    /**
     * Fires onPreDrag once for whichever side is pulled, then disarms until reset().
     */
    protected void notifyPreDrag() {
        if (needPreDrag) {
            if (isHeaderPulled()) {
                if (headerDragListener != null) {
                    headerDragListener.onPreDrag(springView);
                }
                needPreDrag = false;
            }
            if (isFooterPulled()) {
                if (footerDragListener != null) {
                    footerDragListener.onPreDrag(springView);
                }
                needPreDrag = false;
            }
        }
    }

    protected abstract boolean isFooterOverLimit();

    protected abstract boolean isFooterPulled();

    public boolean isChildScrollToTop() {
        return isChildScrollToTop(null);
    }

    /**
     * An AppBarLayout counts as at the top while its top is at or above 0. Otherwise the content
     * view is checked for upward scroll room, and a null content view reports false.
     */
    public boolean isChildScrollToTop(View v) {
        if ((v instanceof AppBarLayout)) {
            return v.getTop() > 0 ? false : true;
        }
        if (contentView == null || ViewCompat.canScrollVertically(contentView, -1)) {
            return false;
        }
        return true;
    }

    protected boolean isContentAtBottom() {
        // True only when a content view exists and cannot scroll further down.
        if (contentView == null || ViewCompat.canScrollVertically(contentView, 1)) {
            return false;
        }
        return true;
    }

    /**
     * 标识是否处于空闲和闲置状态
     */
    public boolean isIdle() {
        // Only the header states count; footer loading does not make this false.
        return !(headerState == 3 || headerState == 4);
    }

    protected abstract boolean isHeaderOverLimit();

    protected abstract boolean isHeaderPulled();

    protected boolean isFooterFinishing() {
        return footerState == 8;
    }

    protected boolean isFooterLoading() {
        return footerState == 7;
    }

    protected boolean isRefreshingOrLoading() {
        return (headerState == 3 || footerState == 7);
    }

    protected boolean isHeaderRefreshing() {
        return headerState == 3;
    }

    protected void onResetContent() {

    }

    protected boolean isFinishingAny() {
        return (headerState == 4 || footerState == 8);
    }

    protected boolean isHeaderFinishing() {
        return headerState == 4;
    }

    protected boolean isAnimating() {
        return animator != null && animator.isStarted();
    }


    protected void postInvalidateView() {
        if (springView != null) {
            springView.postInvalidate();
        }
    }

    protected boolean isLoadMoreEnabled() {
        // Both delegate to the presenter, so setPresenter must have been called first.
        return presenter.isCanLoadmore();
    }

    protected boolean canScrollFooter() {
        return presenter.canLoadmoreView();
    }

    /**
     * 回弹至顶部位置
     */
    protected void scrollToTop() {
        // Scrolling by Integer.MIN_VALUE moves the list up as far as it can go; an empty or
        // adapterless list is left alone.
        if (contentView != null && contentView instanceof RecyclerView) {
            if (((RecyclerView) contentView).getAdapter() != null && ((RecyclerView) contentView).getAdapter().getItemCount() > 0) {
                ((RecyclerView) contentView).scrollBy(0, Integer.MIN_VALUE);
            }
        }
    }

    /**
     * 滚动到adapter的最后一个item
     */
    protected void scrollToBottom() {
        if (contentView != null && contentView instanceof RecyclerView) {
            // Jumps straight to the last adapter position without animation, and only when there
            // is at least one item.
            if (((RecyclerView) contentView).getAdapter() != null && ((RecyclerView) contentView).getAdapter().getItemCount() > 0) {
                ((RecyclerView) contentView).scrollToPosition(((RecyclerView) contentView).getAdapter().getItemCount() - 1);
            }
        }
    }

    public void onFinishFreshAndLoad() {
        // Cancelled first because animateScroll ignores requests while an animation runs.
        if (isAnimating()) {
            animator.cancel();
        }
        if (isHeaderRefreshing() || isHeaderFinishing()) {
            // Passes through finishing (4) to rebound (2), so an override of setHeaderState sees
            // both transitions before the offset animates back to 0.
            setHeaderState(4);
            setHeaderState(2);
            animateScroll(-getScrollOffset(), 0, 250, interpolator);
        }
        if (isFooterLoading() || isFooterFinishing()) {
            setFooterState(8);
            setFooterState(6);
            animateScroll(-getScrollOffset(), 0, 250, interpolator);
        }
    }

    /**
     * Checks run in priority order: header over its limit, footer over its limit, header pulled,
     * footer pulled. A header over its limit with a zero scrollDelta is left where it is.
     */
    protected void settle() {
        if (isHeaderOverLimit()) {
            // header need an adjust
            if (scrollDelta != 0) {
                startRefresh(true);
                scrollDelta = 0;
            }
        } else if (isFooterOverLimit()) {
            startLoadMore(true);
        } else if (isHeaderPulled()) {
            if (!isHeaderRefreshing()) {
                setHeaderState(2);
            }
            animateScroll(-getScrollOffset(), 0, 250, interpolator);
        } else if (isFooterPulled()) {
            // The rebound state is skipped while loading, so the indicator keeps its loading state
            // while the offset returns to 0.
            if (!isFooterLoading()) {
                setFooterState(6);
            }
            animateScroll(-getScrollOffset(), 0, 250, interpolator);
        }
    }

    protected abstract void scrollBy2(int dX, int dY);

    /**
     * callFresh starts the reveal animation on every call. State 3 and both callbacks happen only
     * when not already refreshing or finishing, so repeated calls do not notify twice.
     */
    protected void startRefresh(boolean auto) {
        if (headerView == null) {
            return;
        }
        callFresh();
        if (!isHeaderRefreshing() && !isHeaderFinishing()) {
            setHeaderState(3);
            if (headerDragListener != null) {
                headerDragListener.onStartAnim(auto);
            }
            if (freshListener != null) {
                freshListener.onRefresh();
            }
        }
    }

    /**
     * Mirrors startRefresh: animates to -footerHeight, then enters state 7 and notifies once.
     */
    void startLoadMore(boolean auto) {
        if (footerView == null) {
            return;
        }
        callLoadMore();
        if (!isFooterLoading() && !isFooterFinishing()) {
            setFooterState(7);
            if (footerDragListener != null) {
                footerDragListener.onStartAnim(auto);
            }
            if (freshListener != null) {
                freshListener.onLoadMore();
            }
        }
    }

    /**
     * dY is in scrollBy2's sign convention, where positive reveals the header. The header side is
     * chosen when no footer is pulled and either the header is already pulled or the view rests at
     * 0 with a downward pull.
     */
    protected boolean shouldStartDrag(int dY) {
        if (!isFooterPulled() && ((getScrollOffset() == 0 && dY > 0) || isHeaderPulled())) {
            return true;
        }
        return false;
    }

    /**
     * If the fling's velocity exceeds the current offset in magnitude, scrollBy2(0, y) snaps the
     * pull back to 0 and any running animation is cancelled. It always returns false, so the child
     * still flings.
     */
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        int y = getScrollOffset();
        if (isHeaderPulled()) {
            if (velocityY > Math.abs(y)) {
                scrollBy2(0, y);
                if (isAnimating()) {
                    animator.cancel();
                }
            }
        } else if (isFooterPulled()) {
            if (-velocityY > Math.abs(y)) {
                scrollBy2(0, y);
                if (isAnimating()) {
                    animator.cancel();
                }
            }
        }
        // A parent fling starts only when the list is mid-content, load-more is allowed, a footer
        // exists and nothing is animating; continueScroll later reads its result.
        if (!isAnimating() && !isContentAtBottom() && !isChildScrollToTop() && presenter.isCanLoadmore() && footerView != null) {
            // X is pinned to 0 and Y is unbounded, so only the projected final Y matters.
            scroller.fling(0, getScrollOffset(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            scroller.computeScrollOffset();
            postInvalidateView();
        }
        return false;
    }

    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    public int getNestedScrollAxes() {
        return 0;
    }

    /**
     * While the header is shown, an upward content scroll is taken by the parent to hide the
     * header first. Example: offset -50, dy 80 meets 0, so only 50 is consumed, scrollBy2(0, -50)
     * returns the parent to 0 and notifyFinish runs.
     */
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0) {//上拉
            if (headerView != null) {
                if (isHeaderPulled()) {
                    if (presenter.isCanPullRefresh()) {
                        if (isAnimating()) {
                            animator.cancel();
                        }
                        int offsetY = getScrollOffset();
                        if (offsetY + dy >= 0) {
                            dy = -offsetY;
                            consumed[1] = dy;
                            scrollBy2(0, offsetY);
                            notifyFinish();
                            scrollDelta = 0;
                            return;
                        }
                        scrollBy2(0, -dy);
                        consumed[1] = dy;
                        // Tracks the header drag for settle; the footer path below leaves it
                        // unchanged.
                        scrollDelta -= dy;
                    }
                }
            }
        } else if (dy < 0) {//下拉
            if (footerView != null) {
                if (isFooterPulled()) {
                    if (presenter.isCanLoadmore()) {
                        if (isAnimating()) {
                            animator.cancel();
                        }
                        int offsetY = getScrollOffset();
                        // Footer mirror. Example: offset 60, dy -100 would cross 0, so -60 is
                        // consumed and scrollBy2(0, 60) brings the parent back to rest.
                        if (-offsetY - dy >= 0) {
                            dy = -offsetY;
                            consumed[1] = dy;
                            scrollBy2(0, offsetY);
                            notifyFinish();
                            return;
                        }
                        scrollBy2(0, -dy);
                        consumed[1] = dy;
                    }
                }
            }
        }
    }

    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // All unconsumed distance is swallowed during an animation, so the child cannot overscroll
        // while the parent is moving.
        if (isAnimating()) {
            consumed[0] = dxUnconsumed;
            consumed[1] = dyUnconsumed;
            return;
        }
        if (dyUnconsumed < 0) {//下拉
            if (headerView != null) {
                if (isChildScrollToTop(target)) {
                    if (presenter.isCanPullRefresh()) {
                        // Negated so a downward overscroll becomes a positive header pull.
                        // Example: dyUnconsumed -30 at rest with max 600 gives clampDragOffset(30)
                        // = 30, and scrollY becomes -30.
                        int clamped = clampDragOffset(-dyUnconsumed);
                        scrollBy2(0, clamped);
                        scrollDelta += clamped;
                        consumed[0] = dxUnconsumed;
                        consumed[1] = dyUnconsumed;
                    }
                }
            }
        } else if (dyUnconsumed > 0) {//上拉
            if (footerView != null) {
                if (isContentAtBottom()) {
                    if (presenter.isCanLoadmore()) {
                        // An upward overscroll becomes a negative delta through the footer branch.
                        // Example: dyUnconsumed 30 at rest gives -30, so scrollY becomes 30;
                        // scrollDelta is not touched.
                        int clamped = clampDragOffset(-dyUnconsumed);
                        scrollBy2(0, clamped);
                        consumed[0] = dxUnconsumed;
                        consumed[1] = dyUnconsumed;
                    }
                }
            }
        }
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        reset();
    }

    /**
     * Returns false at this level, so every nested scroll is declined unless a subclass overrides
     * this.
     */
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return false;
    }

    public void onStopNestedScroll(View target) {
        // A running animation will call settle from its end listener, so settling here is skipped.
        if (isAnimating()) {
            return;
        }
        settle();
    }

    public void reset() {
        needPreDrag = true;
    }

    void dispatchScroll(int dx, int dy) {
        if (scrollerListeners != null) {
            // Listeners are called from last added to first, each with the absolute scrollOffset
            // passed as dy by scrollBy2.
            for (int i = scrollerListeners.size() - 1; i >= 0; i--) {
                scrollerListeners.get(i).scroll(dx, dy);
            }
        }
    }

    public void addScrollListener(ISpringView.ScrollerListener listener) {
        // Created on first use; the same listener may be added more than once and would then be
        // called once per entry.
        if (scrollerListeners == null) {
            scrollerListeners = new ArrayList<>();
        }
        scrollerListeners.add(listener);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void callFresh() {
        initHeaderLimit();
        // Animates from the current position to 1.3 times the header limit. Example: a limit of
        // 100 px ends with the parent at scrollY -130.
        animateScroll(-getScrollOffset(), (int) (headerLimitHeight * 1.3), 250, interpolator);
    }

    private void initHeaderLimit() {
        if (headerLimitHeight == 0) {
            headerLimitHeight = DEFAULT_HEADER_LIMIT_HEIGHT;
        }
    }

    public void callLoadMore() {
        prepareLoadMore();
        animateScroll(-getScrollOffset(), -footerHeight, 250, interpolator);
    }

    private void prepareLoadMore() {

    }

    public void changeFooter(int footerType) {
        if (footerDragListener != null) {
            // The new type is stored only when a footer listener exists and the type changes;
            // otherwise the old footerType stays.
            if (this.footerType != footerType) {
                footerDragListener.onChangedType(footerType);
                this.footerType = footerType;
            }
        }

    }

    public void changeHeader(int headerType) {
        if (headerDragListener != null) {
            if (this.headerType != headerType) {
                headerDragListener.onChangedType(headerType);
                this.headerType = headerType;
            }
        }

    }

    public ArrayList<ISpringView.ScrollerListener> getScrollListener() {
        return scrollerListeners;
    }

    public Scroller getScroller() {
        return scroller;
    }

    /**
     * Decides on the fling's projected final Y rather than its current Y. A positive end, when the
     * presenter allows footer scrolling, stops the list, may trigger load-more and ends the fling.
     * Any other end posts another redraw so polling continues.
     */
    protected void continueScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            int crrY = scroller.getFinalY();
            if (crrY > 0 && canScrollFooter()) {
                if (crrY > 0 && footerView != null && isLoadMoreEnabled() && !isAnimating()) {
                    if (contentView != null && contentView instanceof RecyclerView) {
                        ((RecyclerView) contentView).stopScroll();
                    }
                    presenter.callLoadMore();
                }
                scroller.forceFinished(true);
            } else {
                postInvalidateView();
            }
        }
    }

    public void setFooter(ISpringView.DragHander listener, View view) {
        footerDragListener = listener;
        footerView = view;
    }

    public void setHeader(ISpringView.DragHander listener, View view) {
        headerDragListener = listener;
        headerView = view;
    }

    protected void setFooterState(int state) {
        footerState = state;
    }

    public void setEvent(MotionEvent event) {
        // A new touch stops any parent fling; the Scroller must already exist.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
        }
    }

    public void setExternalController(ISpringView.ControlListener controller) {
        this.externalController = controller;
    }

    public void setListener(ISpringView.OnFreshListener listener) {
        this.freshListener = listener;
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    /**
     * Also creates the Scroller from the parent's context, so this must precede any fling or touch
     * handling.
     */
    public void setParent(SpringView parentView) {
        this.springView = parentView;
        scroller = new Scroller(springView.getContext());
    }

    public void setPresenter(BaseSpringViewController presenter) {
        this.presenter = presenter;
    }

    protected void setHeaderState(int state) {
        headerState = state;
    }

    /**
     * dY is the scrollBy2 delta. The flags are reset from the current position on every call. On
     * the header side, a negative delta under the limit reports onLimitDes(..., true), and a
     * positive delta over the limit reports onLimitDes(..., false). The footer side mirrors this
     * against the footer limit.
     */
    protected void updateDragLimit(int dY) {
        boolean headerPulledContentToTop = isHeaderPulled() && isChildScrollToTop();
        if (headerPulledContentToTop) {
            limitFlag = false;
            headerLimitNotified = false;
        } else {
            headerLimitNotified = true;
            limitFlag = false;
        }
        // A zero delta only refreshes the flags.
        if (dY == 0) {
            return;
        }
        boolean pullDown = dY < 0;
        //下拉中
        if (headerPulledContentToTop) {
            // No limit feedback is given while the header is refreshing or finishing its refresh.
            if (isHeaderRefreshing() || isHeaderFinishing()) {
                return;
            }
            if (pullDown) {
                if (isHeaderOverLimit() || limitFlag) {
                    return;
                }
                limitFlag = true;
                if (headerDragListener != null) {
                    headerDragListener.onLimitDes(headerView, pullDown);
                }
                headerLimitNotified = false;
                return;
            } else {
                if (!isHeaderOverLimit() || headerLimitNotified) {
                    return;
                }
                headerLimitNotified = true;
                if (headerDragListener != null) {
                    headerDragListener.onLimitDes(headerView, pullDown);
                }
            }
        }
        //上拉
        else {
            // The footer likewise gets no limit feedback while loading or finishing.
            if (isFooterLoading() || isFooterFinishing()) {
                return;
            }
            if (pullDown) {
                if (!isFooterOverLimit() || limitFlag) {
                    return;
                }
                limitFlag = true;
                if (footerDragListener != null) {
                    footerDragListener.onLimitDes(footerView, pullDown);
                }
                headerLimitNotified = false;
                return;
            } else {
                if (isFooterOverLimit() || headerLimitNotified) {
                    return;
                }
                headerLimitNotified = true;
                if (footerDragListener != null) {
                    footerDragListener.onLimitDes(footerView, pullDown);
                }
            }
        }
        limitFlag = false;
    }

    /**
     * Turns the animator's absolute value into a relative move. Example: scrollOffset 40 and an
     * animated value of 30 call scrollBy2(0, -10).
     */
    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int curY = (Integer) animation.getAnimatedValue();
            scrollBy2(0, curY - scrollOffset);
        }
    };

    /**
     * Android also calls onAnimationEnd after cancel(), so cancelled animations take this path
     * too. At rest the side finishes; during an active or finishing phase the hook runs; any other
     * position is settled again.
     */
    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (getScrollOffset() == 0) {
                notifyFinish();
            } else if (isRefreshingOrLoading() || isFinishingAny()) {
                onAnimationComplete();
            } else {
                settle();
            }
        }
    };
}
