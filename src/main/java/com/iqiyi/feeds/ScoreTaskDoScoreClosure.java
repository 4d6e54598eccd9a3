/*
 * Deferred body of doScoreTask: run ignores its args and passes the holder, view and join point
 * from state, in that order, to ScoreTaskViewHolder.openTaskDetail.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ScoreTaskDoScoreClosure extends JoinPointClosure {


    public ScoreTaskDoScoreClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ScoreTaskViewHolder.openTaskDetail((ScoreTaskViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
