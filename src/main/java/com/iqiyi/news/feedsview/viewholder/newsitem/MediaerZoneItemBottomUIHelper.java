/*
 * Extends the subscribe bottom bar. The superclass first binds the comment and like counts, and
 * this class then adds a vote icon, a time and an optional nickname. Whether mExtraData is a
 * Boolean decides whether the time or the nickname logic runs, and the like count may be hidden
 * again after the superclass has shown it.
 */
package com.iqiyi.news.feedsview.viewholder.newsitem;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ClickTypeHelper;
import com.iqiyi.news.DateFormatUtils;
import com.iqiyi.news.ViewVisibilityUtil;

import venus.FeedsInfo;

@Keep
public class MediaerZoneItemBottomUIHelper extends SubscribeItemBottomUIHelper {
    /**
     * These are bound together with the inherited tv_feeds_comments and tv_feeds_like, so layout
     * r0 must contain all five ids.
     */
    @BindView(R.id.mzib_recom_media_name)
    public TextView mzibRecomMediaName;

    @BindView(R.id.vote_icon_tv)
    public TextView mVoteIconTv;

    @BindView(R.id.tv_feeds_time)
    public TextView tvFeedsTime;

    public MediaerZoneItemBottomUIHelper(BaseViewHolder mHolder, View itemView) {
        super(mHolder, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.r0;
    }

    @Override
    public void onUpdateUi(FeedsInfo feedsInfo) {

    }

    @Override
    public void onBindViewData(FeedsInfo feedsInfo) {
        if (feedsInfo != null) {
            // The superclass runs first, so the visibility it sets on tv_feeds_like can be
            // overridden below.
            super.onBindViewData(feedsInfo);

            if (feedsInfo instanceof ClickTypeHelper) {
                // PK feeds show the vote icon; all others remove it with GONE.
                if (feedsInfo._isPKFeed()) {
                    if (mVoteIconTv.getVisibility() != View.VISIBLE) {
                        mVoteIconTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mVoteIconTv.getVisibility() != View.GONE) {
                        mVoteIconTv.setVisibility(View.GONE);
                    }
                }
                // Any Boolean in mExtraData, true or false, hides the time. Only a non-Boolean
                // value with original info shows it.
                if (feedsInfo.mExtraData instanceof Boolean) {
                    ViewVisibilityUtil.setVisibility(View.GONE, tvFeedsTime);
                } else if (feedsInfo._getOriginal() != null) {
                    tvFeedsTime.setText(DateFormatUtils.formatTime(feedsInfo._getOriginal().publishTime));
                    ViewVisibilityUtil.setVisibility(View.VISIBLE, tvFeedsTime);
                    // The superclass's non-H5 branch leaves tv_feeds_like VISIBLE even with no
                    // likes, so it is hidden again here; this runs only on the time branch.
                    if (feedsInfo._getLikeDetail() != null && feedsInfo._getLikeDetail().totalCount > 0) {
                        //do nothing
                    } else {
                        tv_feeds_like.setVisibility(View.GONE);
                    }
                }

                // mExtraData 为 true 时展示作者昵称
                if (feedsInfo._getWemedia() != null) {
                    // A non-Boolean mExtraData leaves the name view exactly as it was last bound.
                    if (feedsInfo.mExtraData instanceof Boolean) {
                        // The name is set only for a true flag and a non-empty nickname. Otherwise
                        // the name view is hidden.
                        if ((Boolean) feedsInfo.mExtraData && feedsInfo._getWemedia().nickName != null && !feedsInfo._getWemedia().nickName.equals("")) {
                            mzibRecomMediaName.setText(feedsInfo._getWemedia().nickName);
                            ViewVisibilityUtil.setVisibility(View.VISIBLE, mzibRecomMediaName);
                        } else {
                            ViewVisibilityUtil.setVisibility(View.GONE, mzibRecomMediaName);
                        }
                    }
                }
            }
        }
    }
}
