/*
 * Fills the helper's @BindView fields from its root view: ButterKnife.bind in the helper reaches
 * this constructor, which looks up each id and fails with the quoted field name if a view is
 * missing or of the wrong type, and unbind drops the target and nulls those fields.
 */
package com.iqiyi.feeds.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class SearchNoResultViewHelper_ViewBinding implements Unbinder {
  private SearchNoResultViewHelper target;

  @UiThread
  public SearchNoResultViewHelper_ViewBinding(SearchNoResultViewHelper target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.no_result_title_view, "field 'mTitleView'", TextView.class);
    target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.no_result_subtitle_view, "field 'mSubTitleView'", TextView.class);
    target.mHotTitleView = Utils.findRequiredViewAsType(source, R.id.hot_title_view, "field 'mHotTitleView'", TextView.class);
    // The divider is bound as a plain View, so no type check is made.
    target.mDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNoResultViewHelper target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSubTitleView = null;
    target.mHotTitleView = null;
    target.mDividerView = null;
    target.mRecyclerView = null;
  }
}
