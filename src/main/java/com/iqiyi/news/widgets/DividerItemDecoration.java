/*
 * Reserves space after each RecyclerView item and draws separators between visible children.
 * getItemOffsets adds the divider's intrinsic width or height after every item. onDraw draws
 * horizontal lines for a vertical list or vertical lines for a horizontal one, skipping the last
 * visible child. Lines follow each child's translation and use mDividerPaint when it is set,
 * otherwise the gray ShapeDrawable. shouldDrawDivider is asked for each child index and can be
 * overridden to skip lines.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayout.VERTICAL;
    public Context mContext;
    protected Paint mDividerPaint;
    protected ShapeDrawable mDivider;
    protected int mOrientation;
    /**
     * Insets in pixels, read from dimension resources; only horizontal lines use them.
     */
    float leftmargin = 0;
    float rightmargin = 0;

    public DividerItemDecoration(final Context context, final int orientation) {
        mContext = context;
        mOrientation = orientation;
        // The intrinsic size sets both the line thickness and the space reserved after each item.
        mDivider = new ShapeDrawable(new RectShape());
        mDivider.getPaint().setColor(0xffdddddd);
        mDivider.setIntrinsicWidth(1);
        mDivider.setIntrinsicHeight(1);

    }

    /**
     * Each line spans the padded width minus the margins and sits just below the child's bottom
     * margin. Adding translationY keeps lines on moving items: a child with bottom 200,
     * bottomMargin 0 and translationY 10 gets a line from y=210 to 211.
     */
    public void drawHorizontalLine(final Canvas c, final RecyclerView parent) {
        int left = parent.getPaddingLeft() + (int) leftmargin;
        int right = parent.getWidth() - parent.getPaddingRight() - (int) rightmargin;
        int childCnt = parent.getChildCount();
        for (int i = 0; i < childCnt - 1; i++) {
            if (shouldDrawDivider(i)) {
                final View child = parent.getChildAt(i);
                int alpha = (int) ViewCompat.getTranslationY(child);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();

                if (mDividerPaint != null) {
                    c.drawRect(left, top + alpha, right, bottom + alpha, mDividerPaint);
                } else {
                    mDivider.setBounds(left, top + alpha, right, bottom + alpha);
                    mDivider.draw(c);
                }
            }
        }
    }

    /**
     * Mirrors drawHorizontalLine for horizontal lists, using translationX and rightMargin;
     * leftmargin and rightmargin are not applied.
     */
    void drawVerticalLine(final Canvas c, final RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCnt = parent.getChildCount();
        for (int i = 0; i < childCnt - 1; i++) {
            if (shouldDrawDivider(i)) {
                final View child = parent.getChildAt(i);
                int alpha = (int) ViewCompat.getTranslationX(child);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicWidth();
                if (mDividerPaint != null) {
                    c.drawRect(left + alpha, top, right + alpha, bottom, mDividerPaint);
                } else {
                    mDivider.setBounds(left + alpha, top, right + alpha, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }

    /**
     * Applies to every item, the last included, whatever shouldDrawDivider returns.
     */
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        if (mOrientation == HORIZONTAL_LIST) {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    /**
     * Any orientation other than VERTICAL_LIST draws vertical lines.
     */
    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == VERTICAL_LIST) {
            drawHorizontalLine(c, parent);
        } else {
            drawVerticalLine(c, parent);
        }
    }

    /**
     * Takes a dimension resource id, not pixels; the value is truncated to int when drawing.
     */
    public void setLeftmargin(final int id) {
        leftmargin = mContext.getResources().getDimension(id);
    }

    /**
     * Only the two list constants are accepted here.
     */
    public void setOrientation(final int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * Replaces the ShapeDrawable for drawing, but the thickness still comes from mDivider's
     * intrinsic size.
     */
    public void setPaint(final Paint dividerPaint) {
        mDividerPaint = dividerPaint;
    }

    public void setRightmargin(final int id) {
        rightmargin = mContext.getResources().getDimension(id);
    }

    /**
     * Changes both the line thickness and the reserved space for vertical lists.
     */
    public void setVerticalHeight(final int height) {
        mDivider.setIntrinsicHeight(height);
    }

    /**
     * The index counts visible children, not adapter positions; returning true draws every gap.
     */
    public boolean shouldDrawDivider(final int index) {
        return true;
    }

}
