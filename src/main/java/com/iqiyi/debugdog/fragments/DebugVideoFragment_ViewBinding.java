/*
 * Connects a DebugVideoFragment to the views of its inflated layout. The constructor finds each
 * view by id in the source view and assigns it to the matching field of the fragment. unbind later
 * sets all those fields back to null so the fragment stops holding the views. An instance can be
 * unbound once.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.debugdog.components.IOSSwitchView;
import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks bindings that were already
   * released.
   */
  private DebugVideoFragment target;

  @UiThread
  public DebugVideoFragment_ViewBinding(DebugVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted field name appears in that error.
    target.videoSoft = Utils.findRequiredViewAsType(source, R.id.debug_video_soft, "field 'videoSoft'", IOSSwitchView.class);
    target.debug_matrix = Utils.findRequiredViewAsType(source, R.id.debug_texture_matrix, "field 'debug_matrix'", IOSSwitchView.class);
    target.debug_pumalog = Utils.findRequiredViewAsType(source, R.id.debug_puma_log_output, "field 'debug_pumalog'", IOSSwitchView.class);
    target.debug_player_type = Utils.findRequiredViewAsType(source, R.id.debug_player_type, "field 'debug_player_type'", IOSSwitchView.class);
    target.debug_touch_bound = Utils.findRequiredViewAsType(source, R.id.debug_touch_bound, "field 'debug_touch_bound'", IOSSwitchView.class);
    target.pumaInfo = Utils.findRequiredViewAsType(source, R.id.pumainfo, "field 'pumaInfo'", TextView.class);
    target.waterMarkInfo = Utils.findRequiredViewAsType(source, R.id.debug_water_mark_text, "field 'waterMarkInfo'", TextView.class);
    target.debug_water_mark = Utils.findRequiredViewAsType(source, R.id.debug_water_mark, "field 'debug_water_mark'", IOSSwitchView.class);
    target.debug_puma_preload = Utils.findRequiredViewAsType(source, R.id.debug_puma_preload, "field 'debug_puma_preload'", IOSSwitchView.class);
    target.debug_continuous_play_auto = Utils.findRequiredViewAsType(source, R.id.debug_continuous_play_auto, "field 'debug_continuous_play_auto'", IOSSwitchView.class);
    target.debug_allow_video_zoom = Utils.findRequiredViewAsType(source, R.id.debug_allow_video_zoom, "field 'debug_allow_video_zoom'", IOSSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugVideoFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so the binder itself no longer keeps the fragment reachable.
    this.target = null;

    target.videoSoft = null;
    target.debug_matrix = null;
    target.debug_pumalog = null;
    target.debug_player_type = null;
    target.debug_touch_bound = null;
    target.pumaInfo = null;
    target.waterMarkInfo = null;
    target.debug_water_mark = null;
    target.debug_puma_preload = null;
    target.debug_continuous_play_auto = null;
    target.debug_allow_video_zoom = null;
  }
}
