package com.iqiyi.feeds;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

/**
 * The Handler of the PtrLayout UI, You can implement your own handler by implement this class
 *
 */
public interface PtrHandler {
    void onReset();

    void onComplete(String str, int i);

    /**
     * Called before any other callback, to supply the layout and the shared indicator; detach
     * clears them.
     */
    void attach(PtrAbstractLayout window, PtrIndicator indicator);

    void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status);

    void onPrepare();

    void onBeginRefresh();

    void detach();

    void onNoMoreData();
}
