/*
 * Connects EpisodeChooseFragment's mRvContent to the RecyclerView with id episode_choose_content
 * in a given view tree, and clears that field again on unbind. The lookup fails when the view is
 * absent or has another type.
 */
package com.iqiyi.feeds.video.ui.view.episodeview;

import com.iqiyi.feeds.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EpisodeChooseFragment_ViewBinding implements Unbinder {
    private EpisodeChooseFragment target;

    @UiThread
    public EpisodeChooseFragment_ViewBinding(EpisodeChooseFragment target, View source) {
        this.target = target;

        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.episode_choose_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpisodeChooseFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
    }
}
