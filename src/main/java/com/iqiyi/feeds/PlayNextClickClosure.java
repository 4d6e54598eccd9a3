package com.iqiyi.feeds;

/**
 * The name VideoPlayerBaseUiHelper.onPlayNextClick gives the closure that BaseUiHelperInvokerB is: it runs handleNextEpisode.
 */
public class PlayNextClickClosure extends BaseUiHelperInvokerB {
    public PlayNextClickClosure(Object[] state) {
        super(state);
    }
}
