/*
 * Connects the fragment's vStatusBar field to its layout view when constructed, and clears the
 * field on unbind before the parent binding runs its own unbind.
 */
package com.iqiyi.feeds.ui.fragment.tinyvideolist;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.iqiyi.feeds.ScrollStatusBarView;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.ui.fragment.AbsListFragment_ViewBinding;

public class TinyVideoListFragment_ViewBinding extends AbsListFragment_ViewBinding {
  private TinyVideoListFragment target;

  @UiThread
  public TinyVideoListFragment_ViewBinding(TinyVideoListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.vStatusBar = Utils.findRequiredViewAsType(source, R.id.vStatusBar, "field 'vStatusBar'", ScrollStatusBarView.class);
  }

  @Override
  public void unbind() {
    TinyVideoListFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;

    super.unbind();
  }
}
