/*
 * Draws a copy of the current section's header item pinned to the top of a list and lets it be
 * pressed and clicked. The list calls onScrolled with its first visible position and count; the
 * helper finds the header at or before that position, builds or reuses its view through the
 * ListViewAccessor, and computes how far the next visible header pushes it up. drawHeader paints
 * it with that offset plus a shadow, onLayoutChanged rebuilds it on width changes and attaches it
 * to the window, and onTouchEvent feeds presses to it until a drag passes the touch slop. init
 * must run first.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 负责“为列表添加一个会粘连在顶部的分组标题”，需要配合 {@link ListViewAccessor} 一起使用。
 */

public class StickyHeaderHelper {
    private final ViewGroup parent;
    private final ListViewAccessor listAccessor;

    /**
     * Created with the header view and started on each touch inside it; its updates only
     * invalidate the parent, for up to two seconds.
     */
    private ValueAnimator animator = null;
    private int touchSlop;
    /**
     * pressedView, downEvent and downPoint describe one press on the pinned header, from
     * ACTION_DOWN until clearPressedState.
     */
    private View pressedView;
    private MotionEvent downEvent;
    private final PointF downPoint = new PointF();

    private final Rect hitRect = new Rect();

    /**
     * currentHolder is the header being shown; cachedHolder keeps the last dismissed one so its
     * view can be handed back to getItemView for reuse.
     */
    private HeaderHolder currentHolder;
    private HeaderHolder cachedHolder;
    /**
     * offset is the vertical shift used for drawing and hit testing and is never positive;
     * pinnedOffset is the raw gap to the next header, Integer.MAX_VALUE when none is found.
     */
    private int offset;
    private int pinnedOffset;

    private int shadowHeight;
    private Drawable shadowDrawable;

    public StickyHeaderHelper(ViewGroup parent, ListViewAccessor listAccessor) {
        this.parent = parent;
        this.listAccessor = listAccessor;
    }

    /**
     * Returns the header position for the section containing first, or -1; a SectionIndexer answer
     * is used only if it lands on a header item, otherwise items are scanned backwards from first
     * down to 0.
     */
    private int findHeaderStart(int first) {
        if (first >= listAccessor.getItemCount()) {
            return -1;
        }

        // Shortcut for sectioned adapters.
        if (listAccessor.getSectionIndexer() != null) {
            SectionIndexer indexer = listAccessor.getSectionIndexer();
            int position = indexer.getPositionForSection(indexer.getSectionForPosition(first));
            final int type = listAccessor.getItemType(position);
            if (listAccessor.isHeaderType(type)) {
                return position;
            }
        }

        for (int position = first; position >= 0; position--) {
            final int type = listAccessor.getItemType(position);
            if (listAccessor.isHeaderType(type)) {
                return position;
            }
        }

        return -1;
    }

