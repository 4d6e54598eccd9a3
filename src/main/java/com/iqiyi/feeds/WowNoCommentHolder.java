/*
 * Comment-list view holder whose text view and image view both react to taps. Each tap goes
 * through ViewClickAspect. onClick builds a JoinPoint, packs it with the holder and the view into
 * a NoCommentClickClosure, and hands that closure to aroundClick. The closure's run calls
 * handleNoCommentClick, which notifies the listener and then records the click parameters.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class WowNoCommentHolder extends CommentBaseHolder implements View.OnClickListener {
    /**
     * Built once by the static initializer before any instance exists, then shared by the
     * JoinPoint of every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    TextView contentText;
    ImageView imageView;

    static {
        initJoinPoints();
    }

    public WowNoCommentHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(com.iqiyi.comment.R.id.no_comment_content);
        imageView = itemView.findViewById(com.iqiyi.comment.R.id.no_comment_img);
        contentText.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // If the network check returns false, the text is replaced by a fixed message. Otherwise
        // the text from the layout stays.
        if (!NetworkMonitor.checkNetworkAsync()) {
            TextView textView = contentText;
            if (textView != null) {
                textView.setText("\u554a\u5466\uff0c\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u8bd5");
            }
        }
    }

    @Override public void bindView(CommentItem item) {
        super.bindView(item);
    }

    @Override
    public void onClick(View v) {
        // The state array order must match the casts in NoCommentClickClosure.run: holder first,
        // then view, then join point.
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new NoCommentClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoints() {
        JoinPointFactory jpf  = new JoinPointFactory("WowNoCommentHolder.java",WowNoCommentHolder.class);
        onClickStaticPart = jpf.makeSJP("method-execution",jpf.makeMethodSig("1","onClick","com.iqiyi.comment.viewholder.WowNoCommentHolder","android.view.View","v","","void"),38);
    }

    static final void handleNoCommentClick(WowNoCommentHolder wowNoCommentHolder, View view, JoinPoint joinPoint) {
        try {
            if (wowNoCommentHolder.mListener != null) {
                    // The position passed is relative to mCommentPosition. For example, adapter
                    // position 7 with mCommentPosition 5 gives 2. With no listener set, the tap
                    // only records click parameters.
                    wowNoCommentHolder.mListener.onNoCommentItemClick(view, wowNoCommentHolder, wowNoCommentHolder.getAdapterPosition() - wowNoCommentHolder.mCommentPosition);
            }
        }finally{
            // This runs in finally so click parameters are collected even when the listener
            // throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }

    }
}
