/*
 * Binds HomeFragment's view fields to views found by id under a source view, wires three click
 * listeners, and undoes all of it in unbind. The constructor must run once the fragment's layout
 * exists, because every lookup is required and fails on a missing id. unbind may run only once; a
 * second call throws. The three clickable views are also kept in fields of this class, so unbind
 * can detach their listeners after the fragment's own fields are cleared.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.CountdownTextView;
import com.iqiyi.feeds.FullHeightRelativeLayout;
import com.iqiyi.feeds.GifAwareDraweeView;
import com.iqiyi.feeds.LockableViewPager;
import com.iqiyi.feeds.MagicIndicatorView;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SlideLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; it and the picture view both call
   * the same onClickView.
   */
  private View timeDistanceGetCoinView;

  private View searchFlipperView;

  private View tTDraweeViewClickTarget;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler: it is fetched once, then
    // cast to the field's type.
    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicatorView.class);
    target.mTabDivider = Utils.findRequiredView(source, R.id.id_topic_top_divider, "field 'mTabDivider'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", LockableViewPager.class);
    target.scrollLabelWrapper = Utils.findRequiredViewAsType(source, R.id.scroll_wrapper, "field 'scrollLabelWrapper'", SlideLayout.class);
    target.transLabelLayout = Utils.findRequiredViewAsType(source, R.id.trans_label_layout, "field 'transLabelLayout'", FullHeightRelativeLayout.class);
    // The description names both the field and the method, so a failed lookup reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.time_distance_get_coin, "field 'time_distance_get_coin' and method 'onClickView'");
    target.time_distance_get_coin = Utils.castView(view, R.id.time_distance_get_coin, "field 'time_distance_get_coin'", CountdownTextView.class);
    timeDistanceGetCoinView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_flipper, "field 'searchFlipper' and method 'onSearchClicked'");
    target.searchFlipper = Utils.castView(view, R.id.search_flipper, "field 'searchFlipper'", ViewFlipper.class);
    searchFlipperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, the search handler is passed the clicked view.
        target.onSearchClicked(v);
      }
    });
    target.searchTitleText = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tttip_draweeview, "field 'tTDraweeView' and method 'onClickView'");
    target.tTDraweeView = Utils.castView(view, R.id.tttip_draweeview, "field 'tTDraweeView'", GifAwareDraweeView.class);
    tTDraweeViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled, so a second unbind finds null and throws
    // instead of clearing twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mTabDivider = null;
    target.mViewPager = null;
    target.scrollLabelWrapper = null;
    target.transLabelLayout = null;
    target.time_distance_get_coin = null;
    target.searchFlipper = null;
    target.searchTitleText = null;
    target.tTDraweeView = null;

    // Removing the listeners stops the retained views from calling into the fragment after
    // unbinding.
    timeDistanceGetCoinView.setOnClickListener(null);
    timeDistanceGetCoinView = null;
    searchFlipperView.setOnClickListener(null);
    searchFlipperView = null;
    tTDraweeViewClickTarget.setOnClickListener(null);
    tTDraweeViewClickTarget = null;
  }
}
