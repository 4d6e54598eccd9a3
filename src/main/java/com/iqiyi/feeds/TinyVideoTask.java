/*
 * Closure that calls TinyVideoActivity.handleLikeAdvice with the activity from state index 0 and
 * the JoinPoint from index 1.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.page.TinyVideoActivity;

public class TinyVideoTask extends JoinPointClosure {

    public TinyVideoTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        TinyVideoActivity.handleLikeAdvice((TinyVideoActivity)args[0], (JoinPoint)args[1]);
        return null;
    }


}
