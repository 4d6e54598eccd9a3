/*
 * Stores five values: the recycle view, a view, a comment holder, a boxed int and the join point.
 * When run, it passes them to WowCommentRecycleView.openCommentEditor and returns null.
 */
package com.iqiyi.feeds;

import org.aspectj.runtime.internal.Conversions;

import android.view.View;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class WowCommentHolderClickClosure extends AroundClosure {
    public WowCommentHolderClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.intValue unboxes the value at index 3 into the int parameter, so that slot
        // must hold a boxed number.
        WowCommentRecycleView.openCommentEditor((WowCommentRecycleView) state[0], (View) state[1], (CommentBaseHolder) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
