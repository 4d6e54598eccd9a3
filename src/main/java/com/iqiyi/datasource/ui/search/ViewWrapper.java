/*
 * Wraps a View so its layout-params width and height can be read and set as int properties; each
 * setter writes the params and then requests a new layout.
 */
package com.iqiyi.datasource.ui.search;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

@Keep
public class ViewWrapper {
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    @NonNull
    View mView;

    public ViewWrapper(@NonNull View view) {
        mView = view;
    }

    public static ViewWrapper from(@NonNull View view) {
        ViewWrapper wrapper = new ViewWrapper(view);
        return wrapper;
    }

    public int getHeight() {
        // Returns the requested size, which may be a layout constant such as MATCH_PARENT rather
        // than pixels. The view must already have layout params.
        return mView.getLayoutParams().height;
    }

    public int getWidth() {
        return mView.getLayoutParams().width;
    }

    public void setHeight(int height) {
        mView.getLayoutParams().height = height;
        Log.d("ViewWrapper", "height: " + height);
        // Changing the params field alone does not remeasure the view; requestLayout makes the new
        // size take effect.
        mView.requestLayout();
    }

    public void setWidth(int width) {
        mView.getLayoutParams().width = width;
        mView.requestLayout();
    }

}
