/*
 * Connects SearchResultFragment to its layout. The constructor finds each required view by id and
 * casts it into the fragment's matching field. It also puts DebouncingOnClickListeners on the qc
 * bar, the feedback text and the feedback close button, which call onQcSearchClick,
 * onSearchFeedbackClick and onSearchFeedbackClose. unbind reverses this by clearing the fields and
 * the three listeners, and it may run only once per binding.
 */
package com.iqiyi.feeds.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.LockableViewPager;
import com.iqiyi.feeds.R;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners; the close button has
   * no field in the fragment, so this is its only reference.
   */
  private View qcLayoutView;

  private View feedbackTextView;

  private View feedbackCloseView;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.search_result_tab, "field 'mTab'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.search_result_pager, "field 'mPager'", LockableViewPager.class);
    View view;
    // The qc bar is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.search_qc_layout, "field 'mQcSearchLayout' and method 'onQcSearchClick'");
    target.mQcSearchLayout = Utils.castView(view, R.id.search_qc_layout, "field 'mQcSearchLayout'", ViewGroup.class);
    qcLayoutView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before the fragment's handler
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQcSearchClick(p0);
      }
    });
    target.mSuggestContentTv = Utils.findRequiredViewAsType(source, R.id.search_qc_content, "field 'mSuggestContentTv'", TextView.class);
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.search_tab_group, "field 'mTabGroup'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.search_result_progress, "field 'mProgressBar'", ImageView.class);
    target.mSearchNoResultViewStub = Utils.findRequiredViewAsType(source, R.id.search_no_result_stub, "field 'mSearchNoResultViewStub'", ViewStub.class);
    target.mFeedbackLayout = Utils.findRequiredView(source, R.id.search_feedback_layout, "field 'mFeedbackLayout'");
    view = Utils.findRequiredView(source, R.id.search_feedback_text, "field 'mFeedBackTextView' and method 'onSearchFeedbackClick'");
    target.mFeedBackTextView = Utils.castView(view, R.id.search_feedback_text, "field 'mFeedBackTextView'", TextView.class);
    feedbackTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchFeedbackClick(p0);
      }
    });
    // The close button is only a click target, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.search_feedback_close, "method 'onSearchFeedbackClose'");
    feedbackCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchFeedbackClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mPager = null;
    target.mQcSearchLayout = null;
    target.mSuggestContentTv = null;
    target.mTabGroup = null;
    target.mProgressBar = null;
    target.mSearchNoResultViewStub = null;
    target.mFeedbackLayout = null;
    target.mFeedBackTextView = null;

    // The listeners are removed so these views stop calling into the fragment after unbinding.
    qcLayoutView.setOnClickListener(null);
    qcLayoutView = null;
    feedbackTextView.setOnClickListener(null);
    feedbackTextView = null;
    feedbackCloseView.setOnClickListener(null);
    feedbackCloseView = null;
  }
}
