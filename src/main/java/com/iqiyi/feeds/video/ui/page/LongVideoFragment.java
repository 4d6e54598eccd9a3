/*
 * Drives the list on a long-video detail page. The current episode's clip entries sit at the top
 * under a play-type heading, and recommendation cards are paged in below a second heading. Episode
 * changes come through the controller's index-select callback or through onEpisodeChanged; both
 * clear the old clip entries, rebuild them and request a page button for VIP episodes.
 * Recommendation pages are requested by loadRecommendPage and answered on the EventBus, where
 * onRecommend and onPageButtonData drop events carrying another task id. feedsList is shared with
 * the adapter, so each change to it is followed by a notify call.
 */
package com.iqiyi.feeds.video.ui.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.iqiyi.feeds.EpisodeRequests;
import com.iqiyi.feeds.EpisodeRecommendAdapter;
import com.iqiyi.feeds.EpisodeController;
import com.iqiyi.feeds.EpisodeSelectListener;
import com.iqiyi.feeds.FeedCardRequests;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.ItemEventListener;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.QuickItemClickListener;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.EpisodeButtonEvent;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter;
import com.iqiyi.feeds.video.utils.NoBugLinearLayoutManager;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.CardEvent;
import venus.FeedsInfo;
import venus.episode.Episode;
import venus.episode.QuickItemEntity;

public class LongVideoFragment extends BaseFeedFragment implements LoginRequestParams {

    @BindView(R.id.longvideo_sub_root)
    ViewGroup mRootView;

