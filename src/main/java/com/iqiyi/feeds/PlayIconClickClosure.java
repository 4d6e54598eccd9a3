package com.iqiyi.feeds;

/**
 * The name VideoPlayerBaseUiHelper.onPlayIconClick gives the closure that BaseUiHelperInvokerA is: it runs handlePlayPause.
 */
public class PlayIconClickClosure extends BaseUiHelperInvokerA {
    public PlayIconClickClosure(Object[] state) {
        super(state);
    }
}
