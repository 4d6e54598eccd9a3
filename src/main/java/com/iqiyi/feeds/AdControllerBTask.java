/*
 * Closure whose run ignores its arguments, casts the first captured state element to
 * AdUiController and calls onClickMute on it, returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.controller.AdUiController;

public class AdControllerBTask extends JoinPointClosure {




    public AdControllerBTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        ((AdUiController) state[0]).onClickMute();
        return null;
    }


}
