/*
 * Presenter between a SpringView and a BaseSpringViewWrapper, forwarding most layout, scroll and
 * touch calls to the wrapper. setModel creates the wrapper, and it must run before most other
 * methods, because only attach, isIdle and setNeedAnim check for a null wrapper. The controller
 * itself keeps the enabled, refresh and load-more flags, plus two flags that decide whether a move
 * is applied and whether touches are intercepted.
 */
package org.teldetix.android.widgets.springview;

import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * spring view base controller/presenter
 */

public class BaseSpringViewController implements ISpringView.Presenter<SpringView> {

    protected ISpringView.OnFreshListener freshListener;

    protected BaseSpringViewWrapper wrapper;

    /**
     * The enabled flag is applied both when storing and when reading: after setEnable(false),
     * setCanLoadmore(true) stores false, so isCanLoadmore stays false even after setEnable(true)
     * until the setter is called again.
     */
    protected boolean enabled = true;
    protected boolean canPullRefresh = true;
    protected boolean canLoadmore = true;
    protected boolean autoLoadmore = true;

    /**
     * a flag wil check this controller is binding to view or not
     * */
    boolean attached = false;

    /***
     * set by moveSpinner, reset on each ACTION_DOWN and returned by onInterceptTouchEvent
     * */
    boolean spinnerMoving = false;

    /**
     * Set to true by the nested pre-scroll and scroll callbacks and cleared by the accepted and
     * stop callbacks; while true, moveSpinner ignores moves that are not nested.
     */
    boolean nestedScrolling = false;

    /**
     * A weak reference does not keep the view alive; canLoadmoreView reports false once the view
     * has been collected.
     */
    protected WeakReference<SpringView> viewRef;

    public BaseSpringViewController(SpringView view) {
        viewRef = new WeakReference<>(view);
    }

    protected boolean canLoadmoreView() {
        return viewRef.get() != null ? viewRef.get().canLoadmore() : false;
    }

    public void addScrollListener(ISpringView.ScrollerListener listener) {
        wrapper.addScrollListener(listener);
    }

    /**
     * When no wrapper exists yet, only the attached flag changes; the parent and listener reach a
     * wrapper only through this call, or through setListener for the listener.
     */
    public void attach(SpringView parent) {
        if (wrapper != null) {
            wrapper.setParent(parent);
            wrapper.setListener(freshListener);
        }

        attached = true;
    }

    /**
     * Refresh and load-more requests are dropped while the wrapper is animating.
     */
    protected final boolean isModelReady(){
        return !wrapper.isAnimating();
    }

    /**
     * Returns silently while animating or without a header view and handler. Otherwise it resets
     * the content, clears needPreDrag and tells the header it reached its limit before scrolling
     * to the top and starting the refresh.
     */
    public void callFresh() {
        if (!isModelReady() || wrapper.headerView == null || wrapper.headerDragListener == null) {
            return;
        }
        wrapper.onResetContent();
        wrapper.needPreDrag = false;
        wrapper.headerDragListener.onLimitDes(wrapper.headerView,false);

        if (!wrapper.isChildScrollToTop()) {
            wrapper.scrollToTop();
        }
        wrapper.startRefresh(false);
    }

    /**
     * Same sequence as callFresh, but it also calls the footer's onPreDrag first and scrolls to
     * the bottom only when the content is not already there.
     */
    public void callLoadMore() {
        if (!isModelReady() || wrapper.footerView == null || wrapper.footerDragListener == null) {
            return;
        }
        wrapper.onResetContent();
        wrapper.footerDragListener.onPreDrag(wrapper.footerView);
        wrapper.needPreDrag = false;
        wrapper.footerDragListener.onLimitDes(wrapper.footerView,false);
        if (!wrapper.isContentAtBottom()) {
            wrapper.scrollToBottom();
        }
        wrapper.startLoadMore(false);
    }

    @Override
    public boolean canAutoLoadmore() {
        return autoLoadmore && enabled;
    }

    public void changeFooter(int type) {
        wrapper.changeFooter(type);
    }

    public void changeHeader(int type) {
        wrapper.changeHeader(type);
    }

    public void computeScroll() {
        wrapper.continueScroll();
    }

    public void deAttach() {
        attached = false;
    }

    public BaseSpringViewWrapper getModel() {
        return wrapper;
    }

    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_NONE;
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isBottom() {
        return wrapper.isFooterPulled();
    }

    @Override
    public boolean isCanLoadmore() {
        return canLoadmore && enabled;
    }

    @Override
    public boolean isCanPullRefresh() {
        return canPullRefresh && enabled;
    }

    @Override
    public boolean isEnable() {
        return enabled;
    }

    /**
     * Treats a missing wrapper as idle rather than failing, unlike most methods here.
     */
    @Override
    public boolean isIdle() {
        return wrapper == null || wrapper.isIdle();
    }

    public boolean isTop() {
        return wrapper.isHeaderPulled();
    }

