/*
 * Looks up each annotated child view of TinyVideoInfoMaskLayout by id, routes avatar clicks to
 * onAvatarClick, and clears everything again in unbind. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a different view type under it, fails at bind time, and the
 * error message names the field involved.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.MusicNameView;
import com.iqiyi.feeds.SubscribeTextView;
import com.iqiyi.feeds.score.R;

public class TinyVideoInfoMaskLayout_ViewBinding implements Unbinder {
  private TinyVideoInfoMaskLayout target;

  private View avatarView;

  @UiThread
  public TinyVideoInfoMaskLayout_ViewBinding(TinyVideoInfoMaskLayout target) {
    // Uses the layout itself as the source, so ids are resolved in the tree it inflated into
    // itself.
    this(target, target);
  }

  @UiThread
  public TinyVideoInfoMaskLayout_ViewBinding(final TinyVideoInfoMaskLayout target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View so that the same reference gets the click listener and is kept
    // for unbind; the cast follows.
    view = Utils.findRequiredView(source, R.id.v_video_tiny_mask_avatar, "field 'vVideoTinyMaskAvatar' and method 'onAvatarClick'");
    target.vVideoTinyMaskAvatar = Utils.castView(view, R.id.v_video_tiny_mask_avatar, "field 'vVideoTinyMaskAvatar'", SimpleDraweeView.class);
    avatarView = view;
    // The debouncing listener ignores clicks that arrive too soon after an earlier one, so quick
    // double taps reach onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because onAvatarClick takes no arguments.
        target.onAvatarClick();
      }
    });
    // The remaining fields need no listener, so each is looked up and cast in a single step.
    target.tvVideoTinyMaskName = Utils.findRequiredViewAsType(source, R.id.tv_video_tiny_mask_name, "field 'tvVideoTinyMaskName'", TextView.class);
    target.btnVideoTinyMaskFollow = Utils.findRequiredViewAsType(source, R.id.btn_video_tiny_mask_follow, "field 'btnVideoTinyMaskFollow'", SubscribeTextView.class);
    target.llVideoTinyMaskUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_tiny_mask_user_info_layout, "field 'llVideoTinyMaskUserInfoLayout'", LinearLayout.class);
    target.tvVideoTinyMaskContent = Utils.findRequiredViewAsType(source, R.id.tv_video_tiny_mask_content, "field 'tvVideoTinyMaskContent'", TextView.class);
    target.ivVideoTinyMaskMusicIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_tiny_mask_music_icon, "field 'ivVideoTinyMaskMusicIcon'", ImageView.class);
    target.tvVideoTinyMaskMusicName = Utils.findRequiredViewAsType(source, R.id.tv_video_tiny_mask_music_name, "field 'tvVideoTinyMaskMusicName'", MusicNameView.class);
    target.llVideoTinyMaskMusicLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_tiny_mask_music_layout, "field 'llVideoTinyMaskMusicLayout'", LinearLayout.class);
    target.llVideoInfoOperationBottom = Utils.findRequiredViewAsType(source, R.id.ll_video_info_operation_bottom, "field 'llVideoInfoOperationBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TinyVideoInfoMaskLayout target = this.target;
    // Bindings can be cleared only once; a second call throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind call hits the check above.
    this.target = null;

    target.vVideoTinyMaskAvatar = null;
    target.tvVideoTinyMaskName = null;
    target.btnVideoTinyMaskFollow = null;
    target.llVideoTinyMaskUserInfoLayout = null;
    target.tvVideoTinyMaskContent = null;
    target.ivVideoTinyMaskMusicIcon = null;
    target.tvVideoTinyMaskMusicName = null;
    target.llVideoTinyMaskMusicLayout = null;
    target.llVideoInfoOperationBottom = null;

    // Uses avatarView because target.vVideoTinyMaskAvatar was set to null above; removing the
    // listener stops taps from reaching the layout.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
