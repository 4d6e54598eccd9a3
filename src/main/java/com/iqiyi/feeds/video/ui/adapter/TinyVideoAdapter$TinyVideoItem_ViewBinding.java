/*
 * Looks up the four views of a TinyVideoItem row (root frame, cover image, center play icon and
 * info mask) in the row view and stores them on the holder, then clears them again on unbind. The
 * holder's constructor relies on these fields being set before it configures the cover and the
 * mask.
 */
package com.iqiyi.feeds.video.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.video.ui.view.TinyVideoInfoMaskLayout;

public class TinyVideoAdapter$TinyVideoItem_ViewBinding implements Unbinder {
  private TinyVideoAdapter.TinyVideoItem target;

  @UiThread
  public TinyVideoAdapter$TinyVideoItem_ViewBinding(TinyVideoAdapter.TinyVideoItem target,
      View source) {
    this.target = target;

    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.feeds_content_layout, "field 'mFlRoot'", FrameLayout.class);
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mIvVideoCover'", SimpleDraweeView.class);
    target.mIvCenterPlay = Utils.findRequiredViewAsType(source, R.id.iv_center_player, "field 'mIvCenterPlay'", ImageView.class);
    target.mInfoMaskLayout = Utils.findRequiredViewAsType(source, R.id.info_mask_layout, "field 'mInfoMaskLayout'", TinyVideoInfoMaskLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TinyVideoAdapter.TinyVideoItem target = this.target;
    // Unbind works only once: the target is dropped first, so any later call throws instead of
    // touching a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
    target.mIvVideoCover = null;
    target.mIvCenterPlay = null;
    target.mInfoMaskLayout = null;
  }
}
