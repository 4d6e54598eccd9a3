/*
 * Butter Knife binder for ADImageCard. The constructor looks up each of the card's five views in
 * the inflated source by id and stores it in the matching public field, and unbind clears those
 * fields again.
 */
package com.iqiyi.feeds.ui.card.adcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class ADImageCard_ViewBinding implements Unbinder {
  private ADImageCard target;

  @UiThread
  public ADImageCard_ViewBinding(ADImageCard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is of another type, so
    // the layout must contain all five views with these types.
    target.mAdName = Utils.findRequiredViewAsType(source, R.id.ad_name, "field 'mAdName'", TextView.class);
    target.mAdDetail = Utils.findRequiredViewAsType(source, R.id.ad_detail, "field 'mAdDetail'", TextView.class);
    target.mAdShare = Utils.findRequiredViewAsType(source, R.id.ad_share, "field 'mAdShare'", ImageView.class);
    target.feed_title_tv = Utils.findRequiredViewAsType(source, R.id.feed_title_tv, "field 'feed_title_tv'", TextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'simpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADImageCard target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdName = null;
    target.mAdDetail = null;
    target.mAdShare = null;
    target.feed_title_tv = null;
    target.simpleDraweeView = null;
  }
}
