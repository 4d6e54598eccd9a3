/*
 * Default header drag handler: setMargin stores the margins in a Rect that the edge getters read
 * back, and the height and offset queries return zero. Unlike the footer base, it tracks a public
 * dragging flag through the limit and finish callbacks.
 */
package org.teldetix.android.widgets.springview;

import android.graphics.Rect;
import android.view.View;

/**
 * 头部基类
 */

public abstract class BaseHeader implements ISpringView.DragHander{
    final Rect rect = new Rect();

    /**
     * Set to true by onLimitDes, whatever its boolean argument, and back to false by onFinishAnim;
     * a subclass that overrides either callback without calling super stops this update.
     */
    public boolean isDragging = false;

    @Override
    public int getBottom () {
        return rect.bottom;
    }

    @Override
    public int getTop () {
        return rect.top;
    }

    @Override
    public int getLeft () {
        return rect.left;
    }

    @Override
    public int getRight () {
        return rect.right;
    }

    @Override
    public int getDragLimitHeight (View v) {
        return 0;
    }

    @Override
    public int getDragMaxHeight (View v) {
        return 0;
    }

    @Override
    public int getDragSpringHeight (View v) {
        return 0;
    }

    @Override
    public void onLimitDes (View v, boolean upORdown) {
        isDragging = true;
    }

    @Override
    public void onFinishAnim () {
        isDragging = false;
    }

    @Override
    public void setMargin (int left, int top, int right, int bottom) {
        rect.set(left, top, right, bottom);
    }

    @Override
    public void onChangedType (int type) {

    }

    @Override
    public int getOffset (View v) {
        return 0;
    }
}
