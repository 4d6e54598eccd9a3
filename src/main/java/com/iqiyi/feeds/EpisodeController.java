/*
 * Keeps the episode list and current position for one task and connects them to the episode panel
 * and adapters over the event bus. setCurrentEpisode must run first: its first call fixes the
 * playing episode and play type and, for play types 1 and 2, requests the list. Each
 * EpisodeListReply for this task replaces the list and locates the current episode in it,
 * requesting again while more remain. next, previous and clicked EpisodeRecords move currentIndex
 * and announce the move as a RangeHolder so visible cells repaint.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.episode.Episode;
import venus.episode.EpisodeList;
import venus.episode.EpisodeListResult;

public class EpisodeController implements EpisodeParamProvider {

    /**
     * currentEpisode follows navigation and selection; playingEpisode is set only by the first
     * setCurrentEpisode and supplies the album id and play type.
     */
    private Episode currentEpisode;
    private Episode playingEpisode;
    /**
     * Also passed to the panel in createPanel; list replies call panel.refresh after replacing its
     * contents.
     */
    private List<Episode> episodes = new CopyOnWriteArrayList<>();

    private ViewGroup container;
    private AnimatedEpisodePanel panel;
    private int taskId;
    private EpisodeListCallback callback;
    private boolean destroyed = false;
    private EpisodeSelectListener selectListener;
    /**
     * 播放类型
     */
    private int playType;

    /**
     * Index of currentEpisode in episodes: 0 until a list arrives, and -1 when the current episode
     * is not found in it.
     */
    private int currentIndex;
    private boolean firstLoad = true;
    /**
     * Album id from the latest list reply, used when the playing episode has none.
     */
    private long fallbackAlbumId;

    public EpisodeController(int taskId, ViewGroup container) {
        this.container = container;
        this.taskId = taskId;
        EventBusUtils.register(this);
    }

    /**
     * Posts a RangeHolder whose fields carry the task id, new index and old index, read that way
     * by EpisodeAdapter.onEpisodeSelect, then reports the episode at newIndex to the select
     * listener. Nothing happens while there is no current episode.
     */
    private void dispatchEpisodeChange(int oldIndex, int newIndex) {
        if (currentEpisode == null) {
            return;
        }
        RangeHolder holder = new RangeHolder();
        holder.startIndex = taskId;
        holder.endIndex = newIndex;
        holder.total = oldIndex;

        EventBusUtils.post(holder);

        if (selectListener != null) {
            selectListener.onEpisodeClick(episodes.get(newIndex));
        }
    }

    /**
     * Binary search on episodeNo, relying on ascending numbering, that accepts a match only on
     * equal episodeId. Example: numbers 1 to 10, target 7 at index 6: mid 4 holds 5, so lo becomes
     * 5; mid 7 holds 8, so hi becomes 6; mid 5 holds 6, so lo becomes 6; mid 6 matches.
     */
    private int findIndexById(Episode episode) {
        int size = ListUtils.sizeOf(episodes);

        //二分法 按剧集号定位下标，假定剧集号从小到大排序
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) / 2;
            Episode item = episodes.get(mid);
            if (item.episodeId == episode.episodeId) {
                return mid;
            }
            if (item.episodeNo >= episode.episodeNo) {
                hi = mid - 1;
            } else {
                lo = mid + 1;
            }
        }

        // When the loop ends, lo is the first position whose number is not below the target, so an
        // id match there is still found, e.g. when equal numbers sent the search left.
        if (lo < size && episodes.get(lo).episodeId == episode.episodeId) {
            return lo;
        }

        return -1;
    }

    /**
     * Linear scan by id, used when the ordered search fails, such as on lists not sorted by
     * number.
     */
    private int indexOfEpisode(Episode episode) {
        int size = ListUtils.sizeOf(episodes);
        //二分查找失败时，按下标顺序遍历
        for (int i = 0; i < size; ++i) {
            if (episodes.get(i).episodeId == episode.episodeId) {
                return i;
            }
        }

        return -1;
    }

    private int findEpisodeIndex(Episode episode) {
        int episodeIndex = findIndexById(episode);
        if (episodeIndex == -1) {
            return indexOfEpisode(episode);
        }
        return episodeIndex;
    }

    /**
     * Changes the given episode in place, copying the album id only when the episode lacks a
     * positive one and getAlbumId gives a positive value.
     */
    private Episode fillAlbumId(Episode  episode) {
        if (episode == null) {
            return episode;
        }

        if (episode.albumId <= 0 && getAlbumId() > 0) {
            episode.albumId = getAlbumId();
        }
        return episode;
    }

    /**
     * The panel starts GONE and fills the container; showPanel makes it
     * visible. Does nothing without a container, e.g. after destroy().
     */
    private void createPanel() {
        if (container == null) {
            return;
        }
        panel = new AnimatedEpisodePanel(container.getContext());
        panel.setVisibility(View.GONE);
        panel.setEpisodeParamProvider(this);
        panel.setData(episodes);
        container.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    public void setCallback(EpisodeListCallback callback) {
        this.callback = callback;
    }

    public void setSelectListener(EpisodeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Nothing is requested without a current episode; replies are handled by onEpisodeListReturn,
     * which accepts only this task id.
     */
    public void requestEpisodeList(boolean isFromChoosePanel) {
        if (currentEpisode == null) {
            return;
        }
        EpisodeRequests.fetchEpisodeList(taskId, currentEpisode.episodeId,
                currentEpisode.getAlbumId(), currentEpisode.episodeNo, isFromChoosePanel);
    }

    /**
     * Without a select listener no episode is selectable, so clicks never move the selection.
     */
    @Override
    public boolean isEpisodeSelectable(Episode episode) {
        if (selectListener != null) {
            return selectListener.isEpisodeSelectable(episode);
        }
        return false;
    }

    @Override
    public long getCurrentEpisodeId() {
        if (currentEpisode != null) {
            return currentEpisode.episodeId;
        }
        return 0;
    }

    /**
     * Only the first call sets playingEpisode and playType and may request the list, and it needs
     * a non-null episode because it reads the play type; later calls only change currentEpisode.
     */
    public void setCurrentEpisode(Episode episode) {
        this.currentEpisode = episode;

        if (firstLoad) {
            //普通剧集在点击"更多"的时候才去获取剧集列表
            this.playingEpisode = this.currentEpisode;
            playType = playingEpisode.getPlayType();
            if (playType == 2 || playType == 1) {
                requestEpisodeList(false);
            }
            firstLoad = false;
        }
    }

    @Override
    public int getPlayType() {
        return playType;
    }

    /**
     * Does nothing before setCurrentEpisode has run, or after destroy because createPanel then has
     * no container. The panel is built once, positioned at currentIndex and animated in, and each
     * call sends a show pingback with the album id.
     */
    public void showPanel() {
        if (playingEpisode == null) {
            return;
        }
        if (this.panel == null) {
            createPanel();
            if (this.panel == null) {
                return;
            }

        }

        ViewUtil.setVisibility(panel, View.VISIBLE);
        panel.selectPosition(currentIndex);
        panel.show();

        Map params = new HashMap();
        params.put("album_id", getAlbumId());
        new ShowPbParam("long_video_detail")
                .setBlock("select")
                .setCe(PingbackHelper.getInstance().getCe(panel))
                .setParams(params)
                .send();
    }

    /**
     * The destroyed flag stops late list replies, and dropping the panel and container keeps a
     * later showPanel from rebuilding it.
     */
    public void destroy() {
        destroyed = true;
        episodes.clear();
        container = null;
        if (panel != null) {
            panel.release();
            panel = null;
        }
        callback = null;
        EventBusUtils.unregister(this);
    }

    /**
     * Falls back to the reply's album id when the playing episode gives 0.
     */
    public long getAlbumId() {
        long albumId = (playingEpisode != null) ? playingEpisode.getAlbumId() : 0;

        if (albumId == 0) {
            return fallbackAlbumId;
        }


        return albumId;
    }

    public boolean hasPrevious() {
        if (currentIndex > 0 && !ListUtils.isEmpty(episodes)) {
            return true;
        }

        return false;
    }

    /**
     * With currentIndex -1 and 5 episodes this is true, and next moves to index 0.
     */
    public boolean hasNext() {
        if (currentIndex < ListUtils.sizeOf(episodes) - 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the following episode without moving currentIndex or posting events, though its
     * album id is still filled in place.
     */
    public Episode peekNext() {
        if (hasNext()) {
            return fillAlbumId(episodes.get(currentIndex + 1));
        }
        return null;
    }

    /**
     * Advances, posts the change and returns the new current episode with its album id filled;
     * returns null at the end of the list.
     */
    public Episode next() {
        if (hasNext()) {
            int oldIndex = currentIndex;
            currentIndex = currentIndex + 1;
            currentEpisode = episodes.get(currentIndex);
            dispatchEpisodeChange(oldIndex, currentIndex);
            return fillAlbumId(currentEpisode);
        }
        return null;
    }

    public Episode previous() {
        if (hasPrevious()) {
            int oldIndex = currentIndex;
            currentIndex = currentIndex - 1;
            currentEpisode = episodes.get(currentIndex);
            dispatchEpisodeChange(oldIndex, currentIndex);
            return fillAlbumId(currentEpisode);
        }
        return null;
    }

    /**
     * Ignores replies for other tasks or after destroy. A reply without list data reports an empty
     * list with index -1 and keeps the old episodes; otherwise the list is replaced, the index
     * recomputed, the callback and panel updated and the fallback album id stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeListReturn(EpisodeListReply holder) {
        if (taskId != holder.taskId || destroyed) {
            return;
        }

        if (holder.data == null) {
            return;
        }

        EpisodeList list = holder.data.data;
        if (list == null) {
            //相当于空数据
            if (callback != null) {
                callback.onEpisodeListGet(Collections.emptyList(), holder.flag, -1);
            }
        } else {
            episodes.clear();
            episodes.addAll(list.episodeList);

            //计算当前剧集在列表中的下标
            currentIndex = findEpisodeIndex(currentEpisode);

            if (callback != null) {
                callback.onEpisodeListGet(episodes, holder.flag, currentIndex);
            }

            if (panel != null) {
                panel.refresh();
            }

            //剧集缺少albumId时使用
            fallbackAlbumId = list.albumId;
        }

        // Paging continues by requesting again from the current episode while the reply says more
        // remain.
        if (list != null && list.hasMore) {
            //还有更多，继续请求
            requestEpisodeList( true);
        }

    }

    /**
     * An IndexHolder whose count equals this task id opens the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeMore(IndexHolder indexHolder) {
        if (indexHolder != null && indexHolder.count == taskId) {
            showPanel();
        }
    }

    /**
     * Handles clicks posted by EpisodeAdapter, where index carries the task id and type the
     * absolute index; clicking the current index is ignored. The listener always hears of the
     * selection, but only selectable episodes become current and trigger a RangeHolder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeSelect(EpisodeRecord record) {
        if (record == null) {
            return;
        }

        if (record.index != this.taskId) {
            return;
        }

        if (record.type == this.currentIndex) {
            return;
        }

        if (selectListener != null) {
            record.episode = fillAlbumId(record.episode);
            selectListener.onEpisodeIndexSelect(record.episode, record.type);
            if (selectListener.isEpisodeSelectable(record.episode)) {
                // Once the first call has run, setCurrentEpisode only updates currentEpisode here.
                setCurrentEpisode(record.episode);
                int oldIndex = currentIndex;
                currentIndex = record.type;
                dispatchEpisodeChange(oldIndex, currentIndex);
            }
        }
    }

    /**
     * millIndex is currentIndex on success and -1 for an empty reply.
     */
    public interface EpisodeListCallback {
        void onEpisodeListGet(List<Episode> episodes, boolean resolvedFromAPI, int millIndex);
    }
}
