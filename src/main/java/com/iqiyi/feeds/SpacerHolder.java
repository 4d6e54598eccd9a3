/*
 * A holder with no views or binding of its own.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class SpacerHolder extends CommentBaseHolder {

    public SpacerHolder(View itemView) {
        super(itemView);
    }
}
