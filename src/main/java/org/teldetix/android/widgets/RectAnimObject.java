/*
 * Maps a destination rectangle onto a view by scaling and translating it relative to a fixed start
 * rectangle, so setRect can be called repeatedly with intermediate rectangles to animate the view
 * between positions.
 */
package org.teldetix.android.widgets;

import android.graphics.Rect;
import android.support.annotation.Keep;
import android.view.View;

@Keep
public class RectAnimObject {
    Rect mStartRect;
    View mTargetView;

    public RectAnimObject(View targetView, Rect startRect)
    {
        mTargetView = targetView;
        mStartRect = startRect;
    }

    public void setRect(Rect dstRect) {
        float scalex = (float) dstRect.width()/(float)mStartRect.width();
        float scaley = (float) dstRect.height()/(float)mStartRect.height();

        mTargetView.setScaleX(scalex);
        mTargetView.setScaleY(scaley);

        // Scaling is around the view's centre; e.g. start left 100 width 200, target left 50 width
        // 100: scale 0.5, scaled left 150, translation -100.
        float tranx = dstRect.left - (mStartRect.left + (1.0f - scalex) * mStartRect.width() / 2.0f);
        float trany = dstRect.top - (mStartRect.top + (1.0f - scaley) * mStartRect.height() / 2.0f);

        mTargetView.setTranslationX(tranx);
        mTargetView.setTranslationY(trany);
    }
}