    private void updateHeader(int position, int first, int itemCount) {
        // A different section replaces the header: the old holder is cached and a view for the new
        // position is requested.
        if (currentHolder != null && currentHolder.position != position) {
            dismissHeader();
        }
        if (currentHolder == null) {
            createHeaderView(position);
            if (currentHolder == null) {
                return;
            }
        }

        int start = position + 1;
        if (start < listAccessor.getItemCount()) { // find next header
            // Example: position 3, first 2 and 8 visible items give start 4 and 6 items to search,
            // which ends at the last visible position 9.
            int itemsLeft = itemCount - (start - first);
            int end = listAccessor.getLastVisiblePosition();
            int nextHeaderPos = findNextHeader(start, end, itemsLeft);
            if (nextHeaderPos > -1) {
                View nextHeaderView = listAccessor.getChildView(nextHeaderPos - first);
                if (nextHeaderView == null) {
                    return;
                }

                // Example: header bottom 40 and padding 10 give desiredTop 50; a next header at
                // top 30 gives pinnedOffset -20, so the pinned header is drawn 20 pixels higher as
                // it is pushed out, while at top 70 offset stays 0.
                int desiredTop = currentHolder.view.getBottom() + parent.getPaddingTop();
                pinnedOffset = nextHeaderView.getTop() - desiredTop;
                if (pinnedOffset < 0) {
                    offset = pinnedOffset;
                } else {
                    offset = 0;
                }
            } else {
                offset = 0;
                pinnedOffset = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Calls View.dispatchAttachedToWindow by reflection so the header view, which is not a child
     * of the parent, receives the parent's attach info; any failure is only printed.
     */
    private void dispatchAttachToWindow(View view, Object attachInfo) {
        try {
            Method dispatchAttachToWindow = null;
            Method[] methods = View.class.getDeclaredMethods();
            for (Method method : methods) {
                if ("dispatchAttachedToWindow".equals(method.getName())) {
                    dispatchAttachToWindow = method;
                    break;
                }
            }
            if (dispatchAttachToWindow != null) {
                dispatchAttachToWindow.setAccessible(true);
                dispatchAttachToWindow.invoke(view, attachInfo, view.getVisibility());
                dispatchAttachToWindow.setAccessible(false);
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setShadowVisible(boolean visible) {
        if (visible) {
            if (shadowDrawable != null) return;
            shadowDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x27949494, 0x04949494, 0x00949494});
            shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, parent.getResources().getDisplayMetrics());
        } else {
            if (shadowDrawable == null) return;
            shadowDrawable = null;
            shadowHeight = 0;
        }
    }

    /**
     * The header is laid out at the origin, so its rect is shifted by offset and the parent's
     * padding into the parent's touch coordinates; hitRect is a reused field.
     */
    private boolean hitTestHeader(View header, float x, float y) {
        header.getHitRect(hitRect);
        hitRect.top = hitRect.top + offset;
        hitRect.bottom = hitRect.bottom + offset + parent.getPaddingTop();
        hitRect.left = hitRect.left + parent.getPaddingLeft();
        hitRect.right = hitRect.right - parent.getPaddingRight();
        return hitRect.contains((int) x, (int) y);
    }

    private int findNextHeader(int start, int end, int searchRange) {
        int itemCount = listAccessor.getItemCount();
        if (end >= itemCount) {
            return -1;
        }

        // Clamps the range so the scan never reads past the last item, e.g. start 95, range 10 and
        // count 100 give range 5.
        if (start + searchRange >= itemCount) {
            searchRange = itemCount - start;
        }

        for (int position = 0; position < searchRange; position++) {
            final int i = start + position;
            final int type = listAccessor.getItemType(i);
            if (listAccessor.isHeaderType(type)) {
                return i;
            }
        }

        return -1;
    }

    private void createHeaderView(int position) {
        HeaderHolder holder = cachedHolder;
        cachedHolder = null;
        if (holder == null) {
            holder = new HeaderHolder();
        }

        // A null result leaves no header shown, and the holder taken from the cache is dropped.
        View header = listAccessor.getItemView(position, holder.view);
        if (header == null) {
            return;
        }

        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = listAccessor.generateDefaultLayoutParams();
            header.setLayoutParams(lp);
        }

        // lp.height is read as a packed MeasureSpec: a plain pixel height such as 120 decodes to
        // mode UNSPECIFIED and size 120, which becomes EXACTLY 120, capped at the list's inner
        // height.
        int heightMode = View.MeasureSpec.getMode(lp.height);
        int heightSize = View.MeasureSpec.getSize(lp.height);

        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightMode = View.MeasureSpec.EXACTLY;
        }

        int maxHeight = parent.getHeight() - listAccessor.getListPaddingTop() - listAccessor.getListPaddingBottom();
        if (heightSize > maxHeight) {
            heightSize = maxHeight;
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() -
                listAccessor.getListPaddingLeft() - listAccessor.getListPaddingRight(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        offset = 0;

        holder.view = header;
        holder.position = position;
        holder.itemId = listAccessor.getItemId(position);
        currentHolder = holder;
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setIntValues(0, 100);
            animator.setDuration(2000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    parent.invalidate();
                }
            });
        }
    }

    private void clearPressedState() {
        pressedView = null;
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }

    private boolean performHeaderClick() {
        if (currentHolder != null) {
            return listAccessor.performItemClick(currentHolder.view,
                    currentHolder.position, currentHolder.itemId);
        } else {
            return false;
        }
    }

    /**
     * Reads the parent's private mAttachInfo and hands it to the header view; currentHolder must
     * be non-null here.
     */
    private void attachWindowInfo() {
        try {
            Field attachField = View.class.getDeclaredField("mAttachInfo");
            attachField.setAccessible(true);
            Object attachInfo = attachField.get(parent);
            dispatchAttachToWindow(currentHolder.view, attachInfo);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException ignore) {
        }
    }

    /**
     * Must run before touches are handled, otherwise touchSlop stays 0 and any vertical movement
     * ends the press.
     */
    public void init() {
        touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        setShadowVisible(true);
    }

    public void onScrolled(int first, int itemCount) {
        if (listAccessor == null || listAccessor.isEmpty() || !listAccessor.isReady()) {
            return;
        }

        int type = listAccessor.getItemType(first);
        if (listAccessor.isHeaderType(type)) { // The first item is header type
            View top = listAccessor.getChildView(0);
            // A header item that is first and flush with the list's top padding is already in
            // place, so no pinned copy is drawn.
            if (top == null || top.getTop() == listAccessor.getListPaddingTop()) {
                dismissHeader();
                return;
            }

            updateHeader(first, first, itemCount);
            return;
        }

        int headerPosition = findHeaderStart(first);
        if (headerPosition > -1) {
            updateHeader(headerPosition, first, itemCount);
        } else {
            dismissHeader();
        }
    }

