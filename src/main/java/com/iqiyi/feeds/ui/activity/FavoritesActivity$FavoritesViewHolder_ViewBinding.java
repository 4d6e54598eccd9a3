/*
 * Wires a FavoritesViewHolder to its row layout. The constructor looks up each required child of
 * the source view and assigns it to the matching holder field, throwing if any is missing. It also
 * routes clicks on the item container to onClickItemContainer. unbind reverses this: it nulls
 * every field, detaches the click listener and drops the container reference, and it can run only
 * once.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.score.R;

public class FavoritesActivity$FavoritesViewHolder_ViewBinding implements Unbinder {
  private FavoritesActivity.FavoritesViewHolder target;

  /**
   * Kept only so unbind can detach the listener that was set on this view.
   */
  private View itemContainerView;

  @UiThread
  public FavoritesActivity$FavoritesViewHolder_ViewBinding(final FavoritesActivity.FavoritesViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.tv_favorite_title, "field 'contentTitle'", TextView.class);
    target.writeName = Utils.findRequiredViewAsType(source, R.id.tv_favorite_writer, "field 'writeName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_cont_time, "field 'time'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.img_favorite_type, "field 'image'", SimpleDraweeView.class);
    target.galleryTypeIcon = Utils.findRequiredViewAsType(source, R.id.txt_gallery_type, "field 'galleryTypeIcon'", TextView.class);
    target.videoTypeContainer = Utils.findRequiredView(source, R.id.constraint_layout_videoType, "field 'videoTypeContainer'");
    target.videoTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_videoType_content, "field 'videoTypeContent'", TextView.class);
    target.deleteCheck = Utils.findRequiredViewAsType(source, R.id.img_delete_check, "field 'deleteCheck'", ImageView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintlayout, "field 'mConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.container_item_favorite, "method 'onClickItemContainer'");
    itemContainerView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of clicks reaches
    // onClickItemContainer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemContainer(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity.FavoritesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast with the exception above.
    this.target = null;

    target.contentTitle = null;
    target.writeName = null;
    target.time = null;
    target.image = null;
    target.galleryTypeIcon = null;
    target.videoTypeContainer = null;
    target.videoTypeContent = null;
    target.deleteCheck = null;
    target.mConstraintLayout = null;

    // The listener is detached before the reference is dropped, so the view can no longer call
    // into a holder whose fields are now null.
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
  }
}
