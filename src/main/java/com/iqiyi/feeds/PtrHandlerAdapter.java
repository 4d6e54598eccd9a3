/*
 * The same no-op PtrHandler base as the header view, for handlers that are not views: attach keeps
 * the layout and indicator until detach clears them.
 */
package com.iqiyi.feeds;

import android.support.annotation.CallSuper;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public abstract class PtrHandlerAdapter implements PtrHandler {

    protected PtrAbstractLayout ptrLayout;
    protected PtrIndicator indicator;

    @Override
    public void onReset() {

    }

    @Override
    public void onComplete(String msg, int delayConsume) {
        onMessage(msg);
    }

    public void onMessage(String msg) {

    }

    @CallSuper
    @Override
    public void attach(PtrAbstractLayout ptrLayout, PtrIndicator indicator) {
        // Marked CallSuper because subclasses read ptrLayout and indicator, which are set only
        // here.
        this.ptrLayout = ptrLayout;
        this.indicator = indicator;
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onBeginRefresh() {

    }

    @Override
    public void detach() {
        this.indicator = null;
        this.ptrLayout = null;
    }

    @Override
    public void onNoMoreData() {

    }
}
