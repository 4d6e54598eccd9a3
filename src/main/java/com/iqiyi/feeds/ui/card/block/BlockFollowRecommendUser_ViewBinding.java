/*
 * Binds the views of BlockFollowRecommendUser and routes clicks on both the avatar and the name to
 * its onViewClick. The views are wrapped in debouncing listeners, which drop a click that arrives
 * right after another one. The clicked views are also kept in fields of their own, so unbind can
 * remove their listeners after it clears the target's fields. After that, neither view keeps a
 * listener that points back to the holder.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SubscribeTextView;
import com.iqiyi.feeds.AvatarView;

public class BlockFollowRecommendUser_ViewBinding implements Unbinder {
  private BlockFollowRecommendUser target;

  private View avatarView;

  private View nameView;

  @UiThread
  public BlockFollowRecommendUser_ViewBinding(final BlockFollowRecommendUser target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredView(source, R.id.feed_container, "field 'mContainer'");
    // Found as a plain View first so the same reference can be cast into the field, kept for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.feed_avatar, "field 'mAvatar' and method 'onViewClick'");
    target.mAvatar = Utils.castView(view, R.id.feed_avatar, "field 'mAvatar'", AvatarView.class);
    avatarView = view;
    // Clicks on the avatar and the name call the same handler; onViewClick tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_name, "field 'mName' and method 'onViewClick'");
    target.mName = Utils.castView(view, R.id.feed_name, "field 'mName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.feed_desc, "field 'mDesc'", TextView.class);
    target.mSubscribeTextView = Utils.findRequiredViewAsType(source, R.id.feed_subscribe_text_view, "field 'mSubscribeTextView'", SubscribeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockFollowRecommendUser target = this.target;
    // A second unbind throws, because the target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mAvatar = null;
    target.mName = null;
    target.mDesc = null;
    target.mSubscribeTextView = null;

    // Removing the listeners drops the anonymous classes, which hold the final target reference,
    // so the views no longer reach the holder.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
