/*
 * Connects a LabelViewHolder to its item view: it stores the label_text TextView in the holder's
 * field and routes clicks on the row to onClickTag. unbind undoes both and may run only once.
 */
package com.iqiyi.news.widgets.interest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.SingleOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class LabelViewHolder_ViewBinding implements Unbinder {
  private LabelViewHolder target;

  private View viewSource;

  @UiThread
  public LabelViewHolder_ViewBinding(final LabelViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if label_text is absent or is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'mTextView'", TextView.class);
    // The listener goes on the whole item view, so a tap anywhere on the row counts.
    view = source;
    viewSource = view;
    view.setOnClickListener(new SingleOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelViewHolder target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    // Clearing the listener drops the view's reference back to the holder.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
