/*
 * Binds the views of BlockFollowedFeedBottom and connects the like, comment and share views to its
 * onItemClick. That method then picks the action by view id. The two count labels and the
 * container are bound without listeners. The comment icon is kept as a plain View, while the like
 * and share views are cast to their own types. Each clickable view is also kept in a field of its
 * own, so unbind can remove its listener after it clears the target's fields. A second unbind
 * throws, because the target reference is cleared first.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class BlockFollowedFeedBottom_ViewBinding implements Unbinder {
  private BlockFollowedFeedBottom target;

  private View likeView;

  private View commentView;

  private View shareView;

  @UiThread
  public BlockFollowedFeedBottom_ViewBinding(final BlockFollowedFeedBottom target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredView(source, R.id.feed_container_87, "field 'mContainer'");
    // The like, comment and share views share one handler through debouncing listeners, which drop
    // a click that arrives right after another one.
    view = Utils.findRequiredView(source, R.id.feed_like_iv, "field 'mLikeIv' and method 'onItemClick'");
    target.mLikeIv = Utils.castView(view, R.id.feed_like_iv, "field 'mLikeIv'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.mLikeCountTv = Utils.findRequiredViewAsType(source, R.id.feed_like_count_tv, "field 'mLikeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_comment_icon, "field 'mCommentIcon' and method 'onItemClick'");
    // No cast is needed because the field is a plain View.
    target.mCommentIcon = view;
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.feed_comment_count, "field 'mCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_share_info, "field 'mShareInfo' and method 'onItemClick'");
    target.mShareInfo = Utils.castView(view, R.id.feed_share_info, "field 'mShareInfo'", SimpleDraweeView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockFollowedFeedBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mLikeIv = null;
    target.mLikeCountTv = null;
    target.mCommentIcon = null;
    target.mCommentCount = null;
    target.mShareInfo = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the views
    // no longer reach the holder.
    likeView.setOnClickListener(null);
    likeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
