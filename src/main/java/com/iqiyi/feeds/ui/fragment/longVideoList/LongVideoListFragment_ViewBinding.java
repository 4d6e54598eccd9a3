package com.iqiyi.feeds.ui.fragment.longVideoList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

/**
 * Binds LongVideoListFragment's three view fields from the inflated source and attaches debounced
 * click listeners that call onSearchClicked and onClickFindVideo. It keeps its own references to
 * the two clickable views so unbind can detach their listeners after the fragment's fields are
 * nulled. unbind clears fields and listeners once; a second call throws.
 */
public class LongVideoListFragment_ViewBinding implements Unbinder {
  private LongVideoListFragment target;

  private View searchFlipperView;

  private View findVideoView;

  @UiThread
  public LongVideoListFragment_ViewBinding(final LongVideoListFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is absent from the layout, instead of leaving
    // a null field.
    target.transLabelLayout = Utils.findRequiredViewAsType(source, R.id.trans_label_layout, "field 'transLabelLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_flipper_view, "field 'searchFlipper' and method 'onSearchClicked'");
    target.searchFlipper = Utils.castView(view, R.id.search_flipper_view, "field 'searchFlipper'", ViewFlipper.class);
    searchFlipperView = view;
    // The debounced listener drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_video, "field 'tvFindVideo' and method 'onClickFindVideo'");
    target.tvFindVideo = view;
    findVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFindVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongVideoListFragment target = this.target;
    // Clearing target first makes any later unbind call hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transLabelLayout = null;
    target.searchFlipper = null;
    target.tvFindVideo = null;

    searchFlipperView.setOnClickListener(null);
    searchFlipperView = null;
    findVideoView.setOnClickListener(null);
    findVideoView = null;
  }
}
