package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.controller.AdUiController;

public class AdControllerCTask extends JoinPointClosure {




    public AdControllerCTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        AdUiController.handleAdBackClick((AdUiController) state[0], (JoinPoint) state[1]);
        return null;
    }


}
