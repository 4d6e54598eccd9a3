/*
 * A closure for the click aspect to run: it casts its state back to the helper, view and join
 * point, in that order, and calls VideoPlayerBaseUiHelper.handleBackClick with them.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;

public class BaseUiHelperInvokerD extends JoinPointClosure  {
    public BaseUiHelperInvokerD(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerBaseUiHelper.handleBackClick((VideoPlayerBaseUiHelper)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
