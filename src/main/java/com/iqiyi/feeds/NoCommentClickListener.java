/*
 * Click handler for the empty-comments row. onClick wraps the listener, the view and a join point
 * in a NoCommentClickAction for ViewClickAspect's debounced-click advice, and the action's run
 * calls handleClick. handleClick reports the click to the holder's listener, and in its finally
 * block it always passes the join point to collectClickParams.
 */
package com.iqiyi.feeds;

import android.view.View;

class NoCommentClickListener implements View.OnClickListener {
    final NoCommentHolder holder;

    NoCommentClickListener(NoCommentHolder holder) {
        this.holder = holder;
    }

    // 点击经由切面转发到 handleClick
    @Override
    public void onClick(View v) {
        ViewClickAspect.aspectOf().aroundDebouncedClick(new NoCommentClickAction(new Object[]{this, v, Factory.makeJoinPoint(joinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(NoCommentClickListener listener, View v, JoinPoint jointPoint) {
        try {
            if (listener.holder.mListener != null) {
                // v is the item view, because the listener is set on itemView. The position is
                // relative to mCommentPosition; for example, 4 minus 3 gives 1.
                listener.holder.mListener.onNoCommentItemClick(v, listener.holder, listener.holder.getAdapterPosition() - listener.holder.mCommentPosition);
            }
        } finally {
            ViewClickAspect.aspectOf().collectClickParams(jointPoint);
        }
    }

    /**
     * onClick 的静态连接点
     */
    private static JoinPoint.JoinPointInfo joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NoCommentHolder.java", NoCommentClickListener.class);
        joinPoint = factory.makeStaticPart(
                "method-execution",
                factory.makeMethodSignature("1", "onClick",
                        "com.iqiyi.comment.viewholder.NoCommentHolder$1",
                        "android.view.View", "v", "", "void"),
                26);
    }
}
