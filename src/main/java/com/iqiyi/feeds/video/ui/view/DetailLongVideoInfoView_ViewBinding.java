/*
 * Assigns the seven view fields of a DetailLongVideoInfoView from required children found by id in
 * a source view, and releases them in unbind. The info view's initView relies on these fields
 * being set by ButterKnife.bind before it configures the title, button and brief.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.ExpandableTextView;

public class DetailLongVideoInfoView_ViewBinding implements Unbinder {
    private DetailLongVideoInfoView target;

    @UiThread
    public DetailLongVideoInfoView_ViewBinding(DetailLongVideoInfoView target) {
        // The view acts as its own source, so ids are searched among its inflated children.
        this(target, target);
    }

    @UiThread
    public DetailLongVideoInfoView_ViewBinding(DetailLongVideoInfoView target, View source) {
        this.target = target;

        // Each typed lookup throws when the id is absent or the view has another class, so the
        // layout must hold all seven ids with matching types: the button has to be an
        // EpisodeButtonView and the brief an ExpandableTextView.
        target.btnVideoDetailLongInfoVip = Utils.findRequiredViewAsType(source, R.id.btn_video_detail_long_info_vip, "field 'btnVideoDetailLongInfoVip'", EpisodeButtonView.class);
        target.vVideoDetailLongInfoDivider1 = Utils.findRequiredView(source, R.id.v_video_detail_long_info_divider1, "field 'vVideoDetailLongInfoDivider1'");
        target.tvVideoDetailLongInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_long_info_title, "field 'tvVideoDetailLongInfoTitle'", TextView.class);
        target.tvVideoDetailLongInfoType = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_long_info_type, "field 'tvVideoDetailLongInfoType'", TextView.class);
        target.long_video_score = Utils.findRequiredViewAsType(source, R.id.long_video_score, "field 'long_video_score'", TextView.class);
        target.score_text = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'score_text'", TextView.class);
        target.long_video_detail = Utils.findRequiredViewAsType(source, R.id.long_video_detail, "field 'long_video_detail'", ExpandableTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailLongVideoInfoView target = this.target;
        // Calling unbind again throws; after a successful unbind the target's view fields are
        // null, so any of its methods that touch them would hit null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnVideoDetailLongInfoVip = null;
        target.vVideoDetailLongInfoDivider1 = null;
        target.tvVideoDetailLongInfoTitle = null;
        target.tvVideoDetailLongInfoType = null;
        target.long_video_score = null;
        target.score_text = null;
        target.long_video_detail = null;
    }
}
