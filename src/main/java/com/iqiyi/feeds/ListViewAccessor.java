package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

/**
 * {@link StickyHeaderHelper} 内部使用的适配器
 */

public interface ListViewAccessor {
    /**
     * @return true means item count is zero, otherwise is false.
     */
    boolean isEmpty();

    /**
     * @return Adapter item count, only visible items included.
     */
    int getItemCount();

    /**
     * @return The position for first visible item, only visible items included.
     */
    int getFirstVisiblePosition();

    /**
     * @return The position for last visible item, only visible items included.
     */
    int getLastVisiblePosition();

    /**
     * @param position Adapter position, only visible items included.
     * @return Return view type for current position.
     */
    int getItemType(int position);

    /**
     * @param position Adapter position, only visible items included.
     * @return Return item id for current position.
     */
    long getItemId(int position);

    /**
     * @param canvas     2D render canvas
     * @param child      Render child
     * @param drawTime   Launch render time
     * @return true means you can draw parent view if needed, otherwise you shouldn't draw.
     */
    boolean drawChild(Canvas canvas, View child, long drawTime);

    /**
     * @param type adapter item view type
     * @return header view type
     */
    boolean isHeaderType(int type);

    /**
     * @param position position of adapter, this position not includes hidden items.
     * @param header   view holder of header
     * @return real view of {@code position}, include header view and other view.
     */
    @Nullable
    View getItemView(int position, View header);

    /**
     * index is relative to the first visible position: StickyHeaderHelper passes nextHeaderPos -
     * first, and 0 for the top child. A null return means the view is not available.
     */
    @Nullable
    View getChildView(int index);

    /**
     * @param view     view of {@code position}
     * @param position position of adapter, only visible items included.
     * @param id       an item id for {@code position}
     * @return true if the callback consumed the click, false otherwise
     */
    boolean performItemClick(View view, int position, long id);

    /**
     * @param event Pass the touch event to ListView
     */
    void handleTouch(MotionEvent event);

    /**
     * @return 当前列表是否准备好了
     */
    boolean isReady();

    /**
     * When present, the section start is tried before the backward scan for a header.
     */
    @Nullable
    SectionIndexer getSectionIndexer();

    /**
     * Used only when the header view has no layout params.
     */
    ViewGroup.LayoutParams generateDefaultLayoutParams();

    /**
     * These paddings place, clip and size the pinned header.
     */
    int getListPaddingLeft();

    int getListPaddingRight();

    int getListPaddingTop();

    int getListPaddingBottom();
}
