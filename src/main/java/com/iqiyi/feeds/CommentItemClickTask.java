/*
 * Deferred call that passes its captured values to WowCommentRecycleView.openOwnerPage when run.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class CommentItemClickTask extends JoinPointClosure {
    public CommentItemClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        // Only four slots are used here, with the JoinPoint at index 3 and no unboxed value.
        Object[] state = this.state;
        WowCommentRecycleView.openOwnerPage((WowCommentRecycleView) state[0], (View) state[1], (CommentBaseHolder) state[2], (JoinPoint) state[3]);
        return null;
    }
}
