/*
 * Binds the views of a user profile layout to fields of a UserInfoActivity and routes clicks on
 * the user icon and on the fans and follow count containers to the activity's handlers. The
 * constructor looks up each view in the source hierarchy and casts it to the field's type. It
 * attaches debouncing listeners and keeps the clicked views so that unbind can detach those
 * listeners and null every bound field. The fields are usable only after construction, and unbind
 * may run only once.
 */
package com.iqiyi.feeds.ui.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.FloatFollowButton;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null and uses that null to detect a
   * second call.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the user icon's click listener. The next two fields play the
   * same role for the count containers.
   */
  private View userIconView;

  private View fansCountView;

  private View followCountView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no explicit root, the activity window's decor view is the hierarchy searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source, so a layout missing any of
    // these views fails here instead of leaving a null field to fail later.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.mUserIconImageView, "field 'mUserIconImageView' and method 'onClickUserIconImage'");
    target.mUserIconImageView = Utils.castView(view, R.id.mUserIconImageView, "field 'mUserIconImageView'", SimpleDraweeView.class);
    userIconView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // dispatched, so rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUserIconImage(clickedView);
      }
    });
    target.mWemediaIcon = Utils.findRequiredViewAsType(source, R.id.mWemediaIcon, "field 'mWemediaIcon'", ImageView.class);
    target.mFansCountTextView = Utils.findRequiredViewAsType(source, R.id.mFansCountTextView, "field 'mFansCountTextView'", TextView.class);
    target.mFollowCountTextView = Utils.findRequiredViewAsType(source, R.id.mFollowCountTextView, "field 'mFollowCountTextView'", TextView.class);
    target.mLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.mLikeCountTextView, "field 'mLikeCountTextView'", TextView.class);
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.mFollowBtn, "field 'mFollowBtn'", FloatFollowButton.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.mDescTextView, "field 'mDescTextView'", TextView.class);
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // This container is needed only for its click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.mFansCountContainer, "method 'onClickFansCount'");
    fansCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFansCount(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFollowCountContainer, "method 'onClickFollowCount'");
    followCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFollowCount(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call finds target already null and fails instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mUserIconImageView = null;
    target.mWemediaIcon = null;
    target.mFansCountTextView = null;
    target.mFollowCountTextView = null;
    target.mLikeCountTextView = null;
    target.mFollowBtn = null;
    target.mDescTextView = null;
    target.mPagerTab = null;
    target.mViewPager = null;

    // Removing the listeners means these views no longer hold anonymous listeners that reference
    // the activity.
    userIconView.setOnClickListener(null);
    userIconView = null;
    fansCountView.setOnClickListener(null);
    fansCountView = null;
    followCountView.setOnClickListener(null);
    followCountView = null;
  }
}