    /**
     * A nested move is always applied. A direct move is applied only while the header is pulled
     * and no nested scroll is running. For example, moveSpinner(0, 5, false) with the header not
     * pulled returns false without scrolling.
     */
    public boolean moveSpinner(int x, int y, boolean nested) {
        // remember whether this move comes from a nested scroll
        spinnerMoving = nested;
        if (!nested) {
            // ignore
            if (!wrapper.isHeaderPulled() || nestedScrolling) {
                return false;
            }
        }
        wrapper.scrollBy2(x, y);
        return true;
    }

    public void onFinishFreshAndLoad() {
        wrapper.onFinishFreshAndLoad();
    }

    /**
     * Returns true only after a nested moveSpinner call, and stays true until the next ACTION_DOWN
     * clears it.
     */
    public boolean onInterceptTouchEvent(MotionEvent e) {

        if (MotionEvent.ACTION_DOWN == e.getAction()) {
            // reset when has new touch
            spinnerMoving = false;
        }
        return spinnerMoving;
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        wrapper.layoutChildren(changed, l, t, r, b);
    }

    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return wrapper.onNestedFling(target, velocityX, velocityY, consumed);
    }

    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return wrapper.onNestedPreFling(target, velocityX, velocityY);
    }

    public void onNestedPreScroll(View target, int dxConsumed, int dyConsumed, int[] consumed) {
        nestedScrolling = true;
        wrapper.onNestedPreScroll(target, dxConsumed, dyConsumed, consumed);
    }

    /**
     * Zeroes both entries before the wrapper runs, so the wrapper starts from nothing consumed;
     * the array needs at least two elements.
     */
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, final int[] consumed) {
        nestedScrolling = true;
        consumed[0] = consumed[1] = 0;
        wrapper.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, consumed);
    }

    /**
     * A newly accepted nested scroll starts with the flag cleared, and it becomes true at the
     * first pre-scroll or scroll callback.
     */
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrolling = false;
        wrapper.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * Returns false for every input, and getNestedScrollAxes likewise reports no axis.
     */
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return false;
    }

    public void onStopNestedScroll(View target) {
        nestedScrolling = false;
        wrapper.onStopNestedScroll(target);
    }

    public void resetPosition() {
        wrapper.initLayout();
    }

    /**
     * Like the other two flag setters, this ANDs the value with enabled, so a true value passed
     * while disabled is stored as false.
     */
    @Override
    public void setAutoLoadmore(boolean autoLoadmore) {
        this.autoLoadmore = autoLoadmore && enabled;
    }

    @Override
    public void setCanLoadmore(boolean canLoadmore) {
        this.canLoadmore = canLoadmore && enabled;
    }

    @Override
    public void setCanPullRefresh(boolean canPullRefresh) {
        this.canPullRefresh = canPullRefresh && enabled;
    }

    public void setContentView(View view) {
        wrapper.setContentView(view);
    }

    @Override
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setEvent (MotionEvent e) {
        wrapper.setEvent(e);
    }

    public void setExternalController(ISpringView.ControlListener controller) {
        wrapper.setExternalController(controller);
    }

    public void setFooter(ISpringView.DragHander listener, View footerView) {
        wrapper.setFooter(listener, footerView);
    }

    public void setHeader(ISpringView.DragHander listener, View headerView) {
        wrapper.setHeader(listener, headerView);
    }

    public void setListener(ISpringView.OnFreshListener listener) {
        this.freshListener = listener;
        wrapper.setListener(listener);
    }

    /**
     * Only the scroll listeners are copied from the old wrapper to the new one before the new
     * wrapper gets this presenter.
     */
    public void setModel(int type) {
        ArrayList<ISpringView.ScrollerListener> listeners = null;
        if (wrapper != null) {
            // transfer listeners
            listeners = wrapper.getScrollListener();
        }
        wrapper = WrapperFactory.create(type);
        if (listeners != null && listeners.size() > 0) {
            for (ISpringView.ScrollerListener s : listeners) {
                wrapper.addScrollListener(s);
            }
        }
        wrapper.setPresenter(this);
    }

    /**
     * The null check lets this run before setModel, where it is simply ignored.
     */
    public void setNeedAnim(boolean need) {
        if (wrapper != null) {
            wrapper.setNeedAnim(need);
        }
    }

    /**
     * Each call builds a new wrapper: type 1 gives OverLapWrapper, type 2 gives
     * FollowCeilingWrapper and type 4 gives SmallVideoWrapper, while any other value, including 0
     * and 3, gives FollowWrapper.
     */
    static class WrapperFactory {
        static BaseSpringViewWrapper create(int type) {
            switch (type) {
                case 1:
                    return new OverLapWrapper();

                case 2:
                    return new FollowCeilingWrapper();
                case 4:
                    return new SmallVideoWrapper();
                default:
                    return new FollowWrapper();
            }
        }
    }
}