    @BindView(R.id.longvideo_sub_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Kept so checkLoadMore can notice when the RecyclerView's manager has been swapped and
     * re-read it.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Shared with the adapter through setItems. Being copy-on-write, its iterator walks a
     * snapshot, so removeQuickItems and restoreQuickItems can remove entries while looping over
     * it.
     */
    CopyOnWriteArrayList<FeedsInfo> feedsList;
    EpisodeController episodeManager;
    /**
     * Next recommendation page to request. resetAndLoad sets it to 1, and onRecommend raises it
     * after each response that is not a failure.
     */
    int pageNum;
    EpisodeRecommendAdapter adapter;

    /**
     * Position where restoreQuickItems puts hidden clips back: 11 when there are more than ten
     * clips, the clip count plus one otherwise, and 0 after removeQuickItems.
     */
    int quickItemIndex;
    String albumTitle;
    Episode currentEpisode;
    int playType;
    long albumId;
    boolean hasMoreData;
    /**
     * Stays true from the request until onRecommend, so checkLoadMore never sends a second request
     * while one is pending.
     */
    boolean loading = false;
    QuickItemClickListener quickItemListener;
    EpisodeSelectListener episodeListener;
    /**
     * Receives selections from the EpisodeController, mirrors them into the adapter and forwards
     * them to the outside episodeListener.
     */
    EpisodeSelectListener episodeCallback = new EpisodeSelectListener() {
        @Override
        public boolean onEpisodeClick(Episode episode) {
            currentEpisode = episode;
            if (adapter != null) {
                adapter.setCurrentEpisode(currentEpisode);
            }
            if (episodeListener != null) {
                episodeListener.onEpisodeClick(episode);
            }
            return true;
        }

        @Override
        public boolean onEpisodeIndexSelect(Episode episode, int selectedIndex) {
            if (episodeListener != null) {
                episodeListener.onEpisodeIndexSelect(episode, selectedIndex);
            }
            currentEpisode = episode;
            if (adapter != null) {
                removeQuickItems();
                addClipItems(episode);
                adapter.setCurrentEpisode(currentEpisode);
                if (episode.vip) {
                    EpisodeRequests.fetchEpisodePageButton(getRxTaskID(), episode.episodeId, "", episode.episodeType);
                } else {
                    adapter.setEpisodeButton(null);
                }
            }
            return true;
        }

        @Override
        public boolean isEpisodeSelectable(Episode episode) {
            if (episodeListener != null) {
                return episodeListener.isEpisodeSelectable(episode);
            }
            return false;
        }
    };
    /**
     * Clips beyond the first ten, held back until the more entry is tapped.
     */
    List<QuickItemEntity> pendingQuickItems = new ArrayList<>();


    RecommendListener recommendListener = null;


    private Map makeContIdParams(String contId) {
        Map params = new HashMap();
        params.put("contid", contId);
        return params;
    }


    /**
     * Uses the current episode's title, falling back to the album title while no episode is set;
     * the answer comes back as a CardEvent tagged with this task id.
     */
    private void loadRecommendPage(int pageNum) {
        loading = true;
        FeedCardRequests.loadRecommend(getRxTaskID(), albumId,
                currentEpisode == null ? albumTitle : currentEpisode.getTitle(), 2, 10, pageNum);
    }


    /**
     * With first_item true the entry is inserted at position and later items shift down; otherwise
     * position is ignored and the entry goes to the end.
     */
    private void addQuickItem(int viewHolderType, String title, int position, boolean first_item) {
        QuickItemEntity item = new QuickItemEntity();
        item._getTempInfoEntity().viewHolderType = viewHolderType;
        item.title = title;
        if (first_item) {
            feedsList.add(position, item);
        } else {
            feedsList.add(item);
        }
    }

    /**
     * Passes the controller's new episode list and position straight to the adapter, and does
     * nothing before the adapter exists.
     */
    private void onCardListChanged(List data, boolean selectable, int position) {
        if (adapter != null) {
            adapter.setEpisodes(data, position);
        }
    }

    // Shows the first ten clips under a title item and keeps the rest behind a "more" item (type 101).
    private void addClipItems(Episode episode) {
        // Each clip is tagged type 100 so onItemSelected and removeQuickItems recognise it. With
        // 15 clips: heading at 0, clips at 1 to 10, five clips held in pendingQuickItems, the more
        // entry at 11 and quickItemIndex 11. With 4 clips: heading at 0, clips at 1 to 4,
        // quickItemIndex 5. An episode with no clips changes nothing, not even a notify.
        if (feedsList != null && episode != null && episode.clipInfoList != null && episode.clipInfoList.size() > 0) {
            for (int i=0;i<episode.clipInfoList.size();i++) {
                episode.clipInfoList.get(i)._getTempInfoEntity().viewHolderType = 100;
            }
            addQuickItem(102, getPlayTypeTitle(), 0, true);
            if (episode.clipInfoList.size() > 10) {
                feedsList.addAll(1, episode.clipInfoList.subList(0, 10));
                pendingQuickItems.addAll(episode.clipInfoList.subList(10, episode.clipInfoList.size()));
                addQuickItem(101, "", 11, true);
                quickItemIndex = 11;
            } else {
                feedsList.addAll(1, episode.clipInfoList);
                quickItemIndex = episode.clipInfoList.size() + 1;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        // albumTitle from the arguments is the fallback title for recommendation requests until an
        // episode is set.
        Bundle data = getArguments();
        if (data != null) {
            albumTitle = data.getString("albumTitle");
        }
        episodeManager = new EpisodeController(getRxTaskID(), mRootView);
        episodeManager.setCallback(LongVideoFragment.this::onCardListChanged);
        episodeManager.setSelectListener(episodeCallback);

        adapter = new EpisodeRecommendAdapter();
        adapter.enableTitle();
        adapter.setEpisodeParamProvider(episodeManager);
        adapter.setVideoParamProvider(this);
        adapter.enableFooter();
        adapter.setCurrentEpisode(currentEpisode);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Replaces the manager set just above; this one is kept in layoutManager for
        // checkLoadMore.
        layoutManager = new NoBugLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling settles: checks whether to page in more, then lets the
                // outside listener inspect the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore(recyclerView);
                    if (recommendListener != null) {
                        recommendListener.onRecyclerIdle(recyclerView, adapter);
                    }
                }
            }
        });

