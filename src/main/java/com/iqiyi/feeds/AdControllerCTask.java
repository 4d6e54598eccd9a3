/*
 * Closure whose run ignores its arguments, casts the first captured state element to
 * AdUiController and calls onClickAdBack on it, returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.controller.AdUiController;

public class AdControllerCTask extends JoinPointClosure {




    public AdControllerCTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        ((AdUiController) state[0]).onClickAdBack();
        return null;
    }


}
