/*
 * Wires the name and avatar views of BlockFollowedUserMore to its onViewClick through debouncing
 * listeners. No view references are stored in the target, which declares no bound fields. unbind
 * detaches both listeners and may run only once.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.card.R;

public class BlockFollowedUserMore_ViewBinding implements Unbinder {
  private BlockFollowedUserMore target;

  private View viewName;

  private View viewAvatar;

  @UiThread
  public BlockFollowedUserMore_ViewBinding(final BlockFollowedUserMore target, View source) {
    this.target = target;

    View view;
    // Throws if name_tv2 is absent from source, so the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.name_tv2, "method 'onViewClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_iv2, "method 'onViewClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures the target, so clearing the listeners stops the views from
    // holding the block.
    viewName.setOnClickListener(null);
    viewName = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
