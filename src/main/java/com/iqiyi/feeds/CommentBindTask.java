/*
 * Stores the arguments for a deferred call. run ignores its own parameter and passes the stored
 * state to the static WowCommentRecycleView.onSofaClick.
 */
package com.iqiyi.feeds;

import org.aspectj.runtime.internal.Conversions;

import android.view.View;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class CommentBindTask extends JoinPointClosure {
    public CommentBindTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state must hold, in order: the recycler view, the clicked View, the holder, a boxed
        // int unwrapped by Conversions.intValue, and the JoinPoint.
        WowCommentRecycleView.onSofaClick((WowCommentRecycleView) state[0], (View) state[1], (CommentBaseHolder) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
