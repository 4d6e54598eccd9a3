/*
 * Shows one star in a vote ranking card: picture, name, vote count and a coloured "NO.n" badge.
 * init() inflates the layout into this view and binds the fields through
 * HotIpStarLayout_ViewBinding. bindData() fills them from a VoteRankInfo, and a tap on the picture
 * opens the star detail screen and sends a click pingback carrying the 1-based rank.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.StarDetailIntents;
import com.iqiyi.news.StatisticsParamBuilder;
import com.iqiyi.news.widgets.votes.VoteFormat;

import java.util.Map;

import venus.FeedsInfo;
import venus.vote.VoteRankInfo;

public class HotIpStarLayout extends RelativeLayout {

    @BindView(R.id.hot_ip_vote_star_image)
    SimpleDraweeView mIvStar;

    @BindView(R.id.hot_ip_vote_star_name)
    TextView mTvName;

    @BindView(R.id.hot_ip_vote_star_num)
    TextView mTvNums;

    @BindView(R.id.hot_ip_vote_star_order)
    TextView mTvOrder;

    VoteRankInfo rankInfo;
    FeedsInfo info;

    int position;

    public HotIpStarLayout(Context context) {
        super(context);
        init();
    }

    public HotIpStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Empty picture, name or vote strings leave the previous content in place; a null rankInfo
     * changes nothing on screen and keeps the old position.
     */
    public void bindData(FeedsInfo feedsInfo, VoteRankInfo rankInfo, int position) {
        info = feedsInfo;
        this.rankInfo = rankInfo;
        if (rankInfo != null) {
            if (!TextUtils.isEmpty(rankInfo.pictureUrl)) {
                mIvStar.setImageURI(rankInfo.pictureUrl);
            }

            if (!TextUtils.isEmpty(rankInfo.name)) {
                mTvName.setText(rankInfo.name);
            }

            if (!TextUtils.isEmpty(rankInfo.displayReceiveVotes)) {
                mTvNums.setText(rankInfo.displayReceiveVotes);
            }

            RoundRectDrawable roundRectDrawable = new RoundRectDrawable();
            // The badge colour is chosen from the zero-based position, before the conversion
            // below.
            roundRectDrawable.setColor(getContext(), VoteFormat.getVoteOrderColor(position));
            mTvOrder.setBackground(roundRectDrawable);
            // Stored 1-based for display and for the pingback, so position 0 shows "NO.1".
            this.position = position + 1;
            mTvOrder.setText("NO." + this.position);
        }
    }

    void init() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_ip_star, this, true));
    }


    /**
     * Does nothing until bindData() has supplied both a feed and a rank entry.
     */
    @OnSingleClick(R.id.hot_ip_vote_star_image)
    public void nagivate(View v) {
        if (info != null && rankInfo != null) {
            String feedsRecommendRpageName = BaseViewHolder.getRpage(v, "homepage_recommend");
            Intent starDetailIntent = StarDetailIntents.createIntent(getContext(), rankInfo.peopleId, rankInfo.name,
                    feedsRecommendRpageName, "ip_vote_card", "star_profile");
            v.getContext().startActivity(starDetailIntent);
            Map<String, String> props = StatisticsParamBuilder.build(v, info);
            // Adds the 1-based rank to the statistics map built from the view and feed before the
            // pingback is sent.
            props.put("position2", String.valueOf(position));
            App.getActPingback().sendClickWithParams("", feedsRecommendRpageName, "ip_vote_card", "star_profile", props);
        }
    }
}
