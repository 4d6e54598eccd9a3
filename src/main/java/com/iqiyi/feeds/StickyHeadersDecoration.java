/*
 * Draws group headers over a LinearLayoutManager list and keeps the current group's header pinned
 * at the leading edge. getItemOffsets reserves room before the first item of each group so a
 * header never covers it. onDrawOver then, for each visible child that is sticky or first in its
 * group, fetches the cached header, asks the positioner for its rect and has the renderer draw it.
 * The constructor chain gives the same adapter, orientation provider and insets to the header
 * cache, renderer and positioner, so all three agree on geometry.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * An item decoration that draws sticky group headers over a RecyclerView
 * that uses a LinearLayoutManager.
 */
public class StickyHeadersDecoration extends RecyclerView.ItemDecoration {
    final StickyAdapter adapter;
    final HeaderViewProvider viewProvider;
    final OrientationProvider orientation;
    final HeaderRenderer renderer;
    final ItemInsets insets;
    final HeaderPositioner positioner;
    final HeaderListener listener;

    /**
     * One rect per adapter position, refilled each frame instead of allocating per draw; entries
     * are never removed.
     */
    final SparseArray<Rect> headerRects = new SparseArray<>();
    final Rect tempRect = new Rect();

    public StickyHeadersDecoration(StickyAdapter adapter) {
        // Uses LinearOrientationHelper, fresh ItemInsets and no listener; the chain below builds
        // the renderer, header cache and positioner.
        this(adapter, new LinearOrientationHelper(), new ItemInsets(),null);
    }

    StickyHeadersDecoration(StickyAdapter adapter, HeaderRenderer renderer, OrientationProvider orientation, ItemInsets insets, HeaderViewProvider viewProvider, HeaderPositioner positioner, HeaderListener listener) {
        this.adapter = adapter;
        this.viewProvider = viewProvider;
        this.orientation = orientation;
        this.renderer = renderer;
        this.insets = insets;
        this.positioner = positioner;
        this.listener = listener;
        // A light grey rectangle whose bounds are set for each line drawn.
        divider = new ShapeDrawable(new RectShape());
        divider.getPaint().setColor(0xffdddddd);
        divider.setIntrinsicWidth(1);
        divider.setIntrinsicHeight(1);
    }

    StickyHeadersDecoration(StickyAdapter adapter, OrientationProvider orientation, ItemInsets insets, HeaderListener listener) {
        this(adapter, orientation, insets, new HeaderRenderer(orientation), new HeaderViewCache(adapter, orientation), listener);
    }

    StickyHeadersDecoration(StickyAdapter adapter, OrientationProvider orientation, ItemInsets insets, HeaderRenderer renderer, HeaderViewProvider viewProvider, HeaderListener listener) {
        this(adapter, renderer, orientation, insets, viewProvider, new HeaderPositioner(adapter, viewProvider, orientation, insets), listener);
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return viewProvider.getHeaderView(parent, position);
    }

    /**
     * Starts false and this class never sets it, so drawDividers returns at once unless other code
     * in the package turns it on.
     */
    boolean dividersEnabled = false;
    protected ShapeDrawable divider;

    public void drawDividers(Canvas c, RecyclerView parent) {
        if (!dividersEnabled) return;
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Stops before the last child, so no line follows it. Each line is 1 px high at the
        // child's bottom plus its margin, and shifted by translationY so it tracks animated items.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final int translationY = (int) ViewCompat.getTranslationY(child);

            final android.support.v7.widget.RecyclerView.LayoutParams params =
                    (android.support.v7.widget.RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + 1;
            divider.setBounds(left, top + translationY, right, bottom + translationY);
            divider.draw(c);
        }
    }

    /**
     * Only the leading side is written: top in vertical lists, left in horizontal ones. For
     * example, a 48 px header with 4 px insets on each side reserves 56 px.
     */
    void setHeaderOffsets(Rect outRect, View headerView, int orientation) {
        insets.getInsets(tempRect, headerView);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = headerView.getHeight() + tempRect.top + tempRect.bottom;
        } else {
            outRect.left = headerView.getWidth() + tempRect.left + tempRect.right;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position keep the base offsets.
        if (position == -1) {
            return;
        }
        // Only group starts get space: with ids [1,1,2], positions 0 and 2 are pushed down by
        // their header's size.
        if (positioner.isFirstInGroup(position, orientation.isReverseLayout(parent))) {
            View header = getHeaderView(parent, position);
            setHeaderOffsets(outRect, header, orientation.getOrientation2(parent));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int childCount = parent.getChildCount();
        // Nothing is drawn with no children or an empty adapter.
        if (childCount <= 0 || adapter.getItemCount() <= 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View firstChild = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(firstChild);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // A child whose leading edge has reached its inset draws its group's header even in
            // the middle of the group, which pins the header; such a child skips the
            // isFirstInGroup check.
            boolean hasStickyHeader = positioner.isSticky(firstChild, orientation.getOrientation2(parent), position);
            boolean isFirstInGroup = hasStickyHeader ||
                    positioner.isFirstInGroup(position, orientation.isReverseLayout(parent));
            if (!isFirstInGroup) {
                //render divider
                drawDividers(c, parent);
                continue;
            }
            // The same cached view is returned for every position sharing a header id.
            View header = getHeaderView(parent, position);
            Rect headerOffset = headerRects.get(position);
            if (headerOffset == null) {
                headerOffset = new Rect();
                headerRects.put(position, headerOffset);
            }
            // Only a sticky header goes through the check against the next group's header.
            positioner.getOffsets(headerOffset, parent, header, firstChild, hasStickyHeader);
            renderer.drawHeader(parent, c, header, headerOffset);
        }
    }
}
