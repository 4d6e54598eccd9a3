/*
 * Closure that unpacks the helper, the clicked view and the join point from its state array and
 * forwards them to CommentHeaderHelper.dispatchCallback.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CommentHeaderClickClosure extends AroundClosure {
    public CommentHeaderClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // The indices must match the array order built in CommentHeaderHelper.onClick.
        CommentHeaderHelper.dispatchCallback((CommentHeaderHelper) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
