/*
 * Finds the fragment's file RecyclerView by id and stores it in mRecyclerView. unbind, which the
 * fragment calls from onDestroyView, nulls it again and throws if called a second time.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugDocumentManagementFragment_ViewBinding implements Unbinder {
  private DebugDocumentManagementFragment target;

  @UiThread
  public DebugDocumentManagementFragment_ViewBinding(DebugDocumentManagementFragment target,
      View source) {
    this.target = target;

    // A missing id, or a view under it that is not a RecyclerView, throws here, so onCreateView
    // can configure mRecyclerView right after binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_debug_document_management_fragment, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugDocumentManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
