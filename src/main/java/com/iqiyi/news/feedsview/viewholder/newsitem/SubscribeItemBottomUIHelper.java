/*
 * Bottom bar showing comment and like counts, each formatted by CountFormatter with a label
 * prefix. setViewCount hides a count of zero or less with GONE. The jump type then sets visibility
 * again: H5 items hide both views with INVISIBLE, and all other items show both. Subclasses call
 * onBindViewData first and then adjust these two views.
 */
package com.iqiyi.news.feedsview.viewholder.newsitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.CountFormatter;
import com.iqiyi.news.feedsview.viewholder.ItemBottomUIHelper;

import venus.FeedsInfo;

public class SubscribeItemBottomUIHelper extends ItemBottomUIHelper {

    @BindView(R.id.tv_feeds_comments)
    public TextView tv_feeds_comments;
    @BindView(R.id.tv_feeds_like)
    public TextView tv_feeds_like;

    public SubscribeItemBottomUIHelper(BaseViewHolder mHolder, View itemView) {
        super(mHolder, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vj;
    }

    @Override
    public void onUpdateUi(FeedsInfo feedsInfo) {

    }

    @Override
    public void onBindViewData(FeedsInfo feedsInfo) {
        if (feedsInfo != null) {
            // A comment count of zero or less clears the text and removes the view.
            setViewCount(tv_feeds_comments, feedsInfo._getCommentCount(), "评论");
            // The like total comes from the like detail; missing detail or a total of 0 removes
            // the view without touching its text.
            if (feedsInfo != null && feedsInfo._getLikeDetail() != null && feedsInfo._getLikeDetail().totalCount > 0) {
                setViewCount(tv_feeds_like, feedsInfo._getLikeDetail().totalCount, "点赞");
            } else {
                if (tv_feeds_like.getVisibility() != View.GONE) {
                    tv_feeds_like.setVisibility(View.GONE);
                }
            }

            // This runs after the counts, so for non-H5 items both views end VISIBLE even when a
            // count was hidden above. The comment view then shows empty text, and the like view
            // keeps whatever text it already had.
            if (feedsInfo._getJumpType() != null && feedsInfo._getJumpType().equalsIgnoreCase("H5")) {
                if (tv_feeds_comments.getVisibility() != View.INVISIBLE) {
                    tv_feeds_comments.setVisibility(View.INVISIBLE);
                }
                if (tv_feeds_like.getVisibility() != View.INVISIBLE) {
                    tv_feeds_like.setVisibility(View.INVISIBLE);
                }
            } else {
                if (tv_feeds_comments.getVisibility() != View.VISIBLE) {
                    tv_feeds_comments.setVisibility(View.VISIBLE);
                }
                if (tv_feeds_like.getVisibility() != View.VISIBLE) {
                    tv_feeds_like.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Example: a count of 0 or -3 sets "" and GONE; a count of 12 sets CountFormatter.format(12,
     * prefix) and VISIBLE.
     */
    public static void setViewCount(TextView textView, int count, String prefix) {
        if (count <= 0) {
            textView.setText("");
            if (View.GONE != textView.getVisibility()) {
                textView.setVisibility(View.GONE);
            }
        } else {
            String countContent = CountFormatter.format(count, prefix);
            textView.setText(count == 0 ? "" : countContent);
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setVisibility(int good) {
    }
}
