/*
 * Binds the four @BindView fields of BlockSmallVideoList to children of its item view and releases
 * them in unbind. The constructor requires each id to exist with the expected view type. unbind
 * nulls the same four fields and may run only once per binding.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;

/**
 * Provides unbinding support for {@link BlockSmallVideoList}.
 */
public class BlockSmallVideoList_ViewBinding implements Unbinder {
  /**
   * Block being bound; nulled by unbind so that a second unbind call can be detected.
   */
  private BlockSmallVideoList target;

  @UiThread
  public BlockSmallVideoList_ViewBinding(BlockSmallVideoList target, View source) {
    this.target = target;

    target.dvPoster = Utils.findRequiredViewAsType(source, R.id.dv_poster, "field 'dvPoster'", SimpleDraweeView.class);
    target.tvDisplayCountAndCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_display_count_and_comment_count, "field 'tvDisplayCountAndCommentCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMoreControl = Utils.findRequiredViewAsType(source, R.id.iv_more_control, "field 'ivMoreControl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockSmallVideoList target = this.target;
    // Guards against a repeated unbind, which throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dvPoster = null;
    target.tvDisplayCountAndCommentCount = null;
    target.tvTitle = null;
    target.ivMoreControl = null;
  }
}
