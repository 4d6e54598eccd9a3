/*
 * Holder for String items that adds nothing beyond its constructor.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class StringCommentHolder extends CommentBaseHolder<String> {

    public StringCommentHolder(View containerView) {
        super(containerView);
    }
}
