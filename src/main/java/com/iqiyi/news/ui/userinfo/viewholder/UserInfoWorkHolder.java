/*
 * Binds one feed entry into a grid cell that shows a cover image, a type icon, a duration, a like
 * count and a display name. The constructor reads the video aspect ratio and binds the views.
 * onBindViewData then picks the icon, the duration visibility and the image ratio from the feed's
 * type and style fields, and fills each text only when its source object is present. Clicks on the
 * content go to the listener from the base holder, together with the bound model.
 */
package com.iqiyi.news.ui.userinfo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;
import com.iqiyi.news.AspectRatioConfig;
import com.iqiyi.news.AspectRatioView;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.CountFormatter;
import com.iqiyi.news.DurationFormatter;
import com.iqiyi.news.ViewDisplayUtils;

import java.util.List;

import venus.FeedsInfo;

public class UserInfoWorkHolder extends BaseViewHolder {
    @BindView(R.id.user_info_work_item_content)
    public AspectRatioView content;
    @BindView(R.id.user_info_work_item_content_image)
    public SimpleDraweeView contentImage;
    @BindView(R.id.user_info_work_item_icon)
    public ImageView icon;
    @BindView(R.id.user_info_work_item_mask)
    public View mask;
    @BindView(R.id.user_info_work_item_like_icon)
    public ImageView likeIcon;
    @BindView(R.id.user_info_work_item_duration)
    public TextView duration;
    @BindView(R.id.user_info_work_item_like_num)
    public TextView likeNum;
    @BindView(R.id.user_info_work_item_description)
    public TextView description;
    @BindView(R.id.user_info_work_item_duration_icon)
    public ImageView durationIcon;
    /**
     * Video aspect ratio fetched once per holder; the content container always uses it, and the
     * image uses it only for video-style feeds.
     */
    protected float aspectRatio;

    public UserInfoWorkHolder(View rootView) {
        super(rootView);
        this.aspectRatio = AspectRatioConfig.getVideoAspectRatio();
        ButterKnife.bind(this, rootView);
    }

    private static boolean isVideoStyle(FeedsInfo feedsInfo) {
        return feedsInfo != null && (feedsInfo._getFeedVideoStyle() == 1 || feedsInfo._getFeedVideoStyle() == 2);
    }

    private static boolean isToutiaoType(FeedsInfo feedsInfo) {
        return feedsInfo != null && feedsInfo._getToutiaoType() == 2;
    }

    @OnSingleClick({2134575016})
    public void onContentClick(View v) {
        getListener().onItemClick(this, v, this.contentImage, mModel);
    }

    @Override
    public void onBindViewData(FeedsInfo feeds) {
        super.onBindViewData(feeds);
        // A null feed leaves every view as it was after the base class bind.
        if (feeds != null) {
            // Values 0 and 8 are Android's VISIBLE and GONE, so the duration text and its icon
            // show only for this feed type.
            if (isToutiaoType(feeds)) {
                this.icon.setImageResource(R.drawable.v5);
                ViewDisplayUtils.setVisibility(this.duration, 0);
                ViewDisplayUtils.setVisibility(this.durationIcon, 0);
            } else {
                this.icon.setImageResource(R.drawable.tz);
                ViewDisplayUtils.setVisibility(this.duration, 8);
                ViewDisplayUtils.setVisibility(this.durationIcon, 8);
            }
            // Only the first card image URL is shown; a null or empty list sets an empty URI
            // instead.
            List<String> urlList = feeds._getCardImageUrl();
            if (urlList == null || urlList.isEmpty()) {
                this.contentImage.setImageURI("");
            } else {
                this.contentImage.setImageURI(urlList.get(0));
            }
            if (isVideoStyle(feeds)) {
                this.contentImage.setAspectRatio(this.aspectRatio);
            } else {
                this.contentImage.setAspectRatio(AspectRatioConfig.getImageAspectRatio());
            }
            this.content.setAspectRatio(this.aspectRatio);
            // Each text below is set only when its source object exists; otherwise the view keeps
            // the text it already had.
            if (feeds._getVideo() != null) {
                this.duration.setText(DurationFormatter.format(feeds._getVideo().duration));
            }
            if (feeds._getLikeDetail() != null) {
                this.likeNum.setText(CountFormatter.format(feeds._getLikeDetail().totalCount, ""));
            }
            if (feeds._getBase() != null) {
                this.description.setText(feeds._getBase().displayName);
            }
        }
    }
}
