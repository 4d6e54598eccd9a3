/*
 * Binds the comment-input row, made of the user's avatar and a tappable input field whose hint
 * comes from CommentPhrases.randomMessage(). Clicks on either view go through onClick, which wraps
 * the holder, the view and a join point into a CommentInputClickClosure and hands it to
 * ClickAspect.aroundClick. handleClick then does the actual dispatch to mListener, chosen by view
 * id. The avatar and hint are refreshed on construction and on every bindView.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;
import com.iqiyi.comment.viewholder.CommentBaseHolder;
import com.iqiyi.passportsdkagent.client.PassportUtil;

/**
 * 键盘呼出ViewHolder
 */
public class CommentInputHolder extends CommentBaseHolder implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused by every onClick to create that click's join
     * point.
     */
    private static AspectJoinPoint.StaticPart onClickStaticPart = null;

    SimpleDraweeView iconView;
    CommentInputView inputView;

    static {
        initStaticPart();
    }

    public CommentInputHolder(View itemView) {
        super(itemView);

        // Both views must exist in the item layout, because the listeners below are set without
        // null checks.
        iconView = (SimpleDraweeView) itemView.findViewById(R.id.item_input_icon);
        inputView = (CommentInputView) itemView.findViewById(R.id.item_input_click);
        iconView.setOnClickListener(this);
        inputView.setOnClickListener(this);
        if (PassportUtil.isLogin()) {
            String userIcon = PassportUtil.getUserIcon();
            iconView.setImageURI(userIcon);
        }
        refreshUserIcon();
    }

    private static void initStaticPart() {
        JoinPointFactory factory;
        onClickStaticPart = (factory = new JoinPointFactory("CommentInputHolder.java", CommentInputHolder.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.comment.viewholder.CommentInputHolder", "android.view.View", "v", "",
                "void"), 40);
    }

    /**
     * Runs only when ClickAspect proceeds through CommentInputClickClosure. The finally block makes
     * afterClick run even if a listener throws.
     */
    static final void handleClick(CommentInputHolder holder, View v, AspectJoinPoint joinPoint) {
        try {
            if (v.getId() == R.id.item_input_icon) {
                if (holder.mListener != null) {
                    holder.mListener.ownerUserClick(holder.iconView, holder);
                }
            } else if (v.getId() == R.id.item_input_click) {
                if (holder.mListener != null) {
                    // The position passed is relative: the adapter position minus
                    // mCommentPosition, e.g. adapter position 7 with mCommentPosition 5 gives 2.
                    holder.mListener.commentInputClick(holder.inputView, holder, holder.getAdapterPosition() - holder.mCommentPosition);
                }
                // A new hint is set after every input tap, even when no listener is attached.
                holder.updateHint();
            }
        } finally {
            ClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    public void refreshUserIcon() {

        // When logged out, the avatar is left as it was and only the hint is refreshed.
        if (PassportUtil.isLogin()) {
            if (iconView != null) {
                iconView.setImageURI(PassportUtil.getUserIcon());
            }
        }
        updateHint();
    }

    @Override
    public void bindView(CommentItem commentModel) {
        super.bindView(commentModel);
        refreshUserIcon();
    }

    @Override
    public void onClick(View v) {
        // The click is handled through ClickAspect, which runs handleClick via the closure
        AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.getInstance();
        // Order must match the casts in CommentInputClickClosure.run: holder, view, join point.
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new CommentInputClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    private void updateHint() {
        if (inputView != null) {
            inputView.setHint(CommentPhrases.randomMessage());
        }
    }
}