    public void drawHeader(Canvas canvas) {
        if (currentHolder == null) {
            return;
        }

        int left = listAccessor.getListPaddingLeft();
        int top = listAccessor.getListPaddingTop();
        View header = currentHolder.view;

        canvas.save();
        int clipHeight = header.getHeight();
        if (shadowDrawable != null) {
            // Example: header 100, shadow 15 and pinnedOffset 6 clip at 106 so the shadow stops at
            // the next header; with no next header the full 115 is kept, and a negative
            // pinnedOffset clips the header short as it is pushed out.
            clipHeight += Math.min(shadowHeight, pinnedOffset);
        }
        canvas.clipRect(left, top, left + header.getWidth(), top + clipHeight);
        canvas.translate(left, top + offset);
        listAccessor.drawChild(canvas, currentHolder.view, parent.getDrawingTime());

        // Draw a shadow below the header
        if (shadowDrawable != null && pinnedOffset > 0) {
            shadowDrawable.setBounds(currentHolder.view.getLeft(),
                    currentHolder.view.getBottom(), currentHolder.view.getRight(),
                    currentHolder.view.getBottom() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    public void onLayoutChanged(boolean changed, int left, int top, int right, int bottom) {
        if (currentHolder == null) {
            return;
        }

        // A change of inner width makes the measured header stale, so it is rebuilt; that may find
        // no header and clear currentHolder.
        if (right - left - parent.getPaddingLeft() - parent.getPaddingRight()
                != currentHolder.view.getWidth()) {
            refreshHeader();
            if (currentHolder == null) {
                return;
            }
        }

        if (!currentHolder.laidOut) {
            attachWindowInfo();
            currentHolder.laidOut = true;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();

        // A press starts only when none is active and the down lands on the pinned header.
        if (action == MotionEvent.ACTION_DOWN && pressedView == null) {
            if (currentHolder != null && hitTestHeader(currentHolder.view, x, y)) {
                pressedView = currentHolder.view;
                downPoint.x = x;
                downPoint.y = y;
                downEvent = MotionEvent.obtain(ev);
            }
        }

        if (pressedView != null) {
            if (hitTestHeader(pressedView, x, y)) {
                // While inside the header the parent is asked not to intercept, and the event is
                // delivered to the header view.
                parent.requestDisallowInterceptTouchEvent(true);
                pressedView.dispatchTouchEvent(ev);

                if (animator != null) {
                    animator.start();
                }

                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        return true;
                }
            }
            // An up event goes to the list and then performs the header's item click; a cancel
            // just ends the press.
            switch (action) {
                case MotionEvent.ACTION_UP:
                    listAccessor.handleTouch(ev);
                    performHeaderClick();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 若开始滚动，会设置touch event的ACTION_CANCEL，使子View不再处理touch事件，交给列表处理
                    if (Math.abs(y - downPoint.y) > touchSlop) {
                        MotionEvent event = MotionEvent.obtain(ev);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        pressedView.dispatchTouchEvent(event);
                        event.recycle();

                        listAccessor.handleTouch(downEvent);
                        listAccessor.handleTouch(ev);
                    } else {
                        return true;
                    }
                    break;
                default:
                    return true;
            }

            // Reached after up, cancel or a drag past the slop; the press ends and the event stays
            // consumed.
            clearPressedState();
            return true;
        }

        return false;
    }

    public void refreshHeader() {
        dismissHeader();
        // Dropping the cache too means getItemView gets no old view to reuse.
        cachedHolder = null;
        if (listAccessor.getItemCount() > 0) {
            int first = listAccessor.getFirstVisiblePosition();
            int headerPos = findHeaderStart(first);
            if (headerPos == -1) {
                return;
            }
            // Example: first 10 and last visible 17 give 8 visible items.
            int itemCount = listAccessor.getLastVisiblePosition() - first + 1;
            updateHeader(headerPos, first, itemCount);
        }
    }

    /**
     * 使 Header 失效，请求重绘，一般是为了重新绘制 Header 顶部分组标题。
     */
    public void invalidateHeader() {
        if (currentHolder != null) {
            currentHolder.view.invalidate();
        }
    }

    /**
     * 使 Header 失效，请求重绘，一般是为了重新绘制 Header 顶部分组标题。
     */
    public void postInvalidateHeader() {
        if (currentHolder != null) {
            currentHolder.view.postInvalidate();
        }
    }

    public void dismissHeader() {
        if (currentHolder != null) {
            // The holder is kept so its view can be reused; the animator is cancelled and dropped
            // so the next header gets a new one.
            cachedHolder = currentHolder;
            currentHolder = null;
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }
}
