/*
 * A holder for the empty-comments row. Its whole item view is clickable through
 * NoCommentClickListener, and binding is left entirely to CommentBaseHolder.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class NoCommentHolder extends CommentBaseHolder {

    TextView contentText;

    public NoCommentHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(com.iqiyi.comment.R.id.no_comment_content);
        itemView.setOnClickListener(new NoCommentClickListener(this));
    }

    @Override
    public void bindView(CommentItem item) {
        super.bindView(item);
    }
}
