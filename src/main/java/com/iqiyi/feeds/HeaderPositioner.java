/*
 * Works out where each group header sits in RecyclerView coordinates and when a sticky header must
 * slide away. getOffsets is the entry point: getHeaderRect places the header just before its
 * group's first view, clamped at the padding edge, which makes it stick. For a sticky header,
 * shouldShowHeader and pushHeader then detect the next group's header closing in and shift the
 * rect back by the overlap. The scratch rects are refilled by insets.getInsets before each use, so
 * these methods must run one at a time.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderPositioner {
    final StickyAdapter adapter;
    final HeaderViewProvider viewProvider;
    final OrientationProvider orientation;
    final ItemInsets insets;

    /**
     * Nested calls overwrite these scratch rects, so their values never carry over from one method
     * to the next.
     */
    final Rect headerInsets = new Rect();
    final Rect childInsets = new Rect();

    public HeaderPositioner(StickyAdapter adapter, HeaderViewProvider viewProvider, OrientationProvider orientation, ItemInsets insets) {
        this.adapter = adapter;
        this.viewProvider = viewProvider;
        this.orientation = orientation;
        this.insets = insets;
    }

    /**
     * With clipToPadding on, padding 16 makes a sticky header stop 16 px from the top; with it
     * off, the header stops at 0.
     */
    int getTopClip(RecyclerView parent) {
        return parent.getLayoutManager().getClipToPadding() ? parent.getPaddingTop() : 0;
    }

    int getLeftClip(RecyclerView parent) {
        return parent.getLayoutManager().getClipToPadding() ? parent.getPaddingLeft() : 0;
    }

    /**
     * Vertical case: the header sits right above firstView, less its top margin, the header height
     * and the bottom inset, but never above the clip plus the top inset. For example, with
     * firstView top 300, a 50 px header and no margins, insets or clip, top is 250. With firstView
     * top 20, top is max(-30, 0) = 0, which pins the header. The horizontal case mirrors this on
     * the left.
     */
    void getHeaderRect(Rect outRect, RecyclerView parent, View header, View firstView, int orientation) {
        insets.getInsets(headerInsets, header);

        //Header at the first position should be offset from top view by top margin
        int leftMargin = 0;
        int topMargin = 0;

        ViewGroup.LayoutParams layoutParams = firstView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            leftMargin = marginLayoutParams.leftMargin;
            topMargin = marginLayoutParams.topMargin;
        }

        int left;
        int top;

        if (orientation == LinearLayoutManager.VERTICAL) {
            left = firstView.getLeft() - leftMargin + headerInsets.left;
            top = Math.max(firstView.getTop() - topMargin - header.getHeight() - headerInsets.bottom,
                    getTopClip(parent) + headerInsets.top);
        } else {
            left = Math.max(firstView.getLeft() - leftMargin - header.getWidth() - headerInsets.right,
                    getLeftClip(parent) + headerInsets.left);
            top = firstView.getTop() - topMargin + headerInsets.top;
        }

        outRect.set(left, top, left + header.getWidth(), top + header.getHeight());
    }

    public void getOffsets(Rect offsetOut, RecyclerView parent, View header, View firstView, boolean isSticky) {
        getHeaderRect(offsetOut, parent, header, firstView, orientation.getOrientation2(parent));

        // push the sticky header out of the way when the next group's header comes close
        if (isSticky && shouldShowHeader(parent, header)) {
            // This is the first child not covered by the current header; its position selects the
            // next group's cached header.
            View firstChild = findHeaderView(parent, header);
            int position = parent.getChildAdapterPosition(firstChild);
            View nextHeader = viewProvider.getHeaderView(parent, position);
            pushHeader(parent, orientation.getOrientation2(parent), offsetOut, header, firstChild, nextHeader);
        }
    }

    /**
     * Vertical case: shift is the gap left once both headers, the next header's insets and the
     * clip are taken from the first child's top. When shift is below the clip, it is added to top.
     * For example, with clip 0, no insets, first child top 80 and both headers 50 px tall, shift
     * is 80 - 50 - 50 = -20, so the header moves 20 px up.
     */
    void pushHeader(RecyclerView parent, int orientation, Rect offsetRect, View currentHeader, View firstChild, View nextHeader) {
        insets.getInsets(headerInsets, nextHeader);
        insets.getInsets(childInsets, currentHeader);

        // push the current header so it does not run into the following one
        if (orientation == LinearLayoutManager.VERTICAL) {
            int clip = getTopClip(parent) + childInsets.top + childInsets.bottom;
            int shift = firstChild.getTop() - nextHeader.getHeight() - headerInsets.bottom - headerInsets.top - currentHeader.getHeight() - clip;
            if (shift < clip) {
                offsetRect.top += shift;
            }
        } else {
            int clip = getLeftClip(parent) + childInsets.left + childInsets.right;
            int shift = firstChild.getLeft() - nextHeader.getWidth() - headerInsets.right - headerInsets.left - currentHeader.getWidth() - clip;
            if (shift < clip) {
                offsetRect.left += shift;
            }
        }
    }

    boolean isOutOfBounds(int position) {
        return position < 0 || position >= adapter.getItemCount();
    }

    /**
     * Compares header ids with the neighbour toward the list start: position - 1, or position + 1
     * when reversed. A missing neighbour counts as -1, which no valid id matches. For ids [1,1,2],
     * positions 0 and 2 are first and position 1 is not. An item with a negative id has no header
     * and is never first.
     */
    public boolean isFirstInGroup(int position, boolean isReverseLayout) {
        if (isOutOfBounds(position)) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        long prevHeaderId = isOutOfBounds(position + (isReverseLayout ? 1 : -1)) ? -1 : adapter.getHeaderId(position + (isReverseLayout ? 1 : -1));
        return position == (isReverseLayout ? adapter.getItemCount() - 1 : 0) || headerId != prevHeaderId;
    }

    /**
     * True only when the first child past the current header starts a later group and the space
     * before it, less the next header and its insets, is smaller than the current header's bottom
     * plus padding and insets. In that case the two headers would overlap.
     */
    boolean shouldShowHeader(RecyclerView parent, View header) {
        View firstChild = findHeaderView(parent, header);
        int firstChildPosition = parent.getChildAdapterPosition(firstChild);
        if (firstChildPosition == -1) {
            return false;
        }
        boolean isReverseLayout = orientation.isReverseLayout(parent);
        if (firstChildPosition > 0 && isFirstInGroup(firstChildPosition, isReverseLayout)) {
            View nextHeader = viewProvider.getHeaderView(parent, firstChildPosition);
            insets.getInsets(headerInsets, nextHeader);
            insets.getInsets(childInsets, header);

            if (orientation.getOrientation2(parent) == LinearLayoutManager.VERTICAL) {
                int topOfNext = firstChild.getTop() - headerInsets.bottom - nextHeader.getHeight() - headerInsets.top;
                return topOfNext < parent.getPaddingTop() + header.getBottom() + childInsets.top + childInsets.bottom;
            } else {
                int leftOfNext = firstChild.getLeft() - headerInsets.right - nextHeader.getWidth() - headerInsets.left;
                return leftOfNext < parent.getPaddingLeft() + header.getRight() + childInsets.left + childInsets.right;
            }
        }
        return false;
    }

    /**
     * The group is matched by view identity, which works because the cache returns one view per
     * header id. The child counts as under the header when its leading edge, less its margin, lies
     * inside the header's band plus clip and insets.
     */
    boolean isChildBeforeHeader(RecyclerView parent, View child, View header, int orientation) {
        RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        insets.getInsets(headerInsets, header);

        int adapterPosition = parent.getChildAdapterPosition(child);
        if (adapterPosition == -1 || viewProvider.getHeaderView(parent, adapterPosition) != header) {
            return false;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (child.getTop() - childParams.topMargin >= getTopClip(parent) + header.getBottom() + headerInsets.bottom + headerInsets.top) {
                return false;
            }
        } else {
            if (child.getLeft() - childParams.leftMargin >= getLeftClip(parent) + header.getRight() + headerInsets.right + headerInsets.left) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, in a vertical list with top inset 0, a view at top -10 or 0 is sticky and one
     * at top 5 is not. An item with a negative header id is never sticky.
     */
    public boolean isSticky(View firstView, int orientation, int position) {
        insets.getInsets(headerInsets, firstView);
        return !(((orientation == LinearLayoutManager.VERTICAL ? firstView.getTop() : firstView.getLeft()) > (orientation == LinearLayoutManager.VERTICAL ? headerInsets.top : headerInsets.left)) || adapter.getHeaderId(position) < 0);
    }

    /**
     * Scans children from the leading end, starting at the last index in reverse layout. Returns
     * the first child not under the header, or null when every child is under it.
     */
    View findHeaderView(RecyclerView parent, View header) {
        boolean isReverseLayout = orientation.isReverseLayout(parent);
        int n = parent.getChildCount();
        for (int i = isReverseLayout ? n - 1 : 0; i >= 0 && i <= n - 1; i += isReverseLayout ? -1 : 1) {
            View child = parent.getChildAt(i);
            if (!isChildBeforeHeader(parent, child, header, orientation.getOrientation2(parent))) {
                return child;
            }
        }
        return null;
    }
}
