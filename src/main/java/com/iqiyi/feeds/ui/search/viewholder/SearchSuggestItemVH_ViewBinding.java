/*
 * Wires a SearchSuggestItemVH to its row view. The constructor looks up the required
 * search_suggest view, stores it as the holder's text view and sends its clicks through a
 * debouncing listener to onSuggestItemClick. unbind undoes both steps.
 */
package com.iqiyi.feeds.ui.search.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.article.R;

public class SearchSuggestItemVH_ViewBinding implements Unbinder {
  private SearchSuggestItemVH target;

  private View suggestItemView;

  @UiThread
  public SearchSuggestItemVH_ViewBinding(SearchSuggestItemVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_suggest, "field 'mTextView' and method 'onSuggestItemClick'");
    target.mTextView = Utils.castView(view, R.id.search_suggest, "field 'mTextView'", TextView.class);
    suggestItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuggestItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestItemVH target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    suggestItemView.setOnClickListener(null);
    suggestItemView = null;
  }
}
