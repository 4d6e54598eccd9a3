package com.iqiyi.feeds;

/**
 * The name VideoPlayerBaseUiHelper.onPlayLastClick gives the closure that BaseUiHelperInvokerC is: it runs handleRestartSeek.
 */
public class PlayLastClickClosure extends BaseUiHelperInvokerC {
    public PlayLastClickClosure(Object[] state) {
        super(state);
    }
}
