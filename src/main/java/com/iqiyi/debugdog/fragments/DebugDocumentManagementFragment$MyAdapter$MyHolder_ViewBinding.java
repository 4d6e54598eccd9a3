/*
 * Fills a file-list row holder with its container, name text, size text and arrow image, all found
 * by id in the row view, and nulls those four fields on unbind. The holder's constructor starts
 * this through ButterKnife.bind.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugDocumentManagementFragment$MyAdapter$MyHolder_ViewBinding implements Unbinder {
  private DebugDocumentManagementFragment.MyAdapter.MyHolder target;

  @UiThread
  public DebugDocumentManagementFragment$MyAdapter$MyHolder_ViewBinding(
      DebugDocumentManagementFragment.MyAdapter.MyHolder target, View source) {
    this.target = target;

    // All four lookups are required, so a missing id or a wrong view type throws here; the
    // row-binding code can then use the fields without null checks.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'mContainer'", ViewGroup.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mName'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.textView_size, "field 'mSize'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView_right_arrow, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugDocumentManagementFragment.MyAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.mContainer = null;
    target.mName = null;
    target.mSize = null;
    target.mImageView = null;
  }
}
