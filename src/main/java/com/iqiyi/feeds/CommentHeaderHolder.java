/*
 * Shows the title of a comment-list header row: the constructor finds the title view once, and
 * bindView puts the item's text string into it.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class CommentHeaderHolder extends CommentBaseHolder<String> {
    TextView headerTitle;

    public CommentHeaderHolder(View itemView) {
        super(itemView);
        // The id comes from the comment library's resources; if the item layout lacks it,
        // headerTitle is null.
        headerTitle = itemView.findViewById(com.iqiyi.comment.R.id.header_title);
    }

    @Override
    public void bindView(CommentItem<String> item) {
        // Null or empty data keeps whatever title the view already shows.
        if (!TextUtils.isEmpty(item.data)) {
            headerTitle.setText(item.data);
        }
    }
}
