/*
 * Draws a horizontal splitter line below each item of a vertical list. Height, color and side
 * margins come from the bottom splitter bean of the block entity's hSplitters. getItemOffsets
 * records the splitter height, which getVerticalSpacing returns and onDrawOver uses, so offsets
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

public class HorizontalSplitterDecoration extends SpacingDecoration {
    public HorizontalSplitterDecoration(BlockEntity blockEntity, JSONObject config) {
        super(config);
        if (blockEntity != null) {
            if (blockEntity.hSplitters != null) {
                splitters = blockEntity.hSplitters;
            }
        }
        paint = new Paint();
    }

    /**
     * Returns the height last recorded by getItemOffsets, or 0 before the first call.
     */
    @Override
    public int getVerticalSpacing() {
        return splitterSize;
    }


    Splitters splitters;

    private int splitterSize;

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (parent.getAdapter()==null) {
            return;
        }
        if (splitters != null && splitters._getBottomSplitterBean() != null) {
            splitterSize = splitters._getBottomSplitterBean().height;
            // Every item except the last gets a bottom gap of the splitter height; position 0
            // always gets one, even when it is the only item.
            if (position == 0 || position != parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, splitterSize);
                return;
            }
        }
        outRect.set(0, 0, 0, 0);
    }

    Paint paint;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (splitters == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            // Leaves the loop at the child bound to the last adapter item, which has no gap below
            // it.
            final int index = parent.getChildAdapterPosition(child);
            if (parent.getAdapter()==null || index == parent.getAdapter().getItemCount() - 1) {
                break;
            }
            int translationY = (int) ViewCompat.getTranslationY(child);
            int translationX = (int) ViewCompat.getTranslationX(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits centred in the gap. With child bottom 100, no margin or translation
            // and height 2, the gap spans 100 to 102. The line is drawn at y 101 with stroke 2,
            // which fills it.
            int top = child.getBottom() + params.bottomMargin + translationY;
            int bottom = top + getVerticalSpacing();
            if (splitters != null &&
                    splitters._getBottomSplitterBean() != null
                    ) {
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse.
                paint.setColor(Color.parseColor(splitters._getBottomSplitterBean().color));
                paint.setStrokeWidth(getVerticalSpacing());
                // The line spans the child's width minus the bean's left and right margins.
                c.drawLine(child.getLeft() + splitters._getBottomSplitterBean().marginleft,
                        (top + bottom) / 2f,
                        child.getRight()-splitters._getBottomSplitterBean().marginright
                        , (top + bottom) / 2f, paint);

            }


        }
    }
}
