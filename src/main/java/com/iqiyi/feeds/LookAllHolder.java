/*
 * Makes the whole item view clickable through LookAllClickListener; a null itemView gets no
 * listener.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class LookAllHolder extends CommentBaseHolder {

    public LookAllHolder(View itemView) {
        super(itemView);
        if (itemView != null) {
            itemView.setOnClickListener(new LookAllClickListener(this));
        }
    }
}
