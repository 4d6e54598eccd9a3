/*
 * Renders one recommendation row with a cover image, a title, a secondary line and a duration. The
 * data comes either from a general feed item through bindFeed or from a QuickItemEntity through
 * bindQuickItem. On a successful bind, each of these stores the item and sets the visibility of
 * the row and the parts it fills itself, so a recycled row is reset for those parts. titleHolder
 * is handed to the tag helper and replaced with what it returns, letting one holder be reused
 * across bindFeed calls.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.FeedsJsonUtils;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.TagTextHelper;
import com.iqiyi.feeds.DurationFormatter;
import com.iqiyi.feeds.CardStyle;
import com.iqiyi.libraries.utils.ViewUtil;

import venus.FeedsInfo;
import venus.episode.QuickItemEntity;
import venus.wemedia.WeMediaEntity;

public class DetailRecommendItemView extends LinearLayout {
    @BindView(R2.id.v_video_detail_recommend_item_img)
    protected SimpleDraweeView vVideoDetailRecommendItemImg;
    @BindView(R2.id.tv_video_detail_recommend_item_title)
    protected TextView tvVideoDetailRecommendItemTitle;
    @BindView(R2.id.tv_video_detail_recommend_item_name)
    protected TextView tvVideoDetailRecommendItemName;
    @BindView(R2.id.tv_video_detail_recommend_item_duration)
    protected TextView tvVideoDetailRecommendItemDuration;
    @BindView(R2.id.v_video_detail_recommend_vip_label)
    protected View mVipLabel;
    /**
     * Passed to and returned from TagTextHelper.bindNameTag on every bindFeed; bindQuickItem sets
     * the title directly and leaves this holder alone.
     */
    protected CardStyle titleHolder;
    private FeedsInfo feedsInfo;

    public DetailRecommendItemView(Context context) {
        super(context);
        initView(context);
    }

    public DetailRecommendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_detail_recommend_item, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        // Only bottom padding is set, taken from a dimension resource.
        setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.video_detail_recommend_item_bottom));
    }

    /**
     * A null feed hides the whole row. Any other feed makes it visible again, with or without a
     * WeMedia entity.
     */
    public void bindFeed(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
        if (feedsInfo == null) {
            ViewUtil.setVisibility(this, View.GONE);
            return;
        }
        WeMediaEntity weMediaEntity = FeedsInfoAccessor.getWeMedia(feedsInfo);
        if (weMediaEntity != null) {
            ViewUtil.setVisibility(this, View.VISIBLE);
            // The secondary line shows the author nickname, trimmed, and is hidden when the
            // nickname is empty or there is no author entity.
            if (!TextUtils.isEmpty(weMediaEntity.nickName)) {
                ViewUtil.setVisibility(tvVideoDetailRecommendItemName, View.VISIBLE);
                tvVideoDetailRecommendItemName.setText(weMediaEntity.nickName.trim());
            } else {
                ViewUtil.setVisibility(tvVideoDetailRecommendItemName, View.GONE);
            }
        } else {
            ViewUtil.setVisibility(this, View.VISIBLE);
            ViewUtil.setVisibility(tvVideoDetailRecommendItemName, View.GONE);
        }
        // The title text comes from the tag helper rather than a plain setText.
        titleHolder = TagTextHelper.bindNameTag(tvVideoDetailRecommendItemTitle, titleHolder, feedsInfo);
        int duration;
        // The duration is read inside the condition; a missing video or a duration of 0 or less
        // hides the duration view, while a positive value such as 125 is passed to
        // DurationFormatter.format for display.
        if (FeedsInfoAccessor.getVideo(feedsInfo) != null && (duration = FeedsInfoAccessor.getVideo(feedsInfo).duration) > 0) {
            ViewUtil.setVisibility(tvVideoDetailRecommendItemDuration, View.VISIBLE);
            tvVideoDetailRecommendItemDuration.setText(DurationFormatter.format(duration));
        } else {
            ViewUtil.setVisibility(tvVideoDetailRecommendItemDuration, View.GONE);
        }
        // The cover uses the first high-quality image URL of the feed.
        vVideoDetailRecommendItemImg.setImageURI(FeedsJsonUtils.getFirstHqImageUrl(feedsInfo));

    }

    /**
     * Only QuickItemEntity is handled. Any other type, including null, hides the row and leaves
     * feedsInfo unchanged. A successful bind shows the row again.
     */
    public void bindQuickItem(FeedsInfo feedsInfo) {
        if (feedsInfo instanceof QuickItemEntity) {
            QuickItemEntity quickItemEntity = (QuickItemEntity) feedsInfo;
            this.feedsInfo = feedsInfo;
            ViewUtil.setVisibility(this, View.VISIBLE);
            // In this mode the secondary line shows a hot score: a value of 350 becomes the
            // resource prefix followed by 350, while zero or less shows a fixed placeholder text
            // instead.
            if (quickItemEntity.hotScore > 0) {
                tvVideoDetailRecommendItemName.setText(getResources().getString(R.string.video_detail_hot_score) + quickItemEntity.hotScore);
            } else {
                tvVideoDetailRecommendItemName.setText("热度计算中");
            }
            // Unlike bindFeed, the secondary line is always shown here.
            ViewUtil.setVisibility(tvVideoDetailRecommendItemName, VISIBLE);
            tvVideoDetailRecommendItemTitle.setText(quickItemEntity.title);
            int duration = quickItemEntity.duration;
            if (duration > 0) {
                ViewUtil.setVisibility(tvVideoDetailRecommendItemDuration, View.VISIBLE);
                tvVideoDetailRecommendItemDuration.setText(DurationFormatter.format(duration));
            } else {
                ViewUtil.setVisibility(tvVideoDetailRecommendItemDuration, View.GONE);
            }

            vVideoDetailRecommendItemImg.setImageURI(quickItemEntity.coverImage);
        } else {
            // Null or non-quick items only hide the row; the stored feed and the child views keep
            // their earlier contents.
            ViewUtil.setVisibility(this, View.GONE);
        }
    }

    public void setColor(int color) {
        // Guards against the field being null, as it is after unbind clears it.
        if (tvVideoDetailRecommendItemTitle != null) {
            tvVideoDetailRecommendItemTitle.setTextColor(color);
        }
    }
}
