/*
 * Looks up ErrorTipsView's annotated child views by id, wires the retry button's clicks to
 * onClick, and undoes both in unbind. Each lookup is required, so a missing id or a wrong view
 * type fails at bind time.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

public class ErrorTipsView_ViewBinding implements Unbinder {
  private ErrorTipsView target;

  private View retryPlayView;

  @UiThread
  public ErrorTipsView_ViewBinding(ErrorTipsView target) {
    // Uses the target as the source, so ids are searched in the view's own inflated tree.
    this(target, target);
  }

  @UiThread
  public ErrorTipsView_ViewBinding(final ErrorTipsView target, View source) {
    this.target = target;

    View view;
    target.mIvPlayClose = Utils.findRequiredViewAsType(source, R.id.iv_play_close, "field 'mIvPlayClose'", ImageView.class);
    target.mTvPlayTip = Utils.findRequiredViewAsType(source, R.id.tv_play_tip, "field 'mTvPlayTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_play, "field 'mTvRetryPlay' and method 'onClick'");
    target.mTvRetryPlay = Utils.castView(view, R.id.tv_retry_play, "field 'mTvRetryPlay'", TextView.class);
    // Keeps the button so unbind can remove its listener after the target's field is cleared.
    retryPlayView = view;
    // The debouncing listener ignores clicks that arrive too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRLPlayerError = Utils.findRequiredViewAsType(source, R.id.rl_player_error, "field 'mRLPlayerError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorTipsView target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlayClose = null;
    target.mTvPlayTip = null;
    target.mTvRetryPlay = null;
    target.mRLPlayerError = null;

    // Uses retryPlayView because target.mTvRetryPlay was set to null just above.
    retryPlayView.setOnClickListener(null);
    retryPlayView = null;
  }
}
