/*
 * Bottom bar of a default news item, showing the author nickname, comment and like counts, and
 * like, comment and close buttons. ButterKnife routes clicks on the three buttons to the view
 * holder. onBindViewData fills the text, then sets button visibility from the jump type and the
 * sticky flag.
 */
package com.iqiyi.news.feedsview.viewholder.newsitem;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.CountFormatter;
import com.iqiyi.news.feedsview.viewholder.ItemBottomUIHelper;

import venus.FeedsInfo;

public class DefNewsItemBottomUIHelper extends ItemBottomUIHelper {

    /**
     * All six fields are bound by the ItemUIHelper constructor, so the layout returned by
     * getLayoutId must contain every one of these ids.
     */
    @BindView(R.id.feeds_bottom_left_txt)
    public TextView feedsBottomLeftTxt;
    @BindView(R.id.tv_feeds_comments)
    public TextView commentsCountTv;
    @BindView(R.id.tv_feeds_like)
    public TextView likeCountTv;
    @BindView(R.id.feeds_close_btn)
    public ImageButton closeBtn;
    @BindView(R.id.ib_feeds_like)
    public ImageButton likeBtn;
    @BindView(R.id.ib_feeds_comments)
    public ImageButton commentsBtn;

    public DefNewsItemBottomUIHelper(BaseViewHolder mHolder, View itemView) {
        super(mHolder, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hi;
    }

    @Override
    public void onUpdateUi(FeedsInfo info) {
    }

    @OnClick({R.id.feeds_close_btn, R.id.ib_feeds_like, R.id.ib_feeds_comments})
    public void onBottomClick(View v) {
        switch (v.getId()) {
            case R.id.feeds_close_btn:
                mHolder.get().onClose(v);
                break;
            case R.id.ib_feeds_like:
                mHolder.get().onLike(v);
                break;
            case R.id.ib_feeds_comments:
                mHolder.get().onComments(v);
                break;
        }
    }

    @Override
    public void onBindViewData(FeedsInfo feedsInfo) {

        // A null feedsInfo leaves every view as it was last bound.
        if (null != feedsInfo) {
            if (null != feedsInfo._getWemedia() && null != feedsInfo._getWemedia().nickName) {
                feedsBottomLeftTxt.setText(feedsInfo._getWemedia().nickName);
            } else {
                // Clearing the text rather than skipping it stops a recycled view from showing the
                // previous item's name.
                feedsBottomLeftTxt.setText("");
            }

            setCountText(commentsCountTv, feedsInfo._getCommentCount(), "");

            // 本地已点赞但点赞数为 0 时，点赞数按 1 显示
            if (feedsInfo._getLikeCount() == 0 && feedsInfo.getmLocalInfo().isLike) {
                // This writes into the FeedsInfo itself, so later reads also see 1: a count of 0
                // with isLike true shows 1 now and on rebinding.
                feedsInfo._setLikeCount(1);
            }

            // setCountText always makes the view VISIBLE, and the H5 branch below can then hide it
            // again, so this call must come first.
            setCountText(likeCountTv, feedsInfo._getLikeCount(), "");

            likeBtn.setImageResource(feedsInfo.getmLocalInfo().isLike ? R.drawable.wj : R.drawable.wi);

            // A jump type of "H5", in any case, hides the like and comment buttons and both counts
            // with INVISIBLE, which keeps their space in the layout. Every other jump type shows
            // all four.
            if (feedsInfo._getJumpType() != null && feedsInfo._getJumpType().equalsIgnoreCase("H5")) {
                if (likeBtn.getVisibility() != View.INVISIBLE) {
                    likeBtn.setVisibility(View.INVISIBLE);
                }
                if (commentsBtn.getVisibility() != View.INVISIBLE) {
                    commentsBtn.setVisibility(View.INVISIBLE);
                }
                if (commentsCountTv.getVisibility() != View.INVISIBLE) {
                    commentsCountTv.setVisibility(View.INVISIBLE);
                }
                if (likeCountTv.getVisibility() != View.INVISIBLE) {
                    likeCountTv.setVisibility(View.INVISIBLE);
                }
            } else {
                if (likeBtn.getVisibility() != View.VISIBLE) {
                    likeBtn.setVisibility(View.VISIBLE);
                }
                if (commentsBtn.getVisibility() != View.VISIBLE) {
                    commentsBtn.setVisibility(View.VISIBLE);
                }
                if (commentsCountTv.getVisibility() != View.VISIBLE) {
                    commentsCountTv.setVisibility(View.VISIBLE);
                }
                if (likeCountTv.getVisibility() != View.VISIBLE) {
                    likeCountTv.setVisibility(View.VISIBLE);
                }
            }

            // Sticky items remove the close button with GONE; null sticky info counts as not
            // sticky.
            if (feedsInfo._getSticky() != null && feedsInfo._getSticky().isSticky) {
                if (closeBtn.getVisibility() != View.GONE) {
                    closeBtn.setVisibility(View.GONE);
                }
            } else {
                if (closeBtn.getVisibility() != View.VISIBLE) {
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Example: count 0 sets a single space, and any other count sets CountFormatter.format(count,
     * prefix). In both cases the view is made VISIBLE.
     */
    public static void setCountText(TextView countTv, int count, String prefix) {

        String countContent = CountFormatter.format(count, prefix);
        countTv.setText(count == 0 ? " " : countContent);
        if (countTv.getVisibility() != View.VISIBLE) {
            countTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisibility(int good) {
    }
}
