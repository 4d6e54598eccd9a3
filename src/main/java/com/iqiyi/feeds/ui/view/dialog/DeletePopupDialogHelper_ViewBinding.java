/*
 * Looks up the view for DeletePopupDialogHelper.tvText by id in the source view, and clears it
 * again on unbind.
 */
package com.iqiyi.feeds.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.card.R;

public class DeletePopupDialogHelper_ViewBinding implements Unbinder {
  private DeletePopupDialogHelper target;

  @UiThread
  public DeletePopupDialogHelper_ViewBinding(DeletePopupDialogHelper target, View source) {
    this.target = target;

    // Throws if R.id.tv_text is missing or is not a TextView, naming the field in the message.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletePopupDialogHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of touching
    // the holder again.
    this.target = null;

    target.tvText = null;
  }
}
