/*
 * Wires a BlockSearchAuthor's avatar, name, description, end guideline and follow button to their
 * views by id, and clears those fields again on unbind; each binding can be unbound once.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.card.R;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.SubscribeTextView;

/**
 * Binds the five views of BlockSearchAuthor by id, before its constructor adds itself as the
 * follow button's listener.
 */
public class BlockSearchAuthor_ViewBinding implements Unbinder {
  private BlockSearchAuthor target;

  @UiThread
  public BlockSearchAuthor_ViewBinding(BlockSearchAuthor target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout without one of these five ids fails at binding time rather than later.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatar'", AvatarView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mName'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDesc'", TextView.class);
    target.mGuidelineEnd = Utils.findRequiredViewAsType(source, R.id.guideline_end, "field 'mGuidelineEnd'", Guideline.class);
    target.mSubscribeTextView = Utils.findRequiredViewAsType(source, R.id.sub_follow_tv, "field 'mSubscribeTextView'", SubscribeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockSearchAuthor target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mDesc = null;
    target.mGuidelineEnd = null;
    target.mSubscribeTextView = null;
  }
}
