/*
 * Fresco controller listener base that keeps its FadeViewGroup and only a weak reference to one
 * view, so getView returns null once that view has been collected.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;

import java.lang.ref.WeakReference;

class ControllerListenerWithView<ImageInfo> extends BaseControllerListener<ImageInfo> {

    final FadeViewGroup fadeViewGroup;
    final WeakReference<View> mViewReference;

    ControllerListenerWithView(FadeViewGroup fadeviewgroup, View view) {
        super();
        fadeViewGroup = fadeviewgroup;
        mViewReference = new WeakReference<>(view);
    }

    protected View getView() {
        return mViewReference.get();
    }
}
