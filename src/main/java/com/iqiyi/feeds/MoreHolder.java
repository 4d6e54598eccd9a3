/*
 * A holder whose text shows the item's string data and whose text alone receives clicks through
 * MoreClickListener.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class MoreHolder extends CommentBaseHolder<String> {
    TextView moreText;

    public MoreHolder(View itemView) {
        super(itemView);
        // The layout must contain this view, because the next line calls a method on it.
        moreText = itemView.findViewById(com.iqiyi.comment.R.id.comment_comment_more);
        moreText.setOnClickListener(new MoreClickListener(this, itemView));
    }

    @Override
    public void bindView(CommentItem<String> item) {
        if (!TextUtils.isEmpty(item.data)) {
            moreText.setText(item.data);
        }
    }
}
