/*
 * Binds six view fields of a BlockSearchVideo to children of a source view, and clears them again
 * later. The constructor looks up each view by id and casts it to the field's type. unbind nulls
 * the same six fields. Each binding can be released only once.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;

/**
 * Provides unbinding support for {@link BlockSearchVideo}.
 */
public class BlockSearchVideo_ViewBinding implements Unbinder {
  /**
   * Block whose fields this binding fills; unbind sets it to null, and a null value marks the
   * binding as released.
   */
  private BlockSearchVideo target;

  @UiThread
  public BlockSearchVideo_ViewBinding(BlockSearchVideo target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if source has no view with this id or the view
    // has another type. The quoted field name goes into that failure message.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAnnouncer = Utils.findRequiredViewAsType(source, R.id.announcer, "field 'mAnnouncer'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mUploadTime = Utils.findRequiredViewAsType(source, R.id.upload_time, "field 'mUploadTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockSearchVideo target = this.target;
    // A second unbind call on the same binding ends here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mTitle = null;
    target.mAnnouncer = null;
    target.mTime = null;
    target.mCount = null;
    target.mUploadTime = null;
  }
}
