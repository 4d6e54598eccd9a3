/*
 * Binds BrowseHistoryActivityV2's view fields from a root view and routes back-button and
 * edit-button clicks to the activity's click methods. The clicked views are also kept here so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.NoScrollViewPager;
import com.iqiyi.feeds.score.R;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

public class BrowseHistoryActivityV2_ViewBinding implements Unbinder {
  private BrowseHistoryActivityV2 target;

  /**
   * Held so unbind can remove the click listeners after the activity's own fields are nulled.
   */
  private View backBtnView;
  private View editBtnView;

  @UiThread
  public BrowseHistoryActivityV2_ViewBinding(BrowseHistoryActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseHistoryActivityV2_ViewBinding(final BrowseHistoryActivityV2 target, View source) {
    this.target = target;

    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_systembar, "field 'vStatusBar'");
    // One lookup serves both the backBtn field and the click listener, and the description names
    // both for the error message.
    View backBtnView_temp = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClickBackBtn'");
    target.backBtn = backBtnView_temp;
    this.backBtnView = backBtnView_temp;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, then calls
    // onClickBackBtn.
    backBtnView_temp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackBtn(clickedView);
      }
    });

    View editBtnView_temp = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClickForEdit'");
    // castView throws if the view found at btn_edit is not a TextView.
    target.editBtn = Utils.castView(editBtnView_temp, R.id.btn_edit, "field 'editBtn'", TextView.class);
    this.editBtnView = editBtnView_temp;
    editBtnView_temp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickForEdit(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseHistoryActivityV2 target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.vStatusBar = null;
    target.backBtn = null;
    target.editBtn = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    backBtnView.setOnClickListener(null);
    this.backBtnView = null;
    editBtnView.setOnClickListener(null);
    this.editBtnView = null;
  }
}
