package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.controller.AdUiController;

public class AdControllerTask extends JoinPointClosure {

    public AdControllerTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state[0] must be the controller; another type throws ClassCastException.
        ((AdUiController) state[0]).onClickAdContainer();
        return null;
    }
}
