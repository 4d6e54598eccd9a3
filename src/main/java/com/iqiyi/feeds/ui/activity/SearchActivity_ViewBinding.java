/*
 * Binds the search activity's views into its package-visible fields and wires four clickable views
 * to its handlers. The constructor finds each view by id under a root view, casts it where the
 * field has a narrower type, and adds debouncing click listeners. The search button and the delete
 * icon both call onDeleteClick, which tells them apart by view id. unbind nulls the activity's
 * view fields and then removes the listeners, and it may run only once.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R2;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields hold the same views.
   */
  private View searchTvView;

  private View searchContentView;

  private View contentDelView;

  private View backIconView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.vStatusBar = Utils.findRequiredView(source, R2.id.statusbar_view, "field 'vStatusBar'");
    view = Utils.findRequiredView(source, R2.id.tv_search, "field 'mSearchTv' and method 'onDeleteClick'");
    // castView throws when the found view is not a TextView, naming the field in the message.
    activity.mSearchTv = Utils.castView(view, R2.id.tv_search, "field 'mSearchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onDeleteClick(v);
      }
    });
    view = Utils.findRequiredView(source, R2.id.et_search, "field 'mSearchContent' and method 'onEditContentClick'");
    activity.mSearchContent = Utils.castView(view, R2.id.et_search, "field 'mSearchContent'", EditText.class);
    searchContentView = view;
    // A tap on the input box goes to onEditContentClick, which requests suggestions again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onEditContentClick(v);
      }
    });
    view = Utils.findRequiredView(source, R2.id.iv_delete, "field 'mContentDel' and method 'onDeleteClick'");
    activity.mContentDel = Utils.castView(view, R2.id.iv_delete, "field 'mContentDel'", ImageView.class);
    contentDelView = view;
    // Shares onDeleteClick with the search button; the handler branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onDeleteClick(v);
      }
    });
    activity.mSearchSuggestView = Utils.findRequiredViewAsType(source, R2.id.search_suggest, "field 'mSearchSuggestView'", RecyclerView.class);
    activity.searchLL = Utils.findRequiredView(source, R2.id.search_ll, "field 'searchLL'");
    // The back icon has no field on the activity; a tap finishes the activity through
    // onBackIconClicked.
    view = Utils.findRequiredView(source, R2.id.cancel_iv, "method 'onBackIconClicked'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBackIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity activity = this.activity;
    // A repeated unbind would dereference the nulled view fields, so it fails here first.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulls the activity's bound fields so they stop referring to the old views.
    activity.vStatusBar = null;
    activity.mSearchTv = null;
    activity.mSearchContent = null;
    activity.mContentDel = null;
    activity.mSearchSuggestView = null;
    activity.searchLL = null;

    // Removing each listener releases the anonymous class that captured the activity.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    searchContentView.setOnClickListener(null);
    searchContentView = null;
    contentDelView.setOnClickListener(null);
    contentDelView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
