/*
 * Binds the four required views of AbsListFragment by id from a source view into its fields, and
 * clears them on unbind. A missing or wrongly typed view makes findRequiredViewAsType fail.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

import org.teldetix.android.widgets.springview.SpringView;

public class AbsListFragment_ViewBinding implements Unbinder {
  private AbsListFragment target;

  @UiThread
  public AbsListFragment_ViewBinding(AbsListFragment target, View source) {
    this.target = target;

    // The fragment's initViews uses mSpringView and mRecyclerView without null checks, so these
    // lookups must succeed first.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.la_content, "field 'mContent'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'mSpringView'", SpringView.class);
    target.nk_err_viewsub = Utils.findRequiredViewAsType(source, R.id.nk_err_viewsub, "field 'nk_err_viewsub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsListFragment target = this.target;
    // Unbinding twice throws. Afterwards the fragment's view fields are null, which the null
    // checks in its onDestroyView tolerate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mRecyclerView = null;
    target.mSpringView = null;
    target.nk_err_viewsub = null;
  }
}
