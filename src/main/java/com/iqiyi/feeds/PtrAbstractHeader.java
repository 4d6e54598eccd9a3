/*
 * Base pull-to-refresh header view: a RelativeLayout that implements every PtrHandler callback as
 * a no-op, so subclasses override only the events they show. attach stores the layout and
 * indicator in protected fields for subclasses to read during later callbacks, and detach clears
 * both, so they are null before attach and after detach. onComplete forwards only the message to
 * onMessage.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public abstract class PtrAbstractHeader extends RelativeLayout implements PtrHandler {

    protected PtrAbstractLayout ptrLayout;
    protected PtrIndicator indicator;

    public PtrAbstractHeader(Context context) {
        super(context);
    }

    public PtrAbstractHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrAbstractHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrAbstractHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onComplete(String msg, int delayConsume) {
        // The delay argument is dropped here; a subclass that needs it must override onComplete
        // itself.
        onMessage(msg);
    }

    public void onMessage(String msg) {

    }

    @Override
    public void attach(PtrAbstractLayout ptrLayout, PtrIndicator indicator) {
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
