/*
 * Deferred call that opens the comment editor through WowCommentRecycleView.openCommentEditorAt,
 * using values captured when the task was built.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class CommentClickWithValueTask extends JoinPointClosure {
    public CommentClickWithValueTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        // Reads this.state, not ajcArgs, so slots 0 to 4 must be packed in exactly this order.
        Object[] objArr = this.state;
        WowCommentRecycleView.openCommentEditorAt((WowCommentRecycleView) objArr[0], (View) objArr[1], (CommentBaseHolder) objArr[2], ArgBoxer.unbox(objArr[3]), (JoinPoint) objArr[4]);
        return null;
    }
}
