/*
 * A holder with no views or binding of its own.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class PlaceholderHolder extends CommentBaseHolder {
    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
