/*
 * A closure whose run method casts its state to controller, view and join point, in that order,
 * and calls VideoPlayerUiController.onRePlayClickAdvice with them.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController;

public class VideoUiControllerInvokerC extends JoinPointClosure  {
    public VideoUiControllerInvokerC(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerUiController.onRePlayClickAdvice((VideoPlayerUiController)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
