/*
 * Connects LongVideoFragment's two view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor fails if either view is missing or of the wrong
 * type.
 */
package com.iqiyi.feeds.video.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

public class LongVideoFragment_ViewBinding implements Unbinder {
  private LongVideoFragment target;

  @UiThread
  public LongVideoFragment_ViewBinding(LongVideoFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.longvideo_sub_root, "field 'mRootView'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.longvideo_sub_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongVideoFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRecyclerView = null;
  }
}
