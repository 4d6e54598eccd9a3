/*
 * Binds a category item holder's title text and check-box image from its item layout, and clears
 * both on unbind.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.velreren.widget.R;

public class UserFeedbackFragment$FeedbackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFeedbackFragment.FeedbackAdapter.ViewHolder target;

  @UiThread
  public UserFeedbackFragment$FeedbackAdapter$ViewHolder_ViewBinding(
      UserFeedbackFragment.FeedbackAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.feedback_type_title, "field 'mTitle'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackFragment.FeedbackAdapter.ViewHolder target = this.target;
    // unbind works once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImage = null;
  }
}
