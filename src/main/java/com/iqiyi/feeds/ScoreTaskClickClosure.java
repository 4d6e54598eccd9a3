/*
 * Deferred click body: run ignores its args and passes the holder, view and join point from state,
 * in that order, to ScoreTaskViewHolder.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ScoreTaskClickClosure extends JoinPointClosure {

    public ScoreTaskClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ScoreTaskViewHolder.handleClick((ScoreTaskViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
