/*
 * A closure for the click aspect to run: it casts its state back to the helper, view and join
 * point, in that order, and calls VideoPlayerBaseUiHelper.handlePlayPause with them.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;

public class BaseUiHelperInvokerA extends JoinPointClosure  {
    public BaseUiHelperInvokerA(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerBaseUiHelper.handlePlayPause((VideoPlayerBaseUiHelper)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
