/*
 * A closure whose run method casts its state to controller, view and join point, in that order,
 * and calls VideoPlayerUiController.onFullBtnAdvice with them.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController;

public class VideoUiControllerInvokerE extends JoinPointClosure  {
    public VideoUiControllerInvokerE(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerUiController.onFullBtnAdvice((VideoPlayerUiController)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
