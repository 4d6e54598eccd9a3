/*
 * Assigns the five child-view fields of a DetailRecommendItemView from required lookups by id, and
 * nulls them on unbind, which also drops the reference to the row.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DetailRecommendItemView_ViewBinding implements Unbinder {
    private DetailRecommendItemView target;

    @UiThread
    public DetailRecommendItemView_ViewBinding(DetailRecommendItemView target) {
        // Using the row as the source searches its own inflated children.
        this(target, target);
    }

    @UiThread
    public DetailRecommendItemView_ViewBinding(DetailRecommendItemView target, View source) {
        this.target = target;

        // The typed lookups throw when an id is missing or the view has a different class, with
        // the field name in the message; the VIP label is looked up untyped, so any View fits.
        target.vVideoDetailRecommendItemImg = Utils.findRequiredViewAsType(source, R.id.v_video_detail_recommend_item_img, "field 'vVideoDetailRecommendItemImg'", SimpleDraweeView.class);
        target.tvVideoDetailRecommendItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_recommend_item_title, "field 'tvVideoDetailRecommendItemTitle'", TextView.class);
        target.tvVideoDetailRecommendItemName = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_recommend_item_name, "field 'tvVideoDetailRecommendItemName'", TextView.class);
        target.tvVideoDetailRecommendItemDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_recommend_item_duration, "field 'tvVideoDetailRecommendItemDuration'", TextView.class);
        target.mVipLabel = Utils.findRequiredView(source, R.id.v_video_detail_recommend_vip_label, "field 'mVipLabel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailRecommendItemView target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vVideoDetailRecommendItemImg = null;
        target.tvVideoDetailRecommendItemTitle = null;
        target.tvVideoDetailRecommendItemName = null;
        target.tvVideoDetailRecommendItemDuration = null;
        target.mVipLabel = null;
    }
}
