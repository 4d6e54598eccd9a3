/*
 * Connects the activity's annotated fields and click handlers to views found under a source view,
 * and removes those links in unbind. Required views make the lookup throw when they are missing,
 * while the back-to stub is optional and may be null. Both click targets go to target.onClick
 * through debouncing listeners. Calling unbind clears fields and listeners, and a second call
 * throws.
 */
package com.iqiyi.feeds.video.ui.page;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.PlayerModeView;
import com.iqiyi.feeds.R;

public class HalfScreenVideoPageActivity_ViewBinding extends BaseVideoPageActivity_ViewBinding {
  private HalfScreenVideoPageActivity target;

  private View closeDetailView;

  private View retryView;

  @UiThread
  public HalfScreenVideoPageActivity_ViewBinding(HalfScreenVideoPageActivity target) {
    // Uses the window's decor view as the source, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HalfScreenVideoPageActivity_ViewBinding(final HalfScreenVideoPageActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'mCoverLayout'", FrameLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayerView'", PlayerModeView.class);
    target.mToolbarContainer = Utils.findRequiredView(source, R.id.controlsContainer, "field 'mToolbarContainer'");
    target.mContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'mContent'", FrameLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
    target.mBackToIQiyiStub = Utils.findOptionalViewAsType(source, R.id.backToIqiyiStub, "field 'mBackToIQiyiStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.ivCloseDetail, "method 'onClick'");
    closeDetailView = view;
    // The debouncing listener drops a click that comes too close after another, so fast double
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HalfScreenVideoPageActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCoverLayout = null;
    target.mPlayerView = null;
    target.mToolbarContainer = null;
    target.mContent = null;
    target.mRoot = null;
    target.mBackToIQiyiStub = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    closeDetailView.setOnClickListener(null);
    closeDetailView = null;
    retryView.setOnClickListener(null);
    retryView = null;

    super.unbind();
  }
}
