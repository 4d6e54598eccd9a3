/*
 * A comment-list holder that shows a like icon and a count, where the item's string data is the
 * count text.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class LikeHolder extends CommentBaseHolder<String> {
    ImageView likeIcon;
    TextView likeCount;

    public LikeHolder(View itemView) {
        super(itemView);
        likeIcon = itemView.findViewById(com.iqiyi.comment.R.id.like_img);
        likeCount = itemView.findViewById(com.iqiyi.comment.R.id.comment_dialog_like_num);
    }

    @Override
    public void bindView(CommentItem<String> item) {
        // Null or empty data leaves the current text unchanged, so text set by an earlier bind
        // stays on screen.
        if (!TextUtils.isEmpty(item.data)) {
            likeCount.setText(item.data);
        }
    }
}
