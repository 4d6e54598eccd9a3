/*
 * Looks up BlockMediaInfo's container, avatar, name, publish-date and brief views by id into its
 * fields. Avatar and name clicks go to onViewClick through debouncing listeners. Views without a
 * click handler are found and cast in a single call. Clickable ones are also kept in fields here
 * so unbind can remove their listeners. unbind clears every target field, detaches both listeners
 * and throws if called twice.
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

public class BlockMediaInfo_ViewBinding implements Unbinder {
  private BlockMediaInfo target;

  private View viewAvatar;

  private View viewName;

  @UiThread
  public BlockMediaInfo_ViewBinding(final BlockMediaInfo target, View source) {
    this.target = target;

    // Stored as a plain View, so no cast is needed.
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    View view;
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'mAvatar' and method 'onViewClick'");
    // castView throws if the view found under avatar_iv is not an AvatarView, and the message
    // names the field.
    target.mAvatar = Utils.castView(view, R.id.avatar_iv, "field 'mAvatar'", AvatarView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'mName' and method 'onViewClick'");
    target.mName = Utils.castView(view, R.id.name_tv, "field 'mName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_date_tv, "field 'mPublishTime'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockMediaInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the null check instead of touching
    // views that were already released.
    this.target = null;

    target.mContainer = null;
    target.mAvatar = null;
    target.mName = null;
    target.mPublishTime = null;
    target.mDesc = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
  }
}
