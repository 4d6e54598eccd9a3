/*
 * Click handler for the "more" text. onClick wraps the listener, the view and a join point in a
 * MoreClickAction for ViewClickAspect's debounced-click advice, and the action's run calls
 * handleClick. handleClick reports a header click to the holder's listener, and in its finally
 * block it always passes the join point to collectClickParams.
 */
package com.iqiyi.feeds;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final View rootView;
    final MoreHolder holder;

    MoreClickListener(MoreHolder holder, View itemView) {
        this.holder = holder;
        rootView = itemView;
    }

    // 点击经由切面转发到 handleClick
    @Override
    public void onClick(View v) {
        ViewClickAspect.aspectOf().aroundDebouncedClick(new MoreClickAction(new Object[]{this, v, Factory.makeJoinPoint(joinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(MoreClickListener listener, View v, JoinPoint jointPoint) {
        try {
            if (listener.holder.mListener != null) {
                // The view passed is the holder's item view, not the clicked text. The position is
                // measured from mCommentPosition; for example, adapter position 7 with
                // mCommentPosition 5 gives 2.
                listener.holder.mListener.onHeaderClick(listener.rootView, listener.holder, listener.holder.getAdapterPosition() - listener.holder.mCommentPosition);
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
        // The join point is set up when the class loads, before any click uses it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MoreHolder.java", MoreClickListener.class);
        joinPoint = factory.makeStaticPart(
                "method-execution",
                factory.makeMethodSignature("1", "onClick",
                        "com.iqiyi.comment.viewholder.MoreHolder$1",
                        "android.view.View", "v", "", "void"),
                25);
    }
}
