/*
 * Closure that casts its captured state to an InteractionManager, its Param and a JoinPoint and
 * passes them, in that order, to InteractionManager.handleShowCommentInput; it returns null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.controller.InteractionManager;

public class InteractionManagerTask extends JoinPointClosure {




    public InteractionManagerTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        InteractionManager.handleShowCommentInput((InteractionManager) state[0], (InteractionManager.Param) state[1], (JoinPoint) state[2]);
        return null;
    }


}
