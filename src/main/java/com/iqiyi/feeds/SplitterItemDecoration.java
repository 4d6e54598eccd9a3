/*
 * Gives each list item optional splitter lines above and below it, configured by the item's view
 * holder through DividerVisibility.SplitterProvider. getItemOffsets reserves a strip as tall as
 * each visible splitter. onDraw paints a line centred in that strip, using the bean's color and
 * its height as stroke width, so the line fills the reserved space exactly. The rect helpers
 * return an all-zero rect for a hidden or absent splitter, which onDraw takes as nothing to draw.
 * The height lookups accept any holder, but the rect helpers and onDraw cast every child's holder
 * to SplitterProvider.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import venus.card.entity.SplitterLineBean;

public class SplitterItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared by every line; color and stroke width are set again before each draw.
     */
    Paint paint = new Paint();

    /**
     * Maps an adapter position to its row in a GridLayoutManager: with span count 2 and every span
     * size 1, position 5 falls in group 2. Other layout managers keep the position as is.
     */
    int toSpanGroupIndex(int position, RecyclerView parent) {
        int groupIndex = position;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
            groupIndex = lm.getSpanSizeLookup().getSpanGroupIndex(position, lm.getSpanCount());
        }
        return groupIndex;
    }

    /**
     * Height of the top splitter, or 0 when the holder is not a provider, has no top bean, or the
     * bean is not visible.
     */
    int getTopSplitterHeight(RecyclerView parent, View view) {
        RecyclerView.ViewHolder vh = parent.findContainingViewHolder(view);
        if (vh != null && vh instanceof DividerVisibility.SplitterProvider) {
            DividerVisibility.SplitterProvider bvp = (DividerVisibility.SplitterProvider) vh;
            if (bvp._getTopSplitterBean() != null && bvp._getTopSplitterBean()._getDivideVisiable()) {
                return bvp._getTopSplitterBean().height;
            }
        }
        return 0;
    }

    /**
     * The line runs across the parent's width minus its padding and the bean's side margins,
     * shifted by the child's translation. Its y is the middle of the bottom strip: child bottom
     * 300, margin 0, translation 0 and height 10 give y 305, and a 10 pixel stroke then covers 300
     * to 310.
     */
    protected Rect getBottomSplitterRect(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        final int transX = (int) ViewCompat.getTranslationX(child);
        final int transY = (int) ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        DividerVisibility.SplitterProvider provider = (DividerVisibility.SplitterProvider) parent.findContainingViewHolder(child);
        bounds.left = parent.getPaddingLeft() + (provider._getBottomSplitterBean() == null ? 0 : provider._getBottomSplitterBean().marginleft) + transX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - (provider._getBottomSplitterBean() == null ? 0 : provider._getBottomSplitterBean().marginright) + transX;
        int sHeight = getBottomSplitterHeight(parent, child);
        if (sHeight == 0) {
            bounds.top = 0;
            bounds.bottom = 0;
        } else {
            int yoffset = sHeight / 2;
            bounds.top = child.getBottom() + params.bottomMargin + transY + yoffset;
            bounds.bottom = bounds.top;
        }
        return bounds;
    }

    /**
     * Same rules as getTopSplitterHeight, applied to the bottom bean.
     */
    int getBottomSplitterHeight(RecyclerView parent, View view) {
        RecyclerView.ViewHolder vh = parent.findContainingViewHolder(view);
        if (vh != null && vh instanceof DividerVisibility.SplitterProvider) {
            DividerVisibility.SplitterProvider bvp = (DividerVisibility.SplitterProvider) vh;
            if (bvp._getBottomSplitterBean() != null && bvp._getBottomSplitterBean()._getDivideVisiable()) {
                return bvp._getBottomSplitterBean().height;
            }
        }
        return 0;
    }

    /**
     * Mirror of getBottomSplitterRect above the child: child top 100, margin 0, translation 0 and
     * height 10 give y 95, so the stroke covers 90 to 100.
     */
    protected Rect getTopSplitterRect(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        final int transX = (int) ViewCompat.getTranslationX(child);
        final int transY = (int) ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        DividerVisibility.SplitterProvider provider = (DividerVisibility.SplitterProvider) parent.findContainingViewHolder(child);
        bounds.left = parent.getPaddingLeft() + (provider._getTopSplitterBean() == null ? 0 : provider._getTopSplitterBean().marginleft) + transX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - (provider._getTopSplitterBean()==null?0:provider._getTopSplitterBean().marginright)+ transX;
        int pheight = getTopSplitterHeight(parent, child);
        if (pheight == 0) {
            bounds.bottom = 0;
            bounds.top = 0;
        } else {
            int yoffset = pheight / 2;
            bounds.top = child.getTop() - params.topMargin - yoffset + transY;
            bounds.bottom = bounds.top;
        }
        return bounds;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 扩充decoration范围,用以贴附分割线
        int top = getTopSplitterHeight(parent, view);
        // The strips added here are the space onDraw paints into; a hidden splitter adds 0.
        int bottom = getBottomSplitterHeight(parent, view);
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // A null child ends the whole pass, so no later child is drawn either.
            if (child == null) {
                return;
            }
            int position = toSpanGroupIndex(parent.getChildAdapterPosition(child), parent);
            Rect rect = getBottomSplitterRect(position, parent, child);
            DividerVisibility.SplitterProvider splitterProvider = (DividerVisibility.SplitterProvider)
                    parent.getChildViewHolder(child);
            if (rect.top != 0 || rect.bottom != 0) {
                SplitterLineBean bSpliter = splitterProvider._getBottomSplitterBean();
                // bSpliter为null或者不可见,里面有过滤操作
                if (bSpliter != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the bean's color must be in a form it accepts, such as #RRGGBB.
                    paint.setColor(Color.parseColor(bSpliter.color));
                    paint.setStrokeWidth(bSpliter.height);
                    c.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                }
            }
            Rect tRect = getTopSplitterRect(position, parent, child);
            if (tRect.top != 0 || tRect.bottom != 0) {
                SplitterLineBean tSpliter = splitterProvider._getTopSplitterBean();
                if (tSpliter != null) {
                    paint.setColor(Color.parseColor(tSpliter.color));
                    paint.setStrokeWidth(tSpliter.height);
                    c.drawLine(tRect.left, tRect.top, tRect.right, tRect.bottom, paint);
                }
            }
        }
    }
}
