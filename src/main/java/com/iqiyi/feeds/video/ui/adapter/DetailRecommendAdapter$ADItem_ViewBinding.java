/*
 * Looks up the three views of an ADItem row (image, title and name) inside the row view and stores
 * them on the holder, then nulls them again on unbind. The lookup happens once, at construction,
 * and unbind can run only once.
 */
package com.iqiyi.feeds.video.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;

public class DetailRecommendAdapter$ADItem_ViewBinding implements Unbinder {
  private DetailRecommendAdapter.ADItem target;

  @UiThread
  public DetailRecommendAdapter$ADItem_ViewBinding(DetailRecommendAdapter.ADItem target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.vVideoDetailRecommendItemImg = Utils.findRequiredViewAsType(source, R.id.v_video_detail_recommend_item_img, "field 'vVideoDetailRecommendItemImg'", SimpleDraweeView.class);
    target.tvVideoDetailRecommendItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_recommend_item_title, "field 'tvVideoDetailRecommendItemTitle'", TextView.class);
    target.tvVideoDetailRecommendItemName = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_recommend_item_name, "field 'tvVideoDetailRecommendItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRecommendAdapter.ADItem target = this.target;
    // Guards against a second unbind once the target reference has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vVideoDetailRecommendItemImg = null;
    target.tvVideoDetailRecommendItemTitle = null;
    target.tvVideoDetailRecommendItemName = null;
  }
}
