/*
 * Binds the views of a VideoPlayerUiController to its fields and connects eleven views to its
 * click handlers, then detaches everything on unbind. Lookups run in the constructor in a fixed
 * order. A missing view, or one of the wrong widget type, throws with the description string
 * naming the field or method. Each clickable view is also kept in a private field here so unbind
 * can take its listener off. The four share buttons have no field on the controller; they are
 * bound only to handler methods. unbind may be called once; a repeat throws IllegalStateException.
 */
package com.iqiyi.feeds.video.ui.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.R;

public class VideoPlayerUiController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind relies on this.
   */
  private VideoPlayerUiController target;

  /**
   * Retained only for listener removal in unbind; each of the eleven View fields pairs with
   * exactly one handler set in the constructor.
   */
  private View view2131296873;

  private View view2131296917;

  private View view2131296874;

  private View view2131296875;

  private View view2131296915;

  private View view2131297537;

  private View view2131297891;

  private View view2131297345;

  private View view2131297342;

  private View view2131297343;

  private View view2131297346;

  @UiThread
  public VideoPlayerUiController_ViewBinding(final VideoPlayerUiController target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.playControllViews = Utils.findRequiredView(source, R.id.play_controll_views, "field 'playControllViews'");
    // Bound untyped here, so any widget type with this id is accepted.
    target.playCompleteViews = Utils.findRequiredView(source, R.id.play_complete_views, "field 'playCompleteViews'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_play_icon, "field 'imgPlayIcon' and method 'onPlayIconClick'");
    target.imgPlayIcon = Utils.castView(view, R.id.img_play_icon, "field 'imgPlayIcon'", ImageView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayIconClick(p0);
      }
    });
    // A second play icon bound to its own handler, separate from imgPlayIcon, so each can react
    // differently.
    view = Utils.findRequiredView(source, R.id.img_play_icon_bottom, "field 'imgPlayIconBottom' and method 'onPlayIconBottomClick'");
    target.imgPlayIconBottom = Utils.castView(view, R.id.img_play_icon_bottom, "field 'imgPlayIconBottom'", ImageView.class);
    view2131296917 = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayIconBottomClick(p0);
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
    // Untyped lookup; the seek bar itself is checked separately as SeekBar.
    target.viewSeekBar = Utils.findRequiredView(source, R.id.view_seek_bar, "field 'viewSeekBar'");
    target.tvProgressLeft = Utils.findRequiredViewAsType(source, R.id.tv_progress_left, "field 'tvProgressLeft'", TextView.class);
    target.tvProgressRight = Utils.findRequiredViewAsType(source, R.id.tv_progress_right, "field 'tvProgressRight'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.gestureProgress = Utils.findRequiredViewAsType(source, R.id.gesture_progress, "field 'gestureProgress'", ProgressBar.class);
    target.mLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'mLoadingIndicatorView'", LoopingLottieView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.tvCenterInfo = Utils.findRequiredViewAsType(source, R.id.tv_center_info, "field 'tvCenterInfo'", TextView.class);
    target.playIconLayout = Utils.findRequiredViewAsType(source, R.id.play_icon_layout, "field 'playIconLayout'", LinearLayout.class);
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
    // The handler name is used as it stands; fullBtn must be an ImageView or castView throws.
    view = Utils.findRequiredView(source, R.id.fullbtn, "field 'fullBtn' and method 'on2FullBtnClick'");
    target.fullBtn = Utils.castView(view, R.id.fullbtn, "field 'fullBtn'", ImageView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on2FullBtnClick(p0);
      }
    });
    target.gestureLayout = Utils.findRequiredViewAsType(source, R.id.gesture_layout, "field 'gestureLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    view = Utils.findRequiredView(source, R.id.replay, "field 'replay' and method 'onRePlayClick'");
    // Assigned without castView, so the field takes the plain View returned by the lookup.
    target.replay = view;
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRePlayClick(p0);
      }
    });
    // The description names only the method because no field receives this view; keeping it in the
    // private field is what lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.share_wx, "method 'onWxShareClick'");
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxShareClick(p0);
      }
    });
    // Same method-only binding as the view above, routed to onQQShareClick.
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onQQShareClick'");
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qqzone, "method 'onQQZoneClick'");
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQZoneClick(p0);
      }
    });
    // The last lookup; a missing id here still throws after all earlier fields and listeners are
    // in place.
    view = Utils.findRequiredView(source, R.id.share_wx_circle, "method 'onWxCircleClick'");
    view2131297346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxCircleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerUiController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeat call fails at the check above instead of resetting everything
    // again.
    this.target = null;

    target.mContent = null;
    target.playControllViews = null;
    target.playCompleteViews = null;
    target.progressBar = null;
    target.imgPlayIcon = null;
    target.imgPlayIconBottom = null;
    target.imgPlayLast = null;
    target.imgPlayNext = null;
    target.viewSeekBar = null;
    target.tvProgressLeft = null;
    target.tvProgressRight = null;
    target.seekBar = null;
    target.gestureProgress = null;
    target.mLoadingIndicatorView = null;
    target.loadingLayout = null;
    target.tvCenterInfo = null;
    target.playIconLayout = null;
    target.backbtn = null;
    target.videoTitleInfo = null;
    target.fullBtn = null;
    target.gestureLayout = null;
    target.mToolbar = null;
    // Fields are cleared before listeners; the share views have no field on target, so only their
    // listeners are removed below.
    target.replay = null;

    // Every retained view is non-null here, since a constructed binding assigned all eleven;
    // dropping the listeners releases their captured reference to target.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131297891.setOnClickListener(null);
    view2131297891 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131297342.setOnClickListener(null);
    view2131297342 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297346.setOnClickListener(null);
    view2131297346 = null;
  }
}
