/*
 * RecyclerView with pull-to-refresh at the top and pull-to-load-more at the bottom. setAdapter
 * wraps the caller's adapter in a HeaderFooterAdapter, with the built-in refresh header first and
 * the load-more footer last; the add and notify helpers depend on that wrapper. onTouchEvent turns
 * damped vertical drags into header visible height or footer bottom margin. On release it may call
 * the listener's onRefresh or onLoadMore, then starts a Scroller animation that computeScroll
 * applies to whichever part scrollTarget names. Both features start disabled, and the layout
 * manager must be a LinearLayoutManager.
 */
package com.iqiyi.finance.wrapper.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.iqiyi.feeds.HeaderFooterAdapter;
import com.iqiyi.feeds.LoadMoreFooterView;
import com.iqiyi.feeds.RefreshHeaderView;

public class QYFCommentRecycleView extends RecyclerView{

    /**
     * Finger movement is divided by this value: a 25px drag moves the header or footer by 10px.
     */
    private static final float DRAG_RATIO = 2.5f;
    public static final int SCROLL_DURATION = 200;
    public static final int MAX_DURATION = 2000;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    /**
     * -1 means no gesture is being tracked. It is reset on any action other than DOWN or MOVE, and
     * when a second finger touches or lifts so that the next move reseeds it.
     */
    private float lastY = - 1;
    private Scroller scroller;
    private RefreshListener refreshListener;
    private boolean loadingFlag = false;
    private boolean pullLoadingEnable = true;
    private boolean pullRefreshEnable = true;
    private boolean footerLoading = false;
    private boolean headerLoading = false;
    /**
     * Reuses the state constants as a selector: STATE_NORMAL animates the header height,
     * STATE_READY the footer margin.
     */
    private int scrollTarget;
    /**
     * Footer bottom margin, in px, beyond which releasing starts a load-more.
     */
    private static final int LOAD_THRESHOLD = 50;
    public QYFCommentRecycleView(Context context) {
        this(context, null);
    }

    public QYFCommentRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QYFCommentRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private LoadMoreFooterView footerView;

    private RefreshHeaderView headerView;


    private Adapter adapter;

    private HeaderFooterAdapter wrapperAdapter;

