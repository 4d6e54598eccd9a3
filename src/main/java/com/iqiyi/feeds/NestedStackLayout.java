/*
 * A vertical nested-scrolling parent that stacks its children top to bottom and scrolls itself
 * between 0 and scrollLimit, the total child height minus its own. Before a nested child scrolls,
 * consumeChildScroll lets a tracked child that exactly fills the viewport take the whole delta, or
 * scrolls the container just far enough to align a child's edge and hands the rest to that child;
 * otherwise the container scrolls itself. Scroll the child leaves unused is also taken by the
 * container. When a scroll stops, a non-touch one at or past the limit triggers load-more, and
 * touch ones are reported to the scroll listener.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NestedStackLayout extends ViewGroup implements NestedScrollingParent2 {
    /**
     * Output array for consumeSelfScroll when called from onNestedScroll, which has no consumed
     * array of its own.
     */
    int scrollConsumed[] = new int[2];
    List<View> childViews = new ArrayList<>();
    /**
     * Maximum scrollY, recomputed in each onLayout; negative when children are shorter than the
     * container, and then consumeSelfScroll never moves the container.
     */
    int scrollLimit;
    LoadMoreListener loadMoreListener;
    ScrollListener scrollListener;

    public NestedStackLayout(Context context) {
        super(context);
    }

    public NestedStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedStackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Accepting every nested scroll on any axis routes all descendant scrolls through this layout.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {

        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    /**
     * Load-more is checked for every stop but fires only for non-touch scrolls; the stop listener
     * hears only touch scrolls.
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        notifyIfAtBottom(type);
        if (scrollListener != null && type == ViewCompat.TYPE_TOUCH) {
            scrollListener.onScrollStopped(target, type);
        }
    }

    /**
     * Can fire on every non-touch scroll end while the container stays at or beyond the limit, not
     * just the first.
     */
    public void notifyIfAtBottom(int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //报告位置
            if (loadMoreListener != null) {
                if (getScrollY() >= scrollLimit) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Takes the distance the child could not use, e.g. after the child hits its own end; the
     * scroll listener fires on every call even when nothing moved.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        consumeSelfScroll(dyUnconsumed, scrollConsumed);
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    /**
     * Child alignment runs first, and the container scrolls itself only when no tracked child
     * matches.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        //是否容器头部或者底部吃
        if (!consumeChildScroll(target, dy, consumed)) {
            consumeSelfScroll(dy, consumed);
        }
    }

    /**
     * Returning false from both fling hooks leaves flings to the child; the container then moves
     * only through non-touch nested scroll callbacks.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Scrolls by d clamped to [0, scrollLimit] and writes the amount moved into consumed[1],
     * leaving consumed untouched when it cannot move; e.g. scrollY 50, limit 80, d 40 moves 30,
     * and scrollY 20, d -35 moves -20.
     */
    public void consumeSelfScroll(int d, int consumed[]) {
        if (d < 0 && getScrollY() > 0) {
            if (getScrollY() + d < 0) {
                consumed[1] = -getScrollY();
                scrollBy(0, consumed[1]);
            } else {
                consumed[1] = d;
                scrollBy(0, consumed[1]);
            }
        } else if (d > 0 && getScrollY() < scrollLimit) {
            if (getScrollY() + d > scrollLimit) {
                consumed[1] = scrollLimit - getScrollY();
                scrollBy(0, consumed[1]);
            } else {
                consumed[1] = d;
                scrollBy(0, consumed[1]);
            }
        }
    }


    /**
     * 子元素正好占满容器时，滚动全部交给子元素；
     * 滚动会让子元素顶部对齐容器时，容器先滚到对齐位置，剩余距离交给子元素
     *
     * @return 是否已消费
     */
    public boolean consumeChildScroll(View target, int d, int consumed[]) {
        // Children are checked in order and the first match decides.
        for (int i = 0; i < childViews.size(); i++) {
            View view = childViews.get(i);
            // Child bounds are in the container's content coordinates, so a child top equal to
            // scrollY sits at the viewport top.
            boolean child_to_top = view.getTop() == getScrollY();
            boolean child_to_bottom = view.getBottom() == getScrollY() + getHeight();

            if (child_to_top & child_to_bottom) {
                //内容满了消费
                view.scrollBy(0, d);
                consumed[1] = d;
                // The whole delta goes to the child's own scrollBy and is reported as consumed.
                return true;

            } else if (d > 0 && view.getTop() > getScrollY() && view.getTop() <= getScrollY() + d
                    && view.getBottom() > getScrollY() + getHeight() && view.getBottom() <= getScrollY() + getHeight() + d) {
                /*
                 * 滚动方向从下往上
                 * 子元素有非顶部位移
                 * 根据交集判断滚动距离
                 */
                //有交集
                consumed[1] = view.getTop() - getScrollY();
                // e.g. scrollY 100, height 500, child spanning 130..640, d 50: the container moves
                // 30 to align the child's top and the child scrolls the remaining 20.
                scrollBy(0, consumed[1]);

                //距离交给子元素
                view.scrollBy(0, d - consumed[1]);
                return true;
            } else if (d < 0 && view.getTop() < getScrollY() && view.getTop() >= getScrollY() + d
                    && view.getBottom() < getScrollY() + getHeight() && view.getBottom() >= getScrollY() + getHeight() + d) {
                /*
                 * 滚动方向从上往下
                 * 子元素有非底部位移
                 * 根据交集判断滚动距离
                 */
                consumed[1] = view.getTop() - getScrollY();
                // e.g. scrollY 100, height 500, child spanning 70..560, d -50: the container moves
                // -30 and the child scrolls the remaining -20.
                scrollBy(0, consumed[1]);

                view.scrollBy(0, d - consumed[1]);
                return true;
            }
        }
        // No child meets an alignment case, so the caller falls back to scrolling the container.
        return false;

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Only children present after inflation are tracked; consumeChildScroll reads this
            // list.
            childViews.add(getChildAt(i));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed top to bottom at full width, each at its measured height.
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int nextTop = top + getChildAt(i).getMeasuredHeight();
            getChildAt(i).layout(0, top, getWidth(), nextTop);
            top = nextTop;
        }
        // e.g. children 300 and 900 tall in a 600-tall container give scrollLimit 600.
        scrollLimit = top - getHeight();
    }

    /**
     * Each child is measured against the container's own specs, and the container takes View's
     * default size from those specs regardless of its content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }


    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollListener {
        void onScroll();

        void onScrollStopped(View target, int scrollType);
    }
}
