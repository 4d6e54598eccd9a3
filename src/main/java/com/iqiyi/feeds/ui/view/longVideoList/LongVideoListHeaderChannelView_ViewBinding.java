/*
 * Connects the four view fields of LongVideoListHeaderChannelView to views found by id in the
 * source view. Clicks on the look-more label are routed to onClickChannelLookMore through a
 * debouncing listener. unbind reverses this once: it clears the fields, detaches the listener, and
 * throws if called again.
 */
package com.iqiyi.feeds.ui.view.longVideoList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class LongVideoListHeaderChannelView_ViewBinding implements Unbinder {
  private LongVideoListHeaderChannelView target;

  private View lookMoreView;

  @UiThread
  public LongVideoListHeaderChannelView_ViewBinding(LongVideoListHeaderChannelView target) {
    // Searches the target's own child views.
    this(target, target);
  }

  @UiThread
  public LongVideoListHeaderChannelView_ViewBinding(final LongVideoListHeaderChannelView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channel_icon, "field 'channelIcon'", SimpleDraweeView.class);
    target.tvChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'tvChannelTitle'", TextView.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
    // Found without a type first, because the same view is also given the click listener below.
    view = Utils.findRequiredView(source, R.id.tv_channel_look_more, "field 'tvChannelLookMore' and method 'onClickChannelLookMore'");
    target.tvChannelLookMore = Utils.castView(view, R.id.tv_channel_look_more, "field 'tvChannelLookMore'", TextView.class);
    // Kept so that unbind can remove the listener after the target's fields are cleared.
    lookMoreView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // runs the look-more path once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChannelLookMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongVideoListHeaderChannelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of touching the views again.
    this.target = null;

    target.channelIcon = null;
    target.tvChannelTitle = null;
    target.rvChannel = null;
    target.tvChannelLookMore = null;

    // Detaching the listener stops later clicks from reaching a target whose fields are now null.
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
  }
}
