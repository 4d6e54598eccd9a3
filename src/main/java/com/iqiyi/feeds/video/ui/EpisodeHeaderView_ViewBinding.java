/*
 * Binds EpisodeHeaderView's info and chooser fields by id and nulls them on unbind; binding fails
 * at once if either view is missing or has another type.
 */
package com.iqiyi.feeds.video.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.video.ui.view.DetailLongVideoInfoView;
import com.iqiyi.feeds.video.ui.view.episodeview.LongVideoChooseView;

public class EpisodeHeaderView_ViewBinding implements Unbinder {
    private EpisodeHeaderView target;

    @UiThread
    public EpisodeHeaderView_ViewBinding(EpisodeHeaderView target) {
        // The header view is its own source because its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public EpisodeHeaderView_ViewBinding(EpisodeHeaderView target, View source) {
        this.target = target;

        target.mInfoView = Utils.findRequiredViewAsType(source, R.id.episode_info, "field 'mInfoView'", DetailLongVideoInfoView.class);
        target.mEpisodeView = Utils.findRequiredViewAsType(source, R.id.episode_choose, "field 'mEpisodeView'", LongVideoChooseView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpisodeHeaderView target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The header's methods that use these views must not be called after this point.
        target.mInfoView = null;
        target.mEpisodeView = null;
    }
}
