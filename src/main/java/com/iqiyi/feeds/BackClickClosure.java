package com.iqiyi.feeds;

/**
 * The name VideoPlayerBaseUiHelper.onBackbtnClick gives the closure that BaseUiHelperInvokerD is: it runs handleBackClick.
 */
public class BackClickClosure extends BaseUiHelperInvokerD {
    public BackClickClosure(Object[] state) {
        super(state);
    }
}
