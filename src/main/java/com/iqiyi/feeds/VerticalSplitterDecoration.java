/*
 * Draws vertical splitter bars to the right of each item of a horizontal list. Width and color
 * come from the bottom splitter bean of the block entity's vSplitters. getItemOffsets records the
 * bean's height as the bar width, which getHorizontalSpacing returns and onDraw uses, so offsets
 * must be computed before drawing.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import venus.card.entity.BlockEntity;
import venus.card.entity.Splitters;

public class VerticalSplitterDecoration extends SpacingDecoration {
    public VerticalSplitterDecoration(BlockEntity blockEntity,JSONObject config) {
        super(config);
        if (blockEntity != null) {
            if (blockEntity.vSplitters != null) {
                splitters = blockEntity.vSplitters;
            }
        }
        paint = new Paint();
    }

    Splitters splitters;

    /**
     * Returns the width last recorded by getItemOffsets, or 0 before the first call.
     */
    @Override
    public int getHorizontalSpacing() {
        return splitterSize;
    }

    private int splitterSize;

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        if (splitters != null && splitters._getBottomSplitterBean() != null) {
            splitterSize = splitters._getBottomSplitterBean().height;
            // Every item except the last gets a right gap of the bar width; position 0 always gets
            // one.
            if (position == 0 || position != parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, splitterSize, 0);
                return;
            }
        }
        outRect.set(0, 0, 0, 0);

    }

    Paint paint;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (splitters == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final int index = parent.getChildAdapterPosition(child);
            // Leaves the loop at the child bound to the last adapter item.
            if (parent.getAdapter() == null || index == parent.getAdapter().getItemCount() - 1) {
                break;
            }
            int translationX = (int) ViewCompat.getTranslationX(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's right edge and margin, shifted by its
            // horizontal translation, and spans the child's untranslated top to bottom. For
            // example, right 200 with width 3 fills 200 to 203.
            int left = child.getRight() + params.rightMargin + translationX;
            int top = child.getTop();
            int bottom = child.getBottom();
            if (splitters != null &&
                    splitters._getBottomSplitterBean() != null
            ) {
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse.
                paint.setColor(Color.parseColor(splitters._getBottomSplitterBean().color));
                paint.setStrokeWidth(getHorizontalSpacing());
                c.drawRect(left, top,
                        left + getHorizontalSpacing(), bottom, paint);

            }


        }
    }
}
