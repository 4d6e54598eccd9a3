package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.controller.AdUiController;

public class AdControllerTask extends dqs {

    public AdControllerTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state[0] must be the controller and state[1] its second argument; other types throw
        // ClassCastException.
        AdUiController.handleAdContainerClick((AdUiController)state[0],(dql)state[1]);
        return null;
    }
}
