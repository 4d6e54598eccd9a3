/*
 * Default footer drag handler: setMargin stores the margins in a Rect that the edge getters read
 * back. All the height and offset queries return zero, and the animation and state callbacks do
 * nothing, so subclasses override only the behaviour they need.
 */
package org.teldetix.android.widgets.springview;

import android.graphics.Rect;
import android.view.View;

public abstract class BaseFooter implements ISpringView.DragHander{
    /**
     * Written only by setMargin, so every edge getter returns zero until setMargin has been
     * called.
     */
    final Rect mRect = new Rect();
    @Override
    public int getBottom () {
        return mRect.bottom;
    }
    @Override
    public int getTop () {
        return mRect.top;
    }
    @Override
    public int getLeft () {
        return mRect.left;
    }
    @Override
    public int getRight () {
        return mRect.right;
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

    }
    @Override
    public void onDropAnim (View v, int dy) {
    }
    @Override
    public void onFinishAnim () {
    }
    @Override
    public void onStartAnim (boolean isforbidDrag) {
    }
    @Override
    public void setMargin (int left, int top, int right, int bottom) {
        mRect.set(left, top, right, bottom);
    }
    @Override
    public void onChangedType (int type) {
    }
    @Override
    public int getOffset (View v) {
        return 0;
    }

}
