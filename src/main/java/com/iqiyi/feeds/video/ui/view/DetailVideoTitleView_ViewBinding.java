/*
 * Connects each @BindView field of DetailVideoTitleView to its child view by id, following
 * ButterKnife's binding pattern, and clears the fields again on unbind. The constructor fills
 * every field in one pass. unbind nulls the same set of fields and can run only once per instance.
 */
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
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private DetailVideoTitleView target;

    @UiThread
    public DetailVideoTitleView_ViewBinding(DetailVideoTitleView target) {
        // The view serves as its own source, since its children were inflated into it.
        this(target, target);
    }

    @UiThread
    public DetailVideoTitleView_ViewBinding(DetailVideoTitleView target, View source) {
        this.target = target;

        target.tvVideoDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_title, "field 'tvVideoDetailTitle'", TextView.class);
        target.ivVideoDetailMore = Utils.findRequiredViewAsType(source, R.id.iv_video_detail_more, "field 'ivVideoDetailMore'", ImageView.class);
        target.ivVideoDetailEpisode = Utils.findRequiredViewAsType(source, R.id.iv_video_detail_episode, "field 'ivVideoDetailEpisode'", SimpleDraweeView.class);
        target.tvVideoDetailEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_episode_title, "field 'tvVideoDetailEpisodeTitle'", TextView.class);
        target.tvVideoDetailEpisodeTag = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_episode_tag, "field 'tvVideoDetailEpisodeTag'", TextView.class);
        target.ivVideoDetailEpisodeMore = Utils.findRequiredViewAsType(source, R.id.iv_video_detail_episode_more, "field 'ivVideoDetailEpisodeMore'", ImageView.class);
        target.rlVideoDetailEpisode = Utils.findRequiredViewAsType(source, R.id.rl_video_detail_episode, "field 'rlVideoDetailEpisode'", RelativeLayout.class);
        target.mAutoPlayButton = Utils.findRequiredViewAsType(source, R.id.auto_play_button, "field 'mAutoPlayButton'", IOSSwitchView.class);
        // This is a plain lookup without a type check, because the field is declared as View.
        target.mNextPlayLayout = Utils.findRequiredView(source, R.id.next_play_layout, "field 'mNextPlayLayout'");
        target.tvVideoDetailDescribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_describe_title, "field 'tvVideoDetailDescribeTitle'", TextView.class);
        target.tvVideoDetailDescribeContent = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_describe_content, "field 'tvVideoDetailDescribeContent'", TextView.class);
        target.rlVideoDetailTitle = Utils.findRequiredViewAsType(source, R.id.rl_video_detail_title, "field 'rlVideoDetailTitle'", ViewGroup.class);
        target.llVideoDetailDescribe = Utils.findRequiredViewAsType(source, R.id.ll_video_detail_describe, "field 'llVideoDetailDescribe'", LinearLayout.class);
        target.flVideoDetailMore = Utils.findRequiredViewAsType(source, R.id.fl_video_detail_more, "field 'flVideoDetailMore'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailVideoTitleView target = this.target;
        if (target == null) {
            // A second unbind is treated as a usage error rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the child views be collected, but any
        // DetailVideoTitleView method that touches them afterwards would dereference null, so
        // unbind only once the view is no longer used.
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
