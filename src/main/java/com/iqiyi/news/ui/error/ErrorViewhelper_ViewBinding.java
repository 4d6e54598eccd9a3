/*
 * The constructor looks up four views in source by id and assigns them to the helper's fields, and
 * unbind clears them again. The ButterKnife Utils lookups throw when a view is missing or has the
 * wrong type, naming the field in the message.
 */
package com.iqiyi.news.ui.error;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

/**
 * Sets the error page's container, icon, tips and feedback views of the helper.
 */
public class ErrorViewhelper_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ErrorViewhelper target;

  @UiThread
  public ErrorViewhelper_ViewBinding(ErrorViewhelper target, View source) {
    this.target = target;

    // Only the container stays a plain View; the other three are cast to their widget types.
    target.mErrorContainer = Utils.findRequiredView(source, R.id.error_container, "field 'mErrorContainer'");
    target.mErrorIcon = Utils.findRequiredViewAsType(source, R.id.wemedia_followlist_erroricon, "field 'mErrorIcon'", ImageView.class);
    target.mErrorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'mErrorTips'", TextView.class);
    target.mFeedBackIcon = Utils.findRequiredViewAsType(source, R.id.feedback_icon, "field 'mFeedBackIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorViewhelper target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mErrorContainer = null;
    target.mErrorIcon = null;
    target.mErrorTips = null;
    target.mFeedBackIcon = null;
  }
}