        // A fresh list for each built view. The adapter holds this same reference, so later adds
        // and removes here show up after a notify.
        feedsList = new CopyOnWriteArrayList<>();
        adapter.setItems(feedsList);
        adapter.notifyDataSetChanged();
        // A request started before the view existed still gets its loading footer.
        if (loading) {
            adapter.startLoading();
        }
        adapter.setEventListener(new ItemEventListener() {
            @Override
            public void onDataLoading(boolean has_more) {

            }

            @Override
            public void onItemBound(RecyclerView.ViewHolder holder, View itemView, Object data) {

            }

            @Override
            public void onItemSelected(View itemView, Object data, int idx, int offset) {
                if (!(data instanceof FeedsInfo)) {
                    return;
                }
                FeedsInfo selected = (FeedsInfo) data;
                // The more entry (type 101) expands the hidden clips instead of playing anything.
                if (selected._getTempInfoEntity() != null && selected._getTempInfoEntity().viewHolderType == 101) {
                    restoreQuickItems();
                } else {
                    if (data instanceof QuickItemEntity && selected._getTempInfoEntity() != null
                            && selected._getTempInfoEntity().viewHolderType == 100) {
                        if (quickItemListener != null) {
                            quickItemListener.onQuickItemClick((QuickItemEntity) data);
                        }
                        // findViewHolderForAdapterPosition gives null for a row with no bound
                        // holder, which fails the instanceof check, so recoloring is skipped for
                        // such rows.
                        if (mRecyclerView.findViewHolderForAdapterPosition(idx) instanceof EpisodeRecommendAdapter.RecommendItemViewHolder) {
                            ((EpisodeRecommendAdapter.RecommendItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(idx)).setItemColor(getResources().getColor(R.color.color222222));
                        }
                    } else {
                        // Any other FeedsInfo is played on a new page, a click pingback is sent
                        // with its news id as contid, and this page's activity is finished.
                        VideoLauncher.launchSimple(data, (byte)2, VideoLauncher.createPageOption(getRpage(), "", ""));
                        sendClickPingback("long_video_detail",
                                "relevant_feed", "play", FeedsInfoAccessor.getNewsId(selected)+"");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }

                    }
                }
            }
        });


    }

    /**
     * Used when onEpisodeChanged gets null: drops the highlight and shows the loading footer,
     * leaving the clip entries in place.
     */
    private void clearEpisode() {
        if (adapter != null) {
            adapter.setCurrentEpisode(null);
            adapter.startLoading();
        }
    }

    /**
     * Restarts at page 1; cards already in feedsList are not cleared here.
     */
    private void resetAndLoad() {
        pageNum = 1;
        loadRecommendPage(pageNum);
    }

    /**
     * Maps play types 0, 1 and 2 to their strings; any other value, or no episode, gives an empty
     * heading.
     */
    private String getPlayTypeTitle() {
        if (currentEpisode == null) {
            return "";
        }
        if (currentEpisode.getPlayType() == 0) {
            return getResources().getString(R.string.play_type_video);
        } else if (currentEpisode.getPlayType() == 1) {
            return getResources().getString(R.string.play_type_body);
        } else if (currentEpisode.getPlayType() == 2) {
            return getResources().getString(R.string.play_type_album);
        }
        return "";
    }


    /**
     * Does nothing when no clips are hidden. Removes the first more entry, then inserts the held
     * clips at quickItemIndex, which after that removal is the slot right after the tenth clip.
     */
    private void restoreQuickItems() {
        if (feedsList == null || pendingQuickItems.size() <= 0) {
            return;
        }
        for (FeedsInfo item : feedsList) {
            if (item instanceof QuickItemEntity && item._getTempInfoEntity().viewHolderType ==101) {
                feedsList.remove(item);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        feedsList.addAll(quickItemIndex, pendingQuickItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the controller's previous() result, or null once onDestroy has released the
     * controller.
     */
    public Episode getCurrentEpisode() {
        if (episodeManager != null) {
            return episodeManager.previous();
        }
        return null;
    }

    public void setAlbumId(long id) {
        albumId = id;
    }

    /**
     * Example: with 20 items and last visible position 16, 16 >= 20 - 4, so page pageNum is
     * requested and the footer shown; at position 15 nothing happens. The position lookup casts
     * the kept manager to LinearLayoutManager.
     */
    void checkLoadMore(RecyclerView recyclerView) {
        if (loading || !hasMoreData) {
            return;
        }
        if (layoutManager == null || layoutManager != recyclerView.getLayoutManager()) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
        }
        if (layoutManager != null) {
            int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastPosition >= layoutManager.getItemCount() - 4) {
                loadRecommendPage(pageNum);
                if (adapter != null) {
                    adapter.startLoading();
                }
            }
        }
    }

    public void setQuickItemListener(QuickItemClickListener listener) {
        quickItemListener = listener;
    }

    public void setEpisodeListener(EpisodeSelectListener listener) {
        episodeListener = listener;
    }

    public void setRecommendListener(RecommendListener listener) {
        recommendListener = listener;
    }

    /**
     * p1 is the rpage, p2 the block, p3 the rseat, and p4 goes into the params map as contid; ce
     * comes from getCe().
     */
    protected void sendClickPingback(String p1, String p2, String p3, String p4) {
        ClickPbParam pb = new ClickPbParam(p1);
        pb.setBlock(p2);
        pb.setRseat(p3);
        pb.setCe(getCe());
        Map params = makeContIdParams(p4);
        if (params != null && params.size() > 0) {
            pb.setParams(params);
        }
        pb.send();
    }

    /**
     * A null episode only clears the highlight and shows loading. Otherwise the clip entries and
     * page button are rebuilt as on an index select, and the controller's current episode is set
     * even if the adapter does not exist yet.
     */
    public void onEpisodeChanged(Episode episode) {
        if (episode == null) {
            clearEpisode();
        } else {
            currentEpisode = episode;
            playType = currentEpisode.getPlayType();
            if (adapter != null) {
                adapter.setCurrentEpisode(currentEpisode);
                removeQuickItems();
                addClipItems(episode);
                adapter.startLoading();
                if (episode.vip) {
                    EpisodeRequests.fetchEpisodePageButton(getRxTaskID(), episode.episodeId, "", episode.episodeType);
                } else {
                    adapter.setEpisodeButton(null);
                }
            }
            if (episodeManager != null) {
                episodeManager.setCurrentEpisode(episode);
            }
        }
    }


    /**
     * Message 1001 is the delayed idle callback set by scheduleLoadMore; it is dropped once the
     * activity is gone or finishing.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001 && recommendListener != null) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recommendListener.onRecyclerIdle(mRecyclerView, adapter);
            }
        }
    };

    /**
     * An interval of 1 ms or less becomes 1000 ms. Any pending 1001 is removed first, so repeated
     * calls restart the delay and only the last one fires.
     */
    public void scheduleLoadMore(long interval) {
        if (delayHandler != null) {
            if (interval <= 1) {
                interval = 1000;
            }
            delayHandler.removeMessages(1001);
            delayHandler.sendEmptyMessageDelayed(1001, interval);
        }
    }

    public boolean hasNextEpisode() {
        if (episodeManager != null) {
            return episodeManager.hasNext();
        }
        return false;
    }

    /**
     * Delegates to the controller's next(); gives null after onDestroy.
     */
    public Episode getNextEpisode() {
        if (episodeManager != null) {
            return episodeManager.next();
        }
        return null;
    }

    /**
     * Delegates to the controller's peekNext(); gives null after onDestroy.
     */
    public Episode getPrevEpisode() {
        if (episodeManager != null) {
            return episodeManager.peekNext();
        }
        return null;
    }

    public boolean hasPrevEpisode() {
        if (episodeManager != null) {
            return episodeManager.hasPrevious();
        }
        return false;
    }


    @Override
    public String getRpage() {
        return "long_video_detail";
    }

    /**
     * Removes clip (100), more (101) and play-type heading (102) entries but keeps the
     * recommendation heading (103) and cards. It also resets the hidden clips and quickItemIndex,
     * and does nothing before the adapter and list exist.
     */
    public void removeQuickItems() {
        if (feedsList != null && adapter != null) {
            for (FeedsInfo item : feedsList) {
                if (item instanceof QuickItemEntity &&(item._getTempInfoEntity().viewHolderType == 101
                        ||item._getTempInfoEntity().viewHolderType == 102
                        ||item._getTempInfoEntity().viewHolderType == 100)) {
                    feedsList.remove(item);
                }
            }
            pendingQuickItems.clear();
            quickItemIndex = 0;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called when scrolling stops, and again through the delayed 1001 message after each
     * recommendation page arrives.
     */
    public interface RecommendListener {
        void onRecyclerIdle(RecyclerView recyclerView, DetailRecommendAdapter adapter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_episode_sub, container, false);
    }

    @Override
    public void onDestroy() {
        // Removing the pending 1001 message keeps the callback from reaching a destroyed fragment.
        // Once the controller is released, the episode getters return null or false.
        super.onDestroy();
        if (delayHandler != null) {
            delayHandler.removeMessages(1001);
        }
        if (episodeManager != null) {
            episodeManager.destroy();
            episodeManager = null;
        }
        if (adapter != null) {
            adapter.resetEpisodeParams();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent ev) {
        // Re-requests the page button only for a VIP episode and only while the activity is alive;
        // the answer arrives in onPageButtonData.
        if (currentEpisode != null && getActivity() != null && !getActivity().isFinishing() &&  
            !getActivity().isDestroyed()) {
            if (currentEpisode.vip) {
                EpisodeRequests.fetchEpisodePageButton(getRxTaskID(), currentEpisode.episodeId, "", currentEpisode.episodeType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent event) {
        if (getActivity() != null && !getActivity().isFinishing() &&  
            !getActivity().isDestroyed()) {
            if (adapter != null) {
                adapter.refreshHeader();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageButtonData(EpisodeButtonEvent event) {
        // Only state-1 responses for this fragment's task are applied; a missing payload clears
        // the button.
        if (event == null || (event.taskId != getRxTaskID()) || event.state != 1 || adapter == null) {
            return;
        }
        if (event.data != null) {
            adapter.setEpisodeButton(event.data.data);
        } else {
            adapter.setEpisodeButton(null);
        }    
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommend(CardEvent event) {
        // Responses for other tasks share this event type and are ignored.
        if (event.taskId != getRxTaskID()) {
            return;
        }
        // failed means there is no payload; hasData also needs a non-empty card list. hasMoreData
        // is false on failure or when recommendation is absent, so a failed page stops further
        // paging.
        boolean failed = event.data == null || event.data.data == null;
        boolean hasData = !failed && !ListUtils.isEmpty(event._getCardList());
        if (!failed) {
            hasMoreData = event.data.data.recommendation != null
                    ? event.data.data.recommendation.hasMoreData : false;
        } else {
            hasMoreData = false;
        }
        // loading is cleared whatever the outcome, and the footer is reset once no more pages are
        // expected.
        loading = false;
        if (adapter != null && !hasMoreData) {
            adapter.resetLoading();
        }
        if (failed) {
            return;
        }
        // pageNum advances even when the page had no cards.
        pageNum += 1;
        if (!hasData) {
            return;
        }
        // The next-video-list heading (103) is appended once, before the first page's cards.
        if (event.pageNum == 1) {
            addQuickItem(103, getResources().getString(R.string.next_video_list), 0, false);
        }
        List cards = event._getCardList();
        int itemcount = cards.size();
        // Read before the append and used as the start of the inserted range for later pages; page
        // 1 gets a full refresh because its heading was added too.
        int oldSize = adapter.getEpisodeCount();
        feedsList.addAll(cards);
        if (event.pageNum == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(oldSize, itemcount);
        }
        // About a second after each page lands, the outside listener gets an idle callback even
        // without any scrolling.
        scheduleLoadMore(1000);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: it creates adapter and feedsList, and without them onEpisodeChanged
        // would skip the clip entries.
        initRecyclerView();
        onEpisodeChanged(currentEpisode);
        resetAndLoad();
    }
}
