/*
 * Binds the fragment's form views from its layout and wires the submit view's click to onSubmit
 * through a debouncing listener. unbind nulls every bound field and detaches that listener. The
 * binding may be unbound only once.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.velreren.widget.R;

public class UserFeedbackFragment_ViewBinding implements Unbinder {
  private UserFeedbackFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View submitView;

  @UiThread
  public UserFeedbackFragment_ViewBinding(final UserFeedbackFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_type_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mFeedbackContentET = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mFeedbackContentET'", EditText.class);
    target.mCommunicateET = Utils.findRequiredViewAsType(source, R.id.communicate_value, "field 'mCommunicateET'", EditText.class);
    View view;
    // Looked up once and then cast, so the same view both fills mSubmitBtn and receives the
    // listener. The text names the field and the method in any lookup error.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onSubmit'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit, "field 'mSubmitBtn'", TextView.class);
    submitView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // quick double tap starts onSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmit(clickedView);
      }
    });
    target.mFeedbackLabel1 = Utils.findRequiredViewAsType(source, R.id.feedback_label_1, "field 'mFeedbackLabel1'", TextView.class);
    target.mFeedbackLabel2 = Utils.findRequiredViewAsType(source, R.id.feedback_label_2, "field 'mFeedbackLabel2'", TextView.class);
    target.mFeedbackLabel3 = Utils.findRequiredViewAsType(source, R.id.feedback_label_3, "field 'mFeedbackLabel3'", TextView.class);
    target.mFeedbackEditLL = Utils.findRequiredView(source, R.id.feedback_input_ll, "field 'mFeedbackEditLL'");
    target.mQQinput = Utils.findRequiredViewAsType(source, R.id.communicate_qqvalue, "field 'mQQinput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFeedbackContentET = null;
    target.mCommunicateET = null;
    target.mSubmitBtn = null;
    target.mFeedbackLabel1 = null;
    target.mFeedbackLabel2 = null;
    target.mFeedbackLabel3 = null;
    target.mFeedbackEditLL = null;
    target.mQQinput = null;

    // Removing the listener stops the submit view from holding the anonymous class that references
    // the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
