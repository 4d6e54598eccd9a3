/*
 * Click handler for the look-all row. onClick packs the listener, the view and a join point into a
 * LookAllClickAction and passes it to ViewClickAspect's debounced-click advice. The action's run
 * calls handleClick, which tells the holder's listener that data changed. The finally block always
 * reports the join point to the aspect, even if the callback throws.
 */
package com.iqiyi.feeds;

import android.view.View;

class LookAllClickListener implements View.OnClickListener {
    final LookAllHolder holder;

    LookAllClickListener(LookAllHolder holder) {
        this.holder = holder;
    }

    // 点击经由切面转发到 handleClick
    @Override
    public void onClick(View v) {
        // The array order must match the casts in LookAllClickAction.run.
        ViewClickAspect.aspectOf().aroundDebouncedClick(new LookAllClickAction(new Object[]{this, v, Factory.makeJoinPoint(joinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(LookAllClickListener listener, View v, JoinPoint jointPoint) {
        try {
            if (listener.holder.mListener != null) {
                listener.holder.mListener.onDataChanged();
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
        // The static initialiser builds the join point once, before any onClick can read it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommentLookAll.java", LookAllClickListener.class);
        joinPoint = factory.makeStaticPart(
                "method-execution",
                factory.makeMethodSignature("1", "onClick",
                        "com.iqiyi.comment.viewholder.CommentLookAll$1",
                        "android.view.View", "v", "", "void"),
                12);
    }
}
