/*
 * Calls TinyVideoInfoMaskLayout.dispatchMaskClick with the layout from state slot 0 and the
 * JoinPoint from slot 1, and returns null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.view.TinyVideoInfoMaskLayout;

public class TinyVideoMaskTask extends JoinPointClosure {
    public TinyVideoMaskTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = this.state;
        TinyVideoInfoMaskLayout.dispatchMaskClick((TinyVideoInfoMaskLayout) state[0], (JoinPoint) state[1]);
        return null;
    }
}
