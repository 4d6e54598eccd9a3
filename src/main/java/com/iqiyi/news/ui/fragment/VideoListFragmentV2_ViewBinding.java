/*
 * The constructor looks up each required view in source by id, casts it to its field's type and
 * assigns it to the fragment. unbind clears the same five fields and drops the target.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, and the
 * quoted field name goes into that error.
 */
package com.iqiyi.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.news.ui.video.VideoListRootLayout;
import com.iqiyi.news.widgets.fullscreenrecyclerview.FullScreenRecyclerView;

/** Binds the older video list's views (layout mr): its list, root, error stub, loading icon and cover. */
public class VideoListFragmentV2_ViewBinding implements Unbinder {
  private VideoListFragmentV2 target;

  @UiThread
  public VideoListFragmentV2_ViewBinding(VideoListFragmentV2 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_rv_list, "field 'recyclerView'", FullScreenRecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", VideoListRootLayout.class);
    target.errorHintStub = Utils.findRequiredViewAsType(source, R.id.vs_err_hint, "field 'errorHintStub'", ViewStub.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingIcon'", ImageView.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.video_list_cover, "field 'coverLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragmentV2 target = this.target;
    // The first unbind nulls target, so calling it a second time throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rootLayout = null;
    target.errorHintStub = null;
    target.loadingIcon = null;
    target.coverLayout = null;
  }
}
