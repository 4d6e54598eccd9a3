package com.iqiyi.news.widgets.interest.model;

import android.graphics.Paint;

/**
 * A drawn part of an interest balloon, with the paint its text is drawn in.
 */
public interface Renderable {
    Paint getPaint();

    void setPaint(Paint paint);
}
