/*
 * Finds the preview fragment's player, close button and cover image in source and stores them in
 * the fragment's fields. The lookups throw if a view is missing or has the wrong type. unbind
 * nulls those fields, and a second call throws because target was already cleared.
 */
package com.iqiyi.feeds.video.ui.page.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import org.teldetix.android.widgets.FastVideoView;

public class VideoPreviewFragment_ViewBinding implements Unbinder {
  private VideoPreviewFragment target;

  @UiThread
  public VideoPreviewFragment_ViewBinding(VideoPreviewFragment target, View source) {
    this.target = target;

    // Throws at construction unless video_preview_player exists and is a FastVideoView.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_preview_player, "field 'mPlayerView'", FastVideoView.class);
    target.mCloseBtn = Utils.findRequiredView(source, R.id.video_preview_close_btn, "field 'mCloseBtn'");
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.video_preview_cover_image, "field 'mCoverImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewFragment target = this.target;
    // Guards against a second unbind, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mCloseBtn = null;
    target.mCoverImage = null;
  }
}
