/*
 * Butter Knife binder for ADVideoCard. It fills the card's seven view fields from the inflated
 * source by id, and unbind nulls them all once.
 */
package com.iqiyi.feeds.ui.card.adcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.R;

public class ADVideoCard_ViewBinding implements Unbinder {
  private ADVideoCard target;

  @UiThread
  public ADVideoCard_ViewBinding(ADVideoCard target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    // mLoadingIndicatorView must therefore be a LoopingLottieView in this layout, even though
    // ADVideoCard still null-checks it.
    target.mFeedTitle = Utils.findRequiredViewAsType(source, R.id.feed_title_tv, "field 'mFeedTitle'", TextView.class);
    target.mVideoPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'mVideoPoster'", SimpleDraweeView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    target.mLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'mLoadingIndicatorView'", LoopingLottieView.class);
    target.mAdName = Utils.findRequiredViewAsType(source, R.id.ad_name, "field 'mAdName'", TextView.class);
    target.mAdDetail = Utils.findRequiredViewAsType(source, R.id.ad_detail, "field 'mAdDetail'", TextView.class);
    target.mAdShare = Utils.findRequiredViewAsType(source, R.id.ad_share, "field 'mAdShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADVideoCard target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedTitle = null;
    target.mVideoPoster = null;
    target.mPlayIcon = null;
    target.mLoadingIndicatorView = null;
    target.mAdName = null;
    target.mAdDetail = null;
    target.mAdShare = null;
  }
}