    /**
     * Example: margin 40 plus an offset of 15 gives 55 > 50, so READY. The state changes only when
     * loading is enabled and not already running, but the margin is always applied.
     */
    private void moveFooter(float offsetY) {
        int margin = footerView.getBottomMargin() + (int) offsetY;
        if (pullLoadingEnable && !footerLoading) {
            if (margin > LOAD_THRESHOLD) {
                footerView.setState(STATE_READY);
            } else {
                footerView.setState(STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(margin);
    }

    private void initViews(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        headerView = new RefreshHeaderView(context);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        footerView = new LoadMoreFooterView(context);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer is hidden and the header made invisible until a caller enables them.
        setPullLoadingEnable(false);
        setPullRefreshEnable(false);
    }

    /**
     * Visible height grows by the offset; the state becomes READY once it passes the header's full
     * height. Resizing happens even when refresh is disabled.
     */
    private void moveHeader(float offsetY) {
        headerView.setVisibleHeight((int) offsetY + headerView.getVisibleHeight());
        if (pullRefreshEnable && !headerLoading) {
            if (headerView.getVisibleHeight() > headerView.getRealityHeight()) {
                headerView.setState(STATE_READY);
            } else {
                headerView.setState(STATE_NORMAL);
            }
        }
        smoothScrollBy(0, 0);

    }

    /**
     * Animates to 0, or back to full height when a refresh is running and the header was pulled
     * past it. Example: height 300, full 200, loading gives a scroll from 300 by -100. While
     * loading and not pulled past, the header stays until completeRefresh.
     */
    private void releaseHeader() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        int finalHeight = 0;
        if (!headerLoading || height > headerView.getRealityHeight()) {
            if (headerLoading && height > headerView.getRealityHeight()) {
                finalHeight = headerView.getRealityHeight();
            }
            scrollTarget = STATE_NORMAL;
            headerView.reset();
            scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Animates the footer margin back to 0; with no margin there is nothing to animate.
     */
    private void releaseFooter() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = STATE_READY;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private boolean isScrolledToBottom() {
        // True when the visible extent plus the scroll offset reaches the full content range.
        return this.computeVerticalScrollExtent() + this.computeVerticalScrollOffset() >= this.computeVerticalScrollRange();
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires setAdapter first, since that creates wrapperAdapter.
     */
    public void addHeaderView(View header) {
        wrapperAdapter.addHeaderView(header);
    }

    /**
     * Collapses the header from its current height to 0, but only if a refresh was running.
     */
    public void completeRefresh() {
        scrollTarget = STATE_NORMAL;
        int height = headerView.getVisibleHeight();
        if (headerLoading) {
            headerLoading = false;
            scroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
            invalidate();
       }
    }

    public void addFooterView(View footer) {
        wrapperAdapter.addFooterView(footer);
    }


    /**
     * The footer margin was already released on touch-up, so only the loading flag and the footer
     * state are reset.
     */
    public void completeLoadMore() {
        if(footerLoading) {
            footerLoading = false;
            footerView.setState(STATE_NORMAL);
        }
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()) {
            if (scrollTarget == STATE_NORMAL) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Seeds lastY when a gesture reaches here without a DOWN, such as after a pointer change.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // Because && binds tighter than ||, the footer branch runs when the first fully
                // visible item is neither 0 nor 1, or when the header is collapsed and the finger
                // is not moving down; otherwise the header takes the drag. Upward drags grow the
                // footer: deltaY -25 adds 10 to its margin.
                if(((LinearLayoutManager)this.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != 0 &&
                        ((LinearLayoutManager)this.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != 1
                        || headerView.getVisibleHeight() <= 0 && !(deltaY > 0)) {
                    if (isScrolledToBottom() && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                        moveFooter(-deltaY / DRAG_RATIO);
                    }
                } else {
                    moveHeader(deltaY / DRAG_RATIO);
                }
                break;
            // UP, CANCEL and every other action end the gesture. Near the top, with no footer
            // margin, a header pulled past full height sets headerLoading and calls onRefresh
            // before releaseHeader runs.
            default:
                lastY = -1;
                if ((((LinearLayoutManager)this.getLayoutManager()).findFirstCompletelyVisibleItemPosition()  == 0 || ((LinearLayoutManager)this.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1) && footerView.getBottomMargin() <= 0) {
                    if (pullRefreshEnable && headerView.getVisibleHeight() > headerView.getRealityHeight()) {
                        headerLoading = true;
                        headerView.setState(2);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    releaseHeader();
                } else if (isScrolledToBottom()) {
                    // Load-more fires only when enabled, pulled past 50px and not already loading.
                    if (pullLoadingEnable && footerView.getBottomMargin() > LOAD_THRESHOLD && !footerLoading) {
                        footerLoading = true;
                        footerView.setState(2);
                        if(refreshListener != null) {
                            refreshListener.onLoadMore();
                        }
                    }
                    releaseFooter();
                } else {
                    // Mid-list, both parts are animated back.
                    releaseFooter();
                    releaseHeader();
                }
                break;
        }
        // Always passes the event on, so normal RecyclerView scrolling continues alongside the
        // pulls.
        return super.onTouchEvent(e);
    }

    /**
     * Each call builds a new wrapper around the given adapter and adds the built-in header and
     * footer to it.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        wrapperAdapter.addHeaderView(headerView);
        wrapperAdapter.addFooterView(footerView);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullContent(String pullContent) {
        headerView.setPullContent(pullContent);
    }

    public void setPullImage(String url) {
        headerView.setPullImage(url);
    }

    public void setPullLoadingEnable(final boolean pullLoadingEnable) {
        this.pullLoadingEnable = pullLoadingEnable;
        if(!this.pullLoadingEnable) {
            footerView.hide();
        } else {
            footerView.show();
        }
    }

    public void setPullRefreshEnable(final boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;
        if(!this.pullRefreshEnable) {
            // INVISIBLE keeps the header's layout space. Drags still resize it; only the state
            // changes and the refresh call depend on this flag.
            headerView.setVisibility(INVISIBLE);
        } else {
            headerView.setVisibility(VISIBLE);
        }
    }

    public interface RefreshListener {
        void onRefresh();
        void onLoadMore();
    }
}
