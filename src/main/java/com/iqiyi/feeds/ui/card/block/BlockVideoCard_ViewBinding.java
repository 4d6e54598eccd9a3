/*
 * Wires seventeen view fields of BlockVideoCard to children of the source view. These cover a top
 * area with title and hot marker, a sub area holding a RecyclerView, and a bottom title area. They
 * also cover a video area with poster, play icon, an info row with watch times and duration, and a
 * loading animation. unbind nulls all seventeen and can be called only once per binding.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.LoopingLottieView;

public class BlockVideoCard_ViewBinding implements Unbinder {
  /**
   * Block whose fields are set here; null after unbind.
   */
  private BlockVideoCard target;

  @UiThread
  public BlockVideoCard_ViewBinding(BlockVideoCard target, View source) {
    this.target = target;

    // Lookups run in order, so if one id is missing or has the wrong type, binding stops there and
    // the fields before it are already set.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ConstraintLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.topHotText = Utils.findRequiredViewAsType(source, R.id.top_hot_text, "field 'topHotText'", TextView.class);
    target.topHotIv = Utils.findRequiredViewAsType(source, R.id.top_hot_iv, "field 'topHotIv'", ImageView.class);
    target.subLayout = Utils.findRequiredViewAsType(source, R.id.sub_layout, "field 'subLayout'", ViewGroup.class);
    // This field is bound to id block_tv_ps_list, which does not follow the field's name. A layout
    // change must keep that id.
    target.subRecycler = Utils.findRequiredViewAsType(source, R.id.block_tv_ps_list, "field 'subRecycler'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", ViewGroup.class);
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'bottomTitle'", TextView.class);
    // Uses findRequiredView without a type, so any View kind in the layout satisfies this field,
    // as with mInfoDivider below.
    target.mVideoLayout = Utils.findRequiredView(source, R.id.fl_video, "field 'mVideoLayout'");
    target.mFeedTitle = Utils.findRequiredViewAsType(source, R.id.feed_title, "field 'mFeedTitle'", TextView.class);
    target.mVideoPoster = Utils.findRequiredViewAsType(source, R.id.video_poster, "field 'mVideoPoster'", SimpleDraweeView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    target.mFeedVideoInfo = Utils.findRequiredViewAsType(source, R.id.layout_feed_video_info, "field 'mFeedVideoInfo'", ViewGroup.class);
    target.mWatchTimes = Utils.findRequiredViewAsType(source, R.id.watch_times, "field 'mWatchTimes'", TextView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
    target.mInfoDivider = Utils.findRequiredView(source, R.id.info_divider, "field 'mInfoDivider'");
    // The layout's view with this id must be a LoopingLottieView, or binding fails.
    target.mLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'mLoadingIndicatorView'", LoopingLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockVideoCard target = this.target;
    // Repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference lets the block drop its hold on the old view tree after
    // unbinding.
    target.topLayout = null;
    target.topTitle = null;
    target.topHotText = null;
    target.topHotIv = null;
    target.subLayout = null;
    target.subRecycler = null;
    target.bottomLayout = null;
    target.bottomTitle = null;
    target.mVideoLayout = null;
    target.mFeedTitle = null;
    target.mVideoPoster = null;
    target.mPlayIcon = null;
    target.mFeedVideoInfo = null;
    target.mWatchTimes = null;
    target.mVideoDuration = null;
    target.mInfoDivider = null;
    target.mLoadingIndicatorView = null;
  }
}
