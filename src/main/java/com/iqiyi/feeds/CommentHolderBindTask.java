/*
 * Deferred call that passes its captured values to WowCommentRecycleView.likeCommentAt when run.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class CommentHolderBindTask extends JoinPointClosure {
    public CommentHolderBindTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        // Reads this.state, not ajcArgs; slot 3 goes through ArgBoxer.unbox, and the slot order
        // must match the packing.
        Object[] objArr = this.state;
        WowCommentRecycleView.likeCommentAt((WowCommentRecycleView) objArr[0], (View) objArr[1], (CommentBaseHolder) objArr[2], ArgBoxer.unbox(objArr[3]), (JoinPoint) objArr[4]);
        return null;
    }
}
