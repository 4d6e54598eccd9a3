/*
 * Butter Knife binder that fills twenty view fields of BlockBigVideo from the inflated source by
 * id, and clears the same twenty in unbind. Three of them, the video layout, the info divider and
 * the like layout, are looked up as plain views without a type check. The rest are cast to the
 * type given with each lookup.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.AnimationCache;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.R;

public class BlockBigVideo_ViewBinding implements Unbinder {
  private BlockBigVideo target;

  @UiThread
  public BlockBigVideo_ViewBinding(BlockBigVideo target, View source) {
    this.target = target;

    // findRequiredView only requires the id to exist; any View subclass is accepted.
    target.mVideoLayout = Utils.findRequiredView(source, R.id.vCardVideoLayout, "field 'mVideoLayout'");
    target.mFeedTitle = Utils.findRequiredViewAsType(source, R.id.feed_title_tv, "field 'mFeedTitle'", TextView.class);
    target.mVideoPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'mVideoPoster'", SimpleDraweeView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    // mFeedVideoInfo, and mActionBar further down, are only typed as ViewGroup, so any container
    // in the layout satisfies them.
    target.mFeedVideoInfo = Utils.findRequiredViewAsType(source, R.id.feed_video_info, "field 'mFeedVideoInfo'", ViewGroup.class);
    target.mWatchTimes = Utils.findRequiredViewAsType(source, R.id.watch_times, "field 'mWatchTimes'", TextView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
    target.mMediaAvater = Utils.findRequiredViewAsType(source, R.id.media_avater, "field 'mMediaAvater'", AvatarView.class);
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.follow_btn, "field 'mFollowBtn'", TextView.class);
    target.mMediaName = Utils.findRequiredViewAsType(source, R.id.media_name, "field 'mMediaName'", TextView.class);
    target.mCommentInfo = Utils.findRequiredViewAsType(source, R.id.comment_info, "field 'mCommentInfo'", TextView.class);
    target.mInfoDivider = Utils.findRequiredView(source, R.id.info_divider, "field 'mInfoDivider'");
    target.mLikeInfo = Utils.findRequiredViewAsType(source, R.id.like_info, "field 'mLikeInfo'", TextView.class);
    // The like animation view must be an AnimationCache in the layout, or this lookup throws.
    target.mLikeLottieView = Utils.findRequiredViewAsType(source, R.id.like_lottie_view, "field 'mLikeLottieView'", AnimationCache.class);
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'mLikeIcon'", ImageView.class);
    target.like_layout = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout'");
    // The ad cards bind the ad_share id as an ImageView; here the view with that id must be a
    // SimpleDraweeView.
    target.mShareInfo = Utils.findRequiredViewAsType(source, R.id.ad_share, "field 'mShareInfo'", SimpleDraweeView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbutton, "field 'mActionBar'", ViewGroup.class);
    target.mLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'mLoadingIndicatorView'", LoopingLottieView.class);
    target.mPlayFeature = Utils.findRequiredViewAsType(source, R.id.play_feature, "field 'mPlayFeature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockBigVideo target = this.target;
    // target is nulled before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every one of the twenty fields set in the constructor is reset here, in the same order it
    // was bound.
    target.mVideoLayout = null;
    target.mFeedTitle = null;
    target.mVideoPoster = null;
    target.mPlayIcon = null;
    target.mFeedVideoInfo = null;
    target.mWatchTimes = null;
    target.mVideoDuration = null;
    target.mMediaAvater = null;
    target.mFollowBtn = null;
    target.mMediaName = null;
    target.mCommentInfo = null;
    target.mInfoDivider = null;
    target.mLikeInfo = null;
    target.mLikeLottieView = null;
    target.mLikeIcon = null;
    target.like_layout = null;
    target.mShareInfo = null;
    target.mActionBar = null;
    target.mLoadingIndicatorView = null;
    target.mPlayFeature = null;
  }
}
