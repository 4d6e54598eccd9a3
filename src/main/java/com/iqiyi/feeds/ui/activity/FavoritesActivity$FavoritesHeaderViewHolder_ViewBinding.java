/*
 * Connects FavoritesHeaderViewHolder's content field to the day-label TextView in the header
 * layout and throws if that view is missing from the source. unbind clears the field once, and a
 * second call throws IllegalStateException.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

public class FavoritesActivity$FavoritesHeaderViewHolder_ViewBinding implements Unbinder {
  private FavoritesActivity.FavoritesHeaderViewHolder target;

  @UiThread
  public FavoritesActivity$FavoritesHeaderViewHolder_ViewBinding(FavoritesActivity.FavoritesHeaderViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tv_item_favorite_day, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity.FavoritesHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field is cleared, so any repeat call fails the check above
    // instead of touching a released holder.
    this.target = null;

    target.content = null;
  }
}
