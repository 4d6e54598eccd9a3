/*
 * Extends the base binding with the task fragment's status bar view, and clears that view before
 * the base binding clears the rest.
 */
package com.iqiyi.feeds.jsbridge;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ScrollStatusBarView;

public class TaskListWebviewFragment_ViewBinding extends BaseWebViewFragment_ViewBinding {
  private TaskListWebviewFragment target;

  @UiThread
  public TaskListWebviewFragment_ViewBinding(TaskListWebviewFragment target, View source) {
    super(target, source);

    // Each binding level keeps its own target, so unbind here can null the subclass field and fail
    // on a second call before delegating.
    this.target = target;

    target.vStatusBar = Utils.findRequiredViewAsType(source, R.id.vStatusBar, "field 'vStatusBar'", ScrollStatusBarView.class);
  }

  @Override
  public void unbind() {
    TaskListWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;

    super.unbind();
  }
}
