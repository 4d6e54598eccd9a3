/*
 * Combines a voter count, a countdown to the vote's end and the vote body in one frame, and can
 * act as a nested-scrolling child so a vertical drag that starts on the votes can scroll a parent.
 * bindData fills the three views that ButterKnife binds. Nested scrolling is switched off during
 * setup, so touches get plain FrameLayout handling until a caller enables it. Once it is enabled,
 * onTouchEvent passes taps and small moves through; past the touch slop it cancels them and feeds
 * the drag to the parent through NestedScrollingChildHelper.
 */
package com.iqiyi.news.widgets.votes;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.R;
import com.iqiyi.news.widgets.CountDownView;
import com.iqiyi.news.widgets.VoteView;

import venus.FeedsInfo;

public class VoteComposeView extends FrameLayout implements NestedScrollingChild {
    @BindView(R.id.vote_compose_view_voteCount)
    TextView voteCount;
    @BindView(R.id.vote_compose_view_countDown)
    CountDownView countDown;
    @BindView(R.id.vote_compose_view_voteView)
    VoteView voteView;


    public VoteComposeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VoteComposeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteComposeView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this frame before ButterKnife.bind so the bound ids can be
     * found. The helper must exist before setNestedScrollingEnabled, because that method delegates
     * to it.
     */
    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.z0, this, true);
        ButterKnife.bind(this);

        //support nested scroll while touch on votes zone

        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(false);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * A null info leaves all views unchanged. The count and end time are set only when vote detail
     * is present, while voteView is bound whenever it exists.
     */
    public void bindData(FeedsInfo info, String rpage, String block) {
        if (info == null)
            return;
        if (info._getVotePKDetail() != null) {
            voteCount.setText(info._getVotePKDetail().totalVote + "人已投票");
            countDown.setEndMillisTime(info._getVotePKDetail().endTs);
        }
        if (voteView != null) {
            voteView.setRpage(rpage);
            voteView.bindData(info, block, true);
        }
    }


    //support nested scroll while touch on votes zone
    int mLastY;
    int mLastX;

    NestedScrollingChildHelper mChildHelper;
    final int[] mScrollOffset = new int[2];
    final int[] mScrollConsumed = new int[2];
    /**
     * Distance in pixels a touch can move before it is treated as a scroll
     */
    int mTouchSlop;
    /**
     * Y position where the touch went down.
     */
    int mTouchY;

    /**
     * Sum of the window offsets the parent reports during the current gesture; it is reset on each
     * ACTION_DOWN.
     */
    int mNestedOffsetY;
    /**
     * Set once a move passes the touch slop. From then on the gesture is a drag and the click path
     * stays cancelled until the next down.
     */
    boolean mTouchCancel;

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {

        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isNestedScrollingEnabled()) {
            return super.onTouchEvent(event);
        }

        boolean returnValue = true;

        final int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }

        MotionEvent vtev = MotionEvent.obtain(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                returnValue = super.onTouchEvent(vtev);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                mTouchCancel = false;
                // The down point is stored twice: mTouchY is the origin for the slop test and
                // mLastX/mLastY are the base for per-move deltas.
                mLastX = (int) event.getX();
                mLastY = (int) event.getY();
                mTouchY = mLastY;
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // After a drag, the up never reaches FrameLayout, so no click fires and the event
                // is reported as unhandled.
                if (!mTouchCancel)
                    returnValue = super.onTouchEvent(vtev);
                else
                    returnValue = false;
                stopNestedScroll();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final int y = (int) event.getY();
                // Slop is measured from the down point, not from the last move. With a slop of 16
                // and a down at y=200, a move to y=190 gives 10 and is passed through; y=180 gives
                // 20 and starts the drag.
                int deltaY = mTouchY - y;
                if (!mTouchCancel && Math.abs(deltaY) < mTouchSlop) {
                    returnValue = super.onTouchEvent(event);
                } else {
                    if (!mTouchCancel) {
                        // Only the first move past the slop rewrites this same event as
                        // ACTION_CANCEL and hands it to FrameLayout, so any pressed state is
                        // dropped.
                        mTouchCancel = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(event);
                    }
                    int x = (int) event.getX();
                    int deltaX = mLastX - x;
                    // Per-move delta from the last position, positive when the finger moves up.
                    deltaY = mLastY - y;
                    final int oldY = getScrollY();

                    // The parent may consume part of the delta first: with deltaY 20 and 12
                    // consumed, 8 is left for this view's own scroll.
                    if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                        deltaY -= mScrollConsumed[1];
                        mNestedOffsetY += mScrollOffset[1];
                    }

                    // Scroll to follow the motion event
                    overScrollBy(deltaX, deltaY, getScrollX(), oldY,
                            computeHorizontalScrollRange(), computeVerticalScrollRange(),
                            computeHorizontalScrollExtent(), computeVerticalScrollExtent(), true);

                    mLastX = x;
                    // Subtracts how far the parent moved this view in the window, so that shift
                    // does not inflate the next delta.
                    mLastY = y - mScrollOffset[1];

                    final int newScrollY = getScrollY();
                    final int scrollConsumedY = newScrollY - oldY;
                    // Whatever this view did not scroll itself (deltaY minus its real change in
                    // scrollY) is offered to the parent.
                    if (dispatchNestedScroll(0, scrollConsumedY, 0, deltaY - scrollConsumedY, mScrollOffset)) {
                        mNestedOffsetY += mScrollOffset[1];
                        mLastY -= mScrollOffset[1];
                    }
                }
            }

            break;
            default:
                // Other actions, such as extra pointers, are reported as unhandled.
                returnValue = false;
                break;
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

}
