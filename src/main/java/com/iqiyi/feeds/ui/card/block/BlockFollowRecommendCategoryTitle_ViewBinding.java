/*
 * Butter Knife binder that sets the category title TextView of BlockFollowRecommendCategoryTitle
 * from the inflated source and clears it on unbind. The lookup throws if the id is missing or the
 * view is not a TextView.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class BlockFollowRecommendCategoryTitle_ViewBinding implements Unbinder {
  private BlockFollowRecommendCategoryTitle target;

  @UiThread
  public BlockFollowRecommendCategoryTitle_ViewBinding(BlockFollowRecommendCategoryTitle target,
      View source) {
    this.target = target;

    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.follow_card_category_title, "field 'mCategoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockFollowRecommendCategoryTitle target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTitle = null;
  }
}
