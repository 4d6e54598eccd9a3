/*
 * Unpacks a six-slot state array (recycler view, clicked view, holder, two boxed ints and a join
 * point) and forwards it to WowCommentRecycleView.handleSubItemClick. run reads its own stored
 * state, not its argument, and always returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class CommentHolderClosure extends JoinPointClosure{

    public CommentHolderClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        WowCommentRecycleView recycleView= WowCommentRecycleView.class.cast(closureState[0]);

        android.view.View view=android.view.View.class.cast(closureState[1]);
        CommentBaseHolder holder=CommentBaseHolder.class.cast(closureState[2]);
        // Slots 3 and 4 hold boxed ints, so ArgUnboxer turns them back into primitives before the
        // call.
        int pos= ArgUnboxer.intValue(closureState[3]);
        int idx= ArgUnboxer.intValue(closureState[4]);
        JoinPoint joinPoint1=JoinPoint.class.cast(closureState[5]);

        WowCommentRecycleView.handleSubItemClick(recycleView, view, holder, pos, idx, joinPoint1);
        return null;
    }
}
