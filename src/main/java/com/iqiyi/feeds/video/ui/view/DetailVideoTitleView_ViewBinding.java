package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import org.teldetix.android.widgets.IOSSwitchView;

public class DetailVideoTitleView_ViewBinding implements Unbinder {
    private DetailVideoTitleView target;

    @UiThread
    public DetailVideoTitleView_ViewBinding(DetailVideoTitleView target) {
        // Uses the view itself as the lookup root, matching ButterKnife.bind(this) in the view.
        this(target, target);
    }

    @UiThread
    public DetailVideoTitleView_ViewBinding(DetailVideoTitleView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. A layout lacking
        // any of these ids fails here rather than at first use. The string names the field in that
        // error.
        target.tvVideoDetailTitle = Utils.findRequiredViewAsType(source, 2131298085, "field 'tvVideoDetailTitle'", TextView.class);
        target.ivVideoDetailMore = Utils.findRequiredViewAsType(source, 2131296890, "field 'ivVideoDetailMore'", ImageView.class);
        target.ivVideoDetailEpisode = Utils.findRequiredViewAsType(source, 2131296888, "field 'ivVideoDetailEpisode'", SimpleDraweeView.class);
        target.tvVideoDetailEpisodeTitle = Utils.findRequiredViewAsType(source, 2131298071, "field 'tvVideoDetailEpisodeTitle'", TextView.class);
        target.tvVideoDetailEpisodeTag = Utils.findRequiredViewAsType(source, 2131298070, "field 'tvVideoDetailEpisodeTag'", TextView.class);
        target.ivVideoDetailEpisodeMore = Utils.findRequiredViewAsType(source, 2131296889, "field 'ivVideoDetailEpisodeMore'", ImageView.class);
        target.rlVideoDetailEpisode = Utils.findRequiredViewAsType(source, 2131297603, "field 'rlVideoDetailEpisode'", RelativeLayout.class);
        target.mAutoPlayButton = Utils.findRequiredViewAsType(source, 2131296411, "field 'mAutoPlayButton'", IOSSwitchView.class);
        // No cast, since this field is declared as a plain View.
        target.mNextPlayLayout = Utils.findRequiredView(source, 2131297341, "field 'mNextPlayLayout'");
        target.tvVideoDetailDescribeTitle = Utils.findRequiredViewAsType(source, 2131298069, "field 'tvVideoDetailDescribeTitle'", TextView.class);
        target.tvVideoDetailDescribeContent = Utils.findRequiredViewAsType(source, 2131298068, "field 'tvVideoDetailDescribeContent'", TextView.class);
        target.rlVideoDetailTitle = Utils.findRequiredViewAsType(source, 2131297604, "field 'rlVideoDetailTitle'", ViewGroup.class);
        target.llVideoDetailDescribe = Utils.findRequiredViewAsType(source, 2131296998, "field 'llVideoDetailDescribe'", LinearLayout.class);
        target.flVideoDetailMore = Utils.findRequiredViewAsType(source, 2131296656, "field 'flVideoDetailMore'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. target is cleared first so that a repeat call reaches the check.
        DetailVideoTitleView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any method on the view that touches these fields throws
        // NullPointerException.
        target.tvVideoDetailTitle = null;
        target.ivVideoDetailMore = null;
        target.ivVideoDetailEpisode = null;
        target.tvVideoDetailEpisodeTitle = null;
        target.tvVideoDetailEpisodeTag = null;
        target.ivVideoDetailEpisodeMore = null;
        target.rlVideoDetailEpisode = null;
        target.mAutoPlayButton = null;
        target.mNextPlayLayout = null;
        target.tvVideoDetailDescribeTitle = null;
        target.tvVideoDetailDescribeContent = null;
        target.rlVideoDetailTitle = null;
        target.llVideoDetailDescribe = null;
        target.flVideoDetailMore = null;
    }
}
