/*
 * Carries a deferred call to LongVideoChooseView.handleItemClick; the state array must hold the
 * choose view, the clicked View and the JoinPoint in that order, or the casts fail.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.episodeview.LongVideoChooseView;

public class ChooseViewClickClosure extends JoinPointClosure {
    public ChooseViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // uses the closure's stored state, not the passed arguments
        Object[] state = this.state;
        LongVideoChooseView.handleItemClick((LongVideoChooseView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
