/*
 * Fragment that shows an EpisodePanel of episodes and opens the album page for an episode picked
 * in it. Episodes can arrive before or after the view exists: setEpisodes stores them and passes
 * them to the panel if it exists, and onCreateView passes any stored list. Picks come in as
 * EpisodeRecord events on the main thread and are filtered by this page's task id. After
 * navigating, the handler posts a RangeHolder carrying the task id and the old and new episode
 * values.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.video.ui.view.episodeview.EpisodePanel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.episode.Episode;

public class EpisodeDetailFragment extends BaseFeedFragment {
    EpisodePanel episodePanel;
    EpisodeParamProvider episodeParamProvider;
    int selectedIndex;
    String source;

    List<Episode> episodes;
    int lastEpisodeId;

    /**
     * startIndex carries the task id, total the first argument and endIndex the second.
     * onEpisodeSelect passes the old lastEpisodeId first and the new one second.
     */
    private void postSelectionChange(int current, int previous){
        RangeHolder rh = new RangeHolder();
        rh.startIndex = getRxTaskID();
        rh.endIndex = previous;
        rh.total = current;
        EventBusUtils.post(rh);
    }

    public void setSelectedIndex(int index){
        selectedIndex=index;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEpisodes(List<Episode> episodes){
        this.episodes = episodes;
        if(episodePanel!=null){
            episodePanel.setData(episodes);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        episodePanel = new EpisodePanel(getContext());
        episodePanel.hideTitle();
        // The provider reports the task id, selectedIndex as the play type, current id 0 and every
        // episode as selectable.
        episodeParamProvider =  new DefaultEpisodeParamProvider();
        episodePanel.setEpisodeParamProvider(episodeParamProvider);
        episodePanel.applyTopPadding();
        if(episodes != null){
            episodePanel.setData(episodes);
        }
        return episodePanel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeSelect(EpisodeRecord rec){
        if(rec == null)
            return;
        // Records for other pages share the bus, so any record whose index is not this page's task
        // id is ignored.
        if(rec.index != getRxTaskID())
            return;
        if(rec.episode== null)
            return;

        PageLauncher.buildAlbumPostcard(rec.episode.albumId, rec.episode.episodeId, false, source, 0, "", "", "", "8").navigation();
        int previous = lastEpisodeId;
        // The value remembered as lastEpisodeId is taken from rec.type.
        lastEpisodeId = rec.type;
        postSelectionChange(previous, lastEpisodeId);
    }

    class DefaultEpisodeParamProvider implements EpisodeParamProvider {
        @Override
        public long getCurrentEpisodeId() {
            return 0;
        }

        @Override
        public boolean isEpisodeSelectable(Episode episode) {
            return true;
        }

        @Override
        public int getTaskId() {
            return getRxTaskID();
        }

        @Override
        public int getPlayType() {
            return selectedIndex;
        }
    }
}
