/*
 * Extends the video focus helper so that, once the recommended feed has no more data, playback
 * carries on through an episode list instead. Episodes arriving in append are collected into
 * episodesList, and onFirstReceiver finds the starting item's index by its viewpoint title.
 * getNextLegalEpisode scans forward from currEpisodesNo for the next item passing isLegalData and
 * records it in requestEpisodesNo. That index is where onNextData inserts the next entity's feeds,
 * and doEpisodesComplete makes it currEpisodesNo. Picks from the episode panel go through
 * clickEpisodeInfo, and the final index is posted over the event bus on destroy.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.App;
import com.iqiyi.news.CommentFragment;
import com.iqiyi.news.EpisodeModelData;
import com.iqiyi.news.EpisodePanelView;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.DensityUtil;
import com.iqiyi.news.FeedItemFactory;
import com.iqiyi.news.OnChangeEpisodeListener;
import com.iqiyi.news.ViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.feed.NewsFeedInfo;
import venus.sameterm.SameTermDataEntity;

public class VideoEpisodesFocusHelper extends VideoFocusHelper {
    /**
     * 当前播放剧集的下标
     */
    int currEpisodesNo = 0;
    /**
    * 请求列表的参数
    **/
    int requestEpisodesNo = 0;
    /**
     * Every episode received so far, converted to FeedsInfo in arrival order; currEpisodesNo and
     * requestEpisodesNo are indices into this list.
     */
    List<FeedsInfo> episodesList;
    /**
     * Viewpoint title of the item being played, which checkInfoInPos matches against episodesList
     * to find its index.
     */
    String firstViewPointTitlePos;
    /**
     * Episode chosen by doEpisodesComplete; doPlayNext uses it for one call and then clears it.
     */
    FeedsInfo nextInfo;
    /**
     * Last entity handled by onNextData; its more flag and tag title go to the adapter when the
     * episode run completes.
     */
    SameTermDataEntity tempEntity;
    public VideoEpisodesFocusHelper(Context context, int episodesId, CommentFragment parent, View splitterView, FeedsInfo info, String aid, boolean isNeedResume) {
        super(context, episodesId, parent, splitterView, info, aid, isNeedResume);
        if (info != null) {
            firstViewPointTitlePos = info._getViewpointTitle();
        }
    }

    @Override
    public void append(@NonNull SameTermDataEntity temp, boolean refresh) {
        if (mAdapter == null || temp == null) {
            return;
        }
        // Episodes pile up across calls and nothing is deduplicated, so receiving the same page
        // again adds its episodes again.
        if (temp.episodes != null) {
            if (episodesList == null) {
                episodesList = new ArrayList<>();
            }
            for (NewsFeedInfo newsFeedInfo : temp.episodes) {
                episodesList.add(FeedItemFactory.getInstance().toFeedsInfo(newsFeedInfo));
            }
        }
        // Once the base feed is exhausted, the incoming feeds belong to the next episode and are
        // inserted at its index rather than appended by the base class.
        if (noMoreData) {
            onNextData(temp, refresh);
        } else {
            super.append(temp, refresh);
        }

    }

    /**
     * Sets both indices to the first episode whose title matches, ignoring case; with no match, a
     * null title or no current item, the indices keep their earlier values.
     */
    void checkInfoInPos(String viewpointTitle) {
        if (episodesList != null && episodesList.size() != 0 && commentTempItemEntity != null) {
            for (int i = 0; i < episodesList.size(); i++) {
                if (episodesList.get(i)._getViewpointTitle().equalsIgnoreCase(viewpointTitle)) {
                    requestEpisodesNo = i;
                    currEpisodesNo = i;
                    return;
                }
            }
        }
    }

    /**
     * 点击播放对方的剧集
     */
    public void clickEpisodeInfo(FeedsInfo info, int numer) {
        // Reopens paging for the chosen episode: noMoreData is cleared and the page counter goes
        // back to 2, as doEpisodesComplete also does.
        noMoreData = false;
        currEpisodesNo = numer;
        currentPageNo = 2;

        doVideoPlayUnCheck(info, true);
        // Read after the play call, so the stored title follows whatever item
        // commentTempItemEntity holds at that point.
        firstViewPointTitlePos = commentTempItemEntity._getViewpointTitle();
        if (mAdapter != null) {
            mAdapter.setPlayingEpisode(numer);
            mAdapter.refreshEpisodes();
        }
        if (onPlayItem != null) {
            onPlayItem.getDataFromNet(info, true, 1);
        }
    }

    /**
     * Runs when the last item of the exhausted feed finishes. getNextLegalEpisode must run before
     * the index copy, because it searches from the old currEpisodesNo and writes what it finds
     * into requestEpisodesNo. If no legal episode follows, nextInfo is null and requestEpisodesNo
     * keeps its earlier value.
     */
    void doEpisodesComplete() {
        if (mAdapter != null) {
            nextInfo = getNextLegalEpisode();
            currEpisodesNo = requestEpisodesNo;
            currentPageNo = 2;

            mAdapter.switchToEpisode(currEpisodesNo);
            if (commentFragment != null) {
                commentFragment.onEpisodesCompleted();
            }
            // tempEntity is set only by onNextData, so the more flag and tag title come from the
            // next episode's data once that data has arrived.
            if (tempEntity != null) {
                mAdapter.setHasMore(tempEntity.more);
                mAdapter.setTagTitle(getTagTitle(tempEntity));
            }
        }
    }

    @Override
    public void doPlayNext() {
        // The episode picked on completion is played once; later calls fall through to the base
        // behaviour.
        if (noMoreData && nextInfo != null) {
            doVideoPlay(nextInfo, true);
            nextInfo = null;
        } else {
            super.doPlayNext();
        }
    }

    @Override
    protected void getDataFromNet(boolean isNextPage, boolean recreate) {
        // With the base feed exhausted, a recreate request fetches data for the next legal episode
        // instead; info is null when none remains.
        if (noMoreData && recreate) {
            if (onPlayItem != null) {
                FeedsInfo info = getNextLegalEpisode();
                onPlayItem.getDataFromNet(info, isNextPage, 1);
            }
        } else {
            super.getDataFromNet(isNextPage, recreate);
        }
    }

    /**
     * Returns the entry only when the index is in range and the item passes isLegalData; otherwise
     * null.
     */
    protected FeedsInfo getEpisodesInfo(int index) {
        if (episodesList == null || index < 0 || index >= episodesList.size()) {
            return null;
        }
        FeedsInfo temp = episodesList.get(index);
        if (isLegalData(temp)) {
            return temp;
        }
        return null;
    }

    /**
     * 已经播放完了最后一个：下一首
     */
    FeedsInfo getNextLegalEpisode() {
        // Scans forward from the episode after currEpisodesNo and skips entries that fail
        // isLegalData. Example: with currEpisodesNo 2 and five episodes, where index 3 is illegal
        // and index 4 legal, requestEpisodesNo becomes 4 and episode 4 is returned. When none is
        // legal it returns null and leaves requestEpisodesNo alone; it never changes
        // currEpisodesNo.
        FeedsInfo calcuSuc = null;
        int calcuEpisodes = currEpisodesNo + 1;
        while (episodesList != null && calcuEpisodes < episodesList.size()) {
            calcuSuc = getEpisodesInfo(calcuEpisodes);
            if (isLegalData(calcuSuc)) {
                requestEpisodesNo = calcuEpisodes;
                return calcuSuc;
            }
            calcuEpisodes++;
        }
        return null;
    }

    @Override
    public FeedsInfo getNextPlayData() {

        // The next item comes from the episode list only when the base feed is exhausted and the
        // current item is the last of all.
        if (noMoreData && isLastInAll(commentTempItemEntity)) {
            return getNextLegalEpisode();
        }
        return super.getNextPlayData();
    }

    @Override
    public void initEpisode() {
        mAdapter.setOnEpisodeClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(int position) {
                // 面板高度：屏幕高度减去 16:9 播放器高度
                int yPos = DensityUtil.getScreenHeight() - DensityUtil.getScreenWidth() * 9 / 16;
                // The panel stub is inflated and sized only once; later clicks reuse it, but its
                // listener and data are set again on each click from the current lists.
                if (episodePanel == null) {
                    episodePanel = (EpisodePanelView) episodeFloatPanel.inflate();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, yPos);
                    episodePanel.setLayoutParams(params);
                }
                episodePanel.setOnChangePlayEpisode(new OnChangeEpisodeListener() {
                    @Override
                    public void changeToEpisode(FeedsInfo info, int numer) {
                        clickEpisodeInfo(info, numer);
                    }
                });
                episodePanel.setEpisodeData(episodeModelDataList, episodeShortCut);
                if (commentTempItemEntity != null) {
                    episodePanel.markPlayingEpisode(commentTempItemEntity._getNewsId(), commentTempItemEntity._getViewpointEpisodeId());
                }
                episodePanel.showPanel(yPos);
                Map<String, String> map = new HashMap<>();
                if (commentTempItemEntity != null && commentTempItemEntity._getMovies() != null) {
                    // star_id is sent only when the current item has movies; otherwise the
                    // pingback goes out with an empty map.
                    map.put("star_id", "" + commentTempItemEntity._getMovies());
                }
                App.getActPingback().sendClickPingback("", "detail_video", "epsd_card", "brief_click", map);

            }
        });
    }


    @Override
    public void onDestroy() {
        // Posts currEpisodesNo over the event bus before the base class tears down.
        EventBusHelper.post(new NotifyItemClass(currEpisodesNo));
        super.onDestroy();
    }

    @Override
    protected void onFirstReceiver(SameTermDataEntity temp) {
        // The index is located before the base class handles the first data. When the recommend
        // list holds exactly one item, a recreate load follows at once, and with noMoreData set
        // that load fetches the next episode.
        checkInfoInPos(firstViewPointTitlePos);
        super.onFirstReceiver(temp);
        if (getAllRecommendData() != null && getAllRecommendData().size() == 1) {
            getDataFromNet(false, true);
        }
    }

    /**
     * invoke this is mean that the page has add episode
     */
    void onNextData(SameTermDataEntity temp, boolean refresh) {
        // temp.feeds must be non-null here; its items are converted, inserted into the adapter at
        // requestEpisodesNo, and temp is kept for doEpisodesComplete.
        ArrayList<FeedsInfo> insertData = new ArrayList<>();
        for (NewsFeedInfo newsFeedInfo : temp.feeds) {
            insertData.add(FeedItemFactory.getInstance().toFeedsInfo(newsFeedInfo));
        }
        mAdapter.insertEpisodeData(requestEpisodesNo, insertData);
        tempEntity = temp;
    }

    @Override
    public void onPlayEpisode(FeedsInfo info) {
        if (info != null && episodePanel != null) {
            episodePanel.markPlayingEpisode(info._getNewsId(), info._getViewpointEpisodeId());
        }
    }

    @Override
    public void onVideoPlayCompleted() {
        if (noMoreData && isLastInAll(commentTempItemEntity)) {//说明已经播放完了最后一个：下一首
            doEpisodesComplete();
        } else {
            super.onVideoPlayCompleted();
        }
    }

   @Override
    public void setEpisodeModelDataList(boolean fromServer, List<NewsFeedInfo> episodeShorcut, List<EpisodeModelData> episodeModelDataList) {
        // A null argument keeps the previous contents; a non-null one replaces them inside the
        // existing lists that the episode panel is handed on click.
        if (episodeShorcut != null) {
            episodeShortCut.clear();
            episodeShortCut.addAll(episodeShorcut);
        }
        if (episodeModelDataList != null) {
            this.episodeModelDataList.clear();
            this.episodeModelDataList.addAll(episodeModelDataList);
        }
        // The episode entry is shown only when shortcuts exist and came from the server; a local
        // list hides it.
        if (!episodeShortCut.isEmpty() && fromServer) {
            mAdapter.setEpisodeEntryVisible(true);
        } else {
            mAdapter.setEpisodeEntryVisible(false);
        }
    }




    /**
     * Event carrying the episode index that is posted on destroy.
     */
    public static class NotifyItemClass {
        public int index;

        public NotifyItemClass(int index) {
            this.index = index;
        }
    }

}
