package com.iqiyi.feeds;

/**
 * The name VideoPlayerUiController.onPlayIconBottomClick gives the closure that VideoUiControllerInvokerB is.
 */
public class PlayIconBottomClickClosure extends VideoUiControllerInvokerB {
    public PlayIconBottomClickClosure(Object[] state) {
        super(state);
    }
}
