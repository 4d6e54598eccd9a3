/*
 * Vertical header that inflates its own layout and forwards episode data to an info view and an
 * episode chooser. The episode list reaches the chooser only while an EpisodeParamProvider with
 * play type 1 or 2 is set. reset clears that provider and releases the chooser, so list updates
 * are ignored until a new provider is supplied.
 */
package com.iqiyi.feeds.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.EpisodeParamProvider;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.video.ui.view.DetailLongVideoInfoView;
import com.iqiyi.feeds.video.ui.view.episodeview.LongVideoChooseView;
import com.iqiyi.libraries.utils.ViewUtil;

import java.util.List;

import venus.episode.Episode;
import venus.episode.EpisodeButton;

public class EpisodeHeaderView extends LinearLayout {

    @BindView(R.id.episode_info)
    DetailLongVideoInfoView mInfoView;
    @BindView(R.id.episode_choose)
    LongVideoChooseView mEpisodeView;
    EpisodeParamProvider episodeParamProvider;
    LoginRequestParams videoParamProvider;

    public EpisodeHeaderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view must come before ButterKnife.bind, which looks up the two child
        // views inside it.
        LayoutInflater.from(context).inflate(R.layout.item_episode_header, this);
        this.setOrientation(VERTICAL);
        ButterKnife.bind(this);
    }

    public void reset() {
        episodeParamProvider = null;
        mEpisodeView.release();
    }

    public void updateEpisodeList(List<Episode> episodes, int count) {
        if (episodeParamProvider != null && (episodeParamProvider.getPlayType() == 2
                || episodeParamProvider.getPlayType() == 1)) {
            mEpisodeView.setEpisodes(episodes, count);
        }
    }


    public void setEpisodeInfo(Episode episode) {
        // A null episode hides the info view; a later non-null one shows it again and binds it.
        if (episode == null) {
            ViewUtil.setVisibility(mInfoView, GONE);
        } else {
            ViewUtil.setVisibility(mInfoView, VISIBLE);
            mInfoView.bindEpisode(episode);
        }
    }

    public void setEpisodeButton(EpisodeButton episodeButton) {
        mInfoView.bindVipButton(episodeButton);
    }

    public void clearInfo() {
        mInfoView.hideVipButton();
    }

    public void setEpisodeParamProvider(EpisodeParamProvider episodeParamProvider) {
        // Null is ignored, so reset is the only way to clear the stored provider.
        if (episodeParamProvider == null) {
            return;
        }
        this.episodeParamProvider = episodeParamProvider;
        mEpisodeView.setEpisodeParamProvider(episodeParamProvider);
    }

    public void setVideoParamProvider(LoginRequestParams videoParamProvider) {
        // Unlike the episode provider, a null value here is stored and passed on.
        this.videoParamProvider = videoParamProvider;
        mInfoView.setVideoParamProvider(videoParamProvider);
    }
}
