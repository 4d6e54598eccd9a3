/*
 * Routes a click on one feedback category item through the click aspect. onClick builds a join
 * point from the class-wide joinPointInfo and passes the aspect an invoker that carries the
 * listener, the view and that join point. handleClick then records the holder's current adapter
 * position as the adapter's selectedIndex and forwards it to the adapter's item click listener.
 * Each instance keeps the holder and adapter it was created with, so every item view has its own
 * listener.
 */
package com.iqiyi.feeds.ui.fragment;

import android.view.View;

import com.iqiyi.feeds.UserFeedbackViewHolderInvoker;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;

public class FeedbackItemClickListener implements View.OnClickListener {

    final UserFeedbackFragment.FeedbackAdapter.ViewHolder holder;
    final UserFeedbackFragment.FeedbackAdapter adapter;

    FeedbackItemClickListener(UserFeedbackFragment.FeedbackAdapter.ViewHolder holder, UserFeedbackFragment.FeedbackAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Built once in the static initializer and shared by every instance, so each click reuses the
     * same static join-point info.
     */
    private static JoinPoint.JoinPointInfo joinPointInfo;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("UserFeedbackFragment.java", FeedbackItemClickListener.class);

        joinPointInfo = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ui.fragment.UserFeedbackFragment$FeedbackAdapter$ViewHolder$1", "android.view.View", "view", "", "void"), 428);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(joinPointInfo, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, v, joinPoint};
        aspect.aroundOnClick(new UserFeedbackViewHolderInvoker(args).linkClosureAndJoinPoint(69648));
    }

    // Body of onClick, run through the click aspect.
    public static final void handleClick(FeedbackItemClickListener listener, View v, JoinPoint joinPoint) {
        try {
            // The index is stored before the callback so that the fragment's notifyDataSetChanged
            // in onItemClick redraws the check marks with the new selection. getAdapterPosition
            // can return RecyclerView.NO_POSITION (-1) if the holder is not bound, which would
            // leave no row checked.
            listener.adapter.selectedIndex = listener.holder.getAdapterPosition();
            if (listener.adapter.itemClickListener != null) {
                listener.adapter.itemClickListener.onItemClick(v, listener.adapter.selectedIndex);
            }
        } finally {
            // In the finally block, so the aspect collects the click parameters even if the item
            // callback throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

}
