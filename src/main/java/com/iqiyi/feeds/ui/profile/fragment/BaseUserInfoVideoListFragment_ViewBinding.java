/*
 * Binds the shared list layout's views to a BaseUserInfoVideoListFragment's fields and routes
 * clicks on the retry view to onNoNetworkClick. Every lookup is required, so a layout missing any
 * id fails at construction. unbind nulls all these fields, which the fragment's null checks rely
 * on, and detaches the retry listener.
 */
package com.iqiyi.feeds.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.card.R;
import com.iqiyi.feeds.LoadingAnimationView;

import org.teldetix.android.widgets.springview.SpringView;

public class BaseUserInfoVideoListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private BaseUserInfoVideoListFragment target;

  /**
   * The same view as the fragment's retry field, kept here so unbind can still detach its listener
   * after nulling that field.
   */
  private View noNetworkInnerView;

  @UiThread
  public BaseUserInfoVideoListFragment_ViewBinding(final BaseUserInfoVideoListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mListSpringView = Utils.findRequiredViewAsType(source, R.id.mListSpringView, "field 'mListSpringView'", SpringView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.mListRecyclerView, "field 'mListRecyclerView'", RecyclerView.class);
    target.mNoVideoContentView = Utils.findRequiredView(source, R.id.mNoVideoContentView, "field 'mNoVideoContentView'");
    target.mNoVideoTextView = Utils.findRequiredViewAsType(source, R.id.mNoVideoTextView, "field 'mNoVideoTextView'", TextView.class);
    target.mNoNetWorkContentView = Utils.findRequiredView(source, R.id.mNoNetWorkContentView, "field 'mNoNetWorkContentView'");
    // One lookup serves both the retry field and the debounced click handler.
    view = Utils.findRequiredView(source, R.id.mAgainLoadTextView, "field 'mNoNetWorkInnerContentView' and method 'onNoNetworkClick'");
    target.mNoNetWorkInnerContentView = view;
    noNetworkInnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoNetworkClick(clickedView);
      }
    });
    target.mLoadingContentView = Utils.findRequiredView(source, R.id.mLoadingContentView, "field 'mLoadingContentView'");
    target.mLottieLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLottieLoadingView'", LoadingAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseUserInfoVideoListFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSpringView = null;
    target.mListRecyclerView = null;
    target.mNoVideoContentView = null;
    target.mNoVideoTextView = null;
    target.mNoNetWorkContentView = null;
    target.mNoNetWorkInnerContentView = null;
    target.mLoadingContentView = null;
    target.mLottieLoadingView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    noNetworkInnerView.setOnClickListener(null);
    noNetworkInnerView = null;
  }
}
