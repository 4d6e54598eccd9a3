/*
 * Looks up the views of a VideoPlayerBaseUiHelper by resource id, stores them in its fields and
 * connects four of them to its click handler methods; unbind later reverses all of this. The
 * constructor does every lookup at once. A missing or wrong-typed view makes the Utils call throw,
 * naming the field or method from the description string. The four clickable views are also kept
 * in private fields of this class so unbind can take their listeners off. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.iqiyi.feeds.video.ui.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.R;

public class VideoPlayerBaseUiHelper_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, so a null here means the bindings
   * were already cleared.
   */
  private VideoPlayerBaseUiHelper target;

  /**
   * Kept only so unbind can remove the listener set on it; the three fields below follow the same
   * pattern for their own views.
   */
  private View view2131296873;

  private View view2131296874;

  private View view2131296875;

  private View view2131297891;

  @UiThread
  public VideoPlayerBaseUiHelper_ViewBinding(final VideoPlayerBaseUiHelper target, View source) {
    this.target = target;

    View view;
    // Untyped lookup, so mContent gets the plain View and no type check is made.
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.playControllViews = Utils.findRequiredView(source, R.id.play_controll_views, "field 'playControllViews'");
    target.playCompleteViews = Utils.findRequiredViewAsType(source, R.id.play_complete_views, "field 'playCompleteViews'", ViewGroup.class);
    target.footerLinearLayout = Utils.findRequiredViewAsType(source, R.id.footerLinearLayout, "field 'footerLinearLayout'", ViewGroup.class);
    target.footerMsgTripLayout = Utils.findRequiredViewAsType(source, R.id.footerMsgTripLayout, "field 'footerMsgTripLayout'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The description names both the field and the handler, so a missing view reports both uses.
    // The view is fetched untyped first because the listener needs it as a View, and castView then
    // checks it is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_play_icon, "field 'imgPlayIcon' and method 'onPlayIconClick'");
    target.imgPlayIcon = Utils.castView(view, R.id.img_play_icon, "field 'imgPlayIcon'", ImageView.class);
    view2131296873 = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed to the handler unchanged.
        target.onPlayIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_last, "field 'imgPlayLast' and method 'onPlayLastClick'");
    target.imgPlayLast = Utils.castView(view, R.id.img_play_last, "field 'imgPlayLast'", ImageView.class);
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayLastClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_next, "field 'imgPlayNext' and method 'onPlayNextClick'");
    target.imgPlayNext = Utils.castView(view, R.id.img_play_next, "field 'imgPlayNext'", ImageView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNextClick(p0);
      }
    });
    target.gestureProgress = Utils.findRequiredViewAsType(source, R.id.gesture_progress, "field 'gestureProgress'", ProgressBar.class);
    target.mLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'mLoadingIndicatorView'", LoopingLottieView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.tvCenterInfo = Utils.findRequiredViewAsType(source, R.id.tv_center_info, "field 'tvCenterInfo'", TextView.class);
    target.playIconLayout = Utils.findRequiredViewAsType(source, R.id.play_icon_layout, "field 'playIconLayout'", LinearLayout.class);
    // Same pattern as the play buttons, but the field is checked against TextView.
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onBackbtnClick'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", TextView.class);
    view2131297891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtnClick(p0);
      }
    });
    target.videoTitleInfo = Utils.findRequiredViewAsType(source, R.id.video_title_info, "field 'videoTitleInfo'", TextView.class);
    target.gestureLayout = Utils.findRequiredViewAsType(source, R.id.gesture_layout, "field 'gestureLayout'", LinearLayout.class);
    target.allHalfViews = Utils.findRequiredViewAsType(source, R.id.all_half_views, "field 'allHalfViews'", LinearLayout.class);
    target.leftFullLayout = Utils.findRequiredViewAsType(source, R.id.left_full_layout, "field 'leftFullLayout'", LinearLayout.class);
    target.rightFullLayout = Utils.findRequiredViewAsType(source, R.id.right_full_layout, "field 'rightFullLayout'", LinearLayout.class);
    // Bound as a plain View like mContent, so any widget type with this id is accepted.
    target.mToolbar = Utils.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerBaseUiHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so a later call fails at the check above rather than
    // resetting fields again.
    this.target = null;

    target.mContent = null;
    target.playControllViews = null;
    target.playCompleteViews = null;
    target.footerLinearLayout = null;
    target.footerMsgTripLayout = null;
    target.progressBar = null;
    target.imgPlayIcon = null;
    target.imgPlayLast = null;
    target.imgPlayNext = null;
    target.gestureProgress = null;
    target.mLoadingIndicatorView = null;
    target.loadingLayout = null;
    target.tvCenterInfo = null;
    target.playIconLayout = null;
    target.backbtn = null;
    target.videoTitleInfo = null;
    target.gestureLayout = null;
    target.allHalfViews = null;
    target.leftFullLayout = null;
    target.rightFullLayout = null;
    target.mToolbar = null;

    // The listener objects capture target, so removing them ends the views' hold on it; none of
    // these fields can be null here because a constructed binding has set all four.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131297891.setOnClickListener(null);
    view2131297891 = null;
  }
}
