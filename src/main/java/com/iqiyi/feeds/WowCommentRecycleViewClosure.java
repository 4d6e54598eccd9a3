/*
 * Stores the recycle view at index 0 and its join point at index 1, and on run passes them to
 * WowCommentRecycleView.onInputBoxClick, returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.comment.fragment.WowCommentRecycleView;

public class WowCommentRecycleViewClosure extends AroundClosure {
    public WowCommentRecycleViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WowCommentRecycleView.onInputBoxClick((WowCommentRecycleView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
