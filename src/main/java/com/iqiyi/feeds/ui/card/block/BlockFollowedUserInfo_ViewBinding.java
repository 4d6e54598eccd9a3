/*
 * Binds BlockFollowedUserInfo's avatar and name views from a layout root and routes clicks on both
 * to its onViewClick. For each id, the constructor finds the view with findRequiredView and casts
 * it into the target's field. It keeps the raw view here so unbind can detach the listener later,
 * then attaches a debouncing listener that drops rapid repeat taps. unbind clears everything and
 * may run only once, because a second call throws.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.card.R;
import com.iqiyi.feeds.AvatarView;

public class BlockFollowedUserInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private BlockFollowedUserInfo target;

  private View viewAvatar;

  private View viewName;

  @UiThread
  public BlockFollowedUserInfo_ViewBinding(final BlockFollowedUserInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and its message names the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.followed_user_avatar, "field 'mAvatar' and method 'onViewClick'");
    target.mAvatar = Utils.castView(view, R.id.followed_user_avatar, "field 'mAvatar'", AvatarView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.followed_user_name, "field 'mName' and method 'onViewClick'");
    target.mName = Utils.castView(view, R.id.followed_user_name, "field 'mName'", TextView.class);
    viewName = view;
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
    BlockFollowedUserInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
  }
}
