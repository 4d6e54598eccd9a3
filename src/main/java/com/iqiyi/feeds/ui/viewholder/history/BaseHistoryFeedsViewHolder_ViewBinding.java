/*
 * Fills the nine public view fields of BaseHistoryFeedsViewHolder from views found by id in the
 * item view, and clears them again on unbind. Every field is required: a missing id, or a view of
 * another type, throws during construction with the field name in the message.
 */
package com.iqiyi.feeds.ui.viewholder.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class BaseHistoryFeedsViewHolder_ViewBinding implements Unbinder {
  private BaseHistoryFeedsViewHolder target;

  @UiThread
  public BaseHistoryFeedsViewHolder_ViewBinding(BaseHistoryFeedsViewHolder target, View source) {
    // Stored so that unbind can reach the same holder later.
    this.target = target;

    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.writeName = Utils.findRequiredViewAsType(source, R.id.write_name, "field 'writeName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.galleryTypeIcon = Utils.findRequiredViewAsType(source, R.id.gallery_type_icon, "field 'galleryTypeIcon'", TextView.class);
    // videoTypeContainer is a plain View, so it is looked up without a type check.
    target.videoTypeContainer = Utils.findRequiredView(source, R.id.video_type, "field 'videoTypeContainer'");
    target.videoTypeContent = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoTypeContent'", TextView.class);
    target.deleteCheck = Utils.findRequiredViewAsType(source, R.id.delete_check, "field 'deleteCheck'", ImageView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHistoryFeedsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    // Clearing each field drops the holder's references to views of the item layout.
    target.contentTitle = null;
    target.writeName = null;
    target.time = null;
    target.image = null;
    target.galleryTypeIcon = null;
    target.videoTypeContainer = null;
    target.videoTypeContent = null;
    target.deleteCheck = null;
    target.mConstraintLayout = null;
  }
}
