/*
 * Wires SearchMiddleFragmentV2's bound views and its clear-history click. The constructor looks up
 * each required id, failing with the quoted field name when a view is missing or of the wrong
 * type, and sets a debouncing click listener that calls onClearSearchHistory. unbind, reached
 * through the Unbinder the fragment keeps, nulls every field and detaches that listener.
 */
package com.iqiyi.feeds.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

import org.teldetix.android.widgets.PagerSlidingTabStrip;
import org.teldetix.android.widgets.tagview.TagGroup;

public class SearchMiddleFragmentV2_ViewBinding implements Unbinder {
  private SearchMiddleFragmentV2 target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's clearHistory field has
   * been nulled.
   */
  private View clearHistoryView;

  @UiThread
  public SearchMiddleFragmentV2_ViewBinding(final SearchMiddleFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", ConstraintLayout.class);
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", TagGroup.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.hotContainer = Utils.findRequiredViewAsType(source, R.id.hot_container, "field 'hotContainer'", ConstraintLayout.class);
    target.hotIndicator = Utils.findRequiredViewAsType(source, R.id.hot_indicator, "field 'hotIndicator'", PagerSlidingTabStrip.class);
    // Found first as a plain View so that one reference serves both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'clearHistory'");
    target.clearHistory = Utils.castView(view, R.id.clear_history, "field 'clearHistory'", ImageView.class);
    clearHistoryView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs onClearSearchHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSearchHistory(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMiddleFragmentV2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.historyContainer = null;
    target.mTagGroup = null;
    target.historyTitle = null;
    target.viewPager = null;
    target.hotContainer = null;
    target.hotIndicator = null;
    target.clearHistory = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
