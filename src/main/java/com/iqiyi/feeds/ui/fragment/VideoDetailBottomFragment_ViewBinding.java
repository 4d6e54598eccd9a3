/*
 * Binds four views of the video detail bottom fragment to its fields: the top recommend list, the
 * comment list, the bottom recommend list and the nesting layout. unbind sets all four back to
 * null.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.feeds.NestedStackLayout;

import org.velreren.widget.R;

public class VideoDetailBottomFragment_ViewBinding implements Unbinder {
  private VideoDetailBottomFragment target;

  @UiThread
  public VideoDetailBottomFragment_ViewBinding(VideoDetailBottomFragment target, View source) {
    this.target = target;

    target.topRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.priority_recommend_list, "field 'topRecommendRecyclerView'", RecyclerView.class);
    // The comment list must be a WowCommentRecycleView; otherwise findRequiredViewAsType throws.
    target.middleCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycleview, "field 'middleCommentRecyclerView'", WowCommentRecycleView.class);
    target.bottomRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'bottomRecommendRecyclerView'", RecyclerView.class);
    // Fails with an exception if the layout has no nest_layout of type NestedStackLayout.
    target.nestparent = Utils.findRequiredViewAsType(source, R.id.nest_layout, "field 'nestparent'", NestedStackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailBottomFragment target = this.target;
    // unbind can succeed only once, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRecommendRecyclerView = null;
    target.middleCommentRecyclerView = null;
    target.bottomRecommendRecyclerView = null;
    target.nestparent = null;
  }
}
