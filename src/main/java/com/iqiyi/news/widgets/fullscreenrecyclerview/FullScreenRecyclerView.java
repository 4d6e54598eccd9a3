package com.iqiyi.news.widgets.fullscreenrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list of screen-high items that moves item by item: a drag past triggerOffset of an item's
 * height (or a fling, scaled by flingFactor) lands on the next or previous item, and with
 * adjustY the landing item is scrolled to the top. Without inertia a fling moves one item at
 * most. The listener hears where each drag ended.
 */
public class FullScreenRecyclerView extends RecyclerView {

    public interface IsFullScreenDragToPos {
        void isDragToPos(boolean isDragToPos, int currentPosition, int pos);
    }

    boolean needAdjustY = true;
    float triggerOffset = 0.25f;
    float flingFactor = 1f;
    boolean inertia = true;
    IsFullScreenDragToPos dragListener;
    int dragStartPosition = NO_POSITION;
    int flingDirection;

    public FullScreenRecyclerView(Context context) {
        super(context);
    }

    public FullScreenRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsNeedAdjustY(boolean needAdjustY) {
        this.needAdjustY = needAdjustY;
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setInertia(boolean inertia) {
        this.inertia = inertia;
    }

    public void setIsDragToPos(IsFullScreenDragToPos listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = (int) (velocityY * flingFactor);
        flingDirection = Integer.signum(velocity);
        if (!inertia) {
            // the landing item is chosen when the drag settles
            return false;
        }
        return super.fling(velocityX, velocity);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            dragStartPosition = currentPosition();
            flingDirection = 0;
        } else if (state == SCROLL_STATE_IDLE && dragStartPosition != NO_POSITION) {
            int current = dragStartPosition;
            dragStartPosition = NO_POSITION;
            int target = landingPosition(current);
            if (needAdjustY && target != NO_POSITION) {
                smoothScrollToPosition(target);
            }
            if (dragListener != null && target != NO_POSITION) {
                dragListener.isDragToPos(target != current, current, target);
            }
        }
    }

    int currentPosition() {
        LayoutManager lm = getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : NO_POSITION;
    }

    /** The item a drag that began on current lands on. */
    int landingPosition(int current) {
        int first = currentPosition();
        if (first == NO_POSITION) {
            return NO_POSITION;
        }
        if (flingDirection != 0 && !inertia) {
            return Math.max(0, Math.min(current + flingDirection, getAdapter().getItemCount() - 1));
        }
        View firstView = getLayoutManager().findViewByPosition(first);
        if (firstView == null || firstView.getHeight() == 0) {
            return first;
        }
        float hidden = -firstView.getTop() / (float) firstView.getHeight();
        float threshold = first < current ? 1 - triggerOffset : triggerOffset;
        return hidden > threshold ? first + 1 : first;
    }
}
