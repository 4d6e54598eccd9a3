/*
 * Row showing a count text from a String item, reporting taps on it to mListener.onHeaderClick
 * with the adapter position minus mCommentPosition. onClick packs the holder, view and a join
 * point into a closure for the click aspect, and the static handleClick does the reporting and
 * signals afterClick.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.comment.R;
import com.iqiyi.comment.viewholder.CommentBaseHolder;

/**
 * @class To show and control the more info
 */

public class MoreCommentHolder extends CommentBaseHolder<String> implements View.OnClickListener {

    private static JoinPoint.JoinPointInfo onClickStaticPart = null;

    TextView countView;
    View divider;

    static {
        initJoinPoints();
    }

    public MoreCommentHolder(View containerView) {
        super(containerView);
        countView = (TextView) containerView.findViewById(R.id.comment_more_count);
        divider = containerView.findViewById(R.id.divider);
    }

    // Builds the static join point describing onClick(View) for the click aspect.
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("WowMoreCommentViewHolder.java", MoreCommentHolder.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.viewholder.WowMoreCommentViewHolder", "android.view.View",
                        "v", "", "void"), 34);
    }

    /**
     * afterClick runs in finally, so it is reported even when mListener is null or throws.
     */
    static final void handleClick(MoreCommentHolder holder, View v, JoinPoint joinPoint) {
        try {
            if (holder.mListener != null) {
                holder.mListener.onHeaderClick(holder.countView, holder, holder.getAdapterPosition() - holder.mCommentPosition);
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    @Override
    public void bindView(CommentItem<String> item) {
        // The base bind runs first; the count text is set only for a non-null item.
        super.bindView(item);
        if (item != null) {
            countView.setText(item.data);
        }
        // Registered here, not in the constructor, so count taps are handled only after a bind.
        countView.setOnClickListener(this);
        // Deleted items hide the divider; a null item shows it.
        if (item != null && item.isDeleted) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        // The array {holder, view, joinPoint} is passed in this order to MoreCommentClickClosure.
        aspect.aroundClick(new MoreCommentClickClosure(state).linkClosureAndJoinPoint(69648));
    }
}
