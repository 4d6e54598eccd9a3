/*
 * Binds the five views of BlockFollowRecommendUserInfo from its layout by id into the holder's
 * fields. No click listeners are set, so unbind only has to null those fields.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SubscribeTextView;
import com.iqiyi.feeds.AvatarView;

public class BlockFollowRecommendUserInfo_ViewBinding implements Unbinder {
  private BlockFollowRecommendUserInfo target;

  @UiThread
  public BlockFollowRecommendUserInfo_ViewBinding(BlockFollowRecommendUserInfo target, View source) {
    this.target = target;

    // Fails at bind time if a view id is missing or has the wrong type, so each layout change must
    // keep these ids and types.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.feed_avatar_31a, "field 'mAvatar'", AvatarView.class);
    target.mGuidelineEnd = Utils.findRequiredViewAsType(source, R.id.feed_guideline_end, "field 'mGuidelineEnd'", Guideline.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.feed_name_31e, "field 'mName'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.feed_desc_31b, "field 'mDesc'", TextView.class);
    target.mSubscribeTextView = Utils.findRequiredViewAsType(source, R.id.feed_subscribe_text_view, "field 'mSubscribeTextView'", SubscribeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockFollowRecommendUserInfo target = this.target;
    // A second unbind throws, because the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mGuidelineEnd = null;
    target.mName = null;
    target.mDesc = null;
    target.mSubscribeTextView = null;
  }
}
