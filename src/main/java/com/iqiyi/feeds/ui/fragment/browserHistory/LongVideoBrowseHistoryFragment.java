/*
 * Shows the signed-in or local long-video watch history as a list with date headers, and supports
 * batch deletion. When signed in, data is loaded page by page through a helper. Otherwise a local
 * manager is asked for the list. Both results come back as EventBus events and are accepted only
 * when their task id matches this fragment's. In edit mode, taps toggle entries in a capped
 * selection set. Deletion posts a result event; its handler removes the matching albums from the
 * adapter and, 300 ms later, leaves edit mode and reloads if the list became empty.
 */
package com.iqiyi.feeds.ui.fragment.browserHistory;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.iqiyi.datasource.events.history.NewsLongVideoHistoryEvent;
import com.iqiyi.feeds.ChangeEditStateEvent;
import com.iqiyi.feeds.ChangeTitleViewVisibleEvent;
import com.iqiyi.feeds.ClearHistoryResultEvent;
import com.iqiyi.feeds.DeleteHistoryResultEvent;
import com.iqiyi.feeds.EditButtonEvent;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.HistoryFeedsEvent;
import com.iqiyi.feeds.BrowseLongVideoHistoryHelper;
import com.iqiyi.feeds.LongVideoHistoryManager;
import com.iqiyi.feeds.PageNames;
import com.iqiyi.feeds.BaseHistoryFeedsAdapter;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.StickyHeadersDecoration;
import com.iqiyi.feeds.ui.viewholder.history.BaseHistoryFeedsViewHolder;
import com.iqiyi.feeds.ui.viewholder.history.HistoryFeedsHeaderViewHolder;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.libraries.utils.DateUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.episode.Episode;
import venus.history.BrowseLongVideoFeed;
import venus.history.HistoryLongVideoFeedsBean;

public class LongVideoBrowseHistoryFragment extends BaseBrowseHistoryFragment {

    LongVideoBrowseHistoryFragment.LongHistoryAdapter adapter;

    /**
     * Holds the episodes picked in edit mode, compared by Episode equality. It is cleared whenever
     * edit mode is left.
     */
    HashSet<Episode> selectedEpisodes = new HashSet<>();

    /**
     * Returns the selection size after the toggle. Removing always succeeds, but adding stops at
     * 100. With 100 already selected, a new pick only shows a toast and 100 is returned unchanged.
     */
    private int toggleSelection(Episode album) {
        if (selectedEpisodes.contains(album)) {
            selectedEpisodes.remove(album);
        } else if (selectedEpisodes.size() < 100) {
            selectedEpisodes.add(album);
        } else {
            TextToast.makeText(getContext().getApplicationContext(), "\u4E0D\u80FD\u9009\u62E9\u66F4\u591A\u4E86", Toast.LENGTH_SHORT).show();
        }
        return selectedEpisodes.size();
    }

    @Override
    void onGoSomewhereClick(View v) {
        // Null entries are skipped. If nothing remains, the method returns without touching the
        // server or the local store.
        List<BrowseLongVideoFeed> feeds = new ArrayList<>();
        for (Episode e : selectedEpisodes) {
            if (e != null) {
                BrowseLongVideoFeed feed =
                        new BrowseLongVideoFeed(e.episodeId, e.albumId, e.lastPlayed, e.lastUpdateTime);
                feeds.add(feed);
            }
        }
        if (feeds.isEmpty()) {
            return;
        }
        deleteFromEpisodes(feeds);
    }

    /**
     * The server delete runs only when signed in, but the local store is always updated. The
     * success event is posted right away with the album ids, without waiting for the server.
     * Removal works by album id, so every listed episode sharing that album also disappears from
     * the adapter.
     */
    private void deleteFromEpisodes(List<BrowseLongVideoFeed> selections) {
        if (PassportUtil.isLogin() && !selections.isEmpty()) {
            BrowseLongVideoHistoryHelper.deleteLongVideoHistory2(getRxTaskID(), selections);
        }

        for (BrowseLongVideoFeed e : selections) {
            LongVideoHistoryManager.getInstance().deleteByAlbumId(e.albumId);
        }
        DeleteHistoryResultEvent event = new DeleteHistoryResultEvent();
        event.setTaskId(getRxTaskID());
        event.setIsSuccess(true);

        for (BrowseLongVideoFeed e : selections) {
            event.ids.add(e.albumId);
        }
        EventBusUtils.post(event);
    }
    @Override
    public String getTitle() {
        return "正片";
    }

    @Override
    void setupViews() {
        super.setupViews();
        goSomewhere.setVisibility(View.VISIBLE);
    }

    @Override
    void setupAdapter() {
        adapter = new LongVideoBrowseHistoryFragment.LongHistoryAdapter();
        contentView.setAdapter(adapter);
        // The decoration groups rows by the adapter's getHeaderId, which is the calendar day of
        // each episode's update time.
        StickyHeadersDecoration decor = new StickyHeadersDecoration(adapter);
        contentView.addItemDecoration(decor);
    }

    @Override
    void fetchData() {
        // A signed-in refresh resets the paging cursor to page 1 with lastLoadTime 0. The answer
        // arrives later in onHistoryFeedsEvent.
        if (PassportUtil.isLogin()) {
            lastLoadTime = 0;
            page = 1;
            BrowseLongVideoHistoryHelper.fetchLongVideoHistoryFeeds(getRxTaskID(), lastLoadTime, page);
        } else {
            // The local list is requested 50 ms later, through a Handler on the current thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LongVideoHistoryManager.getInstance().postLongVideoHistory(getRxTaskID());
                }
            }, 50);
        }
    }

    @Override
    public String getRpage() {
        return PageNames.historyVideoDetail;
    }

    /**
     * Uses the page and lastLoadTime that onHistoryFeedsEvent advanced after the previous page.
     */
    @Override
    void loadMoreData() {
        BrowseLongVideoHistoryHelper.fetchLongVideoHistoryFeeds(getRxTaskID(), lastLoadTime, page);
    }

    /**
     * Flips editMode on every call rather than setting it. Callers that only want to leave edit
     * mode must check editMode first, as emptyCheckTask does.
     */
    @Override
    public void onEditStateChanged() {
        super.onEditStateChanged();
        editMode = !editMode;
        adapter.applyHolderOffset(editMode, footerOffset);
        if (editMode) {
            editContainer.setVisibility(View.VISIBLE);
            EventBusUtils.post(new ChangeTitleViewVisibleEvent(false, this.getClass()));
            EventBusUtils.post(new EditButtonEvent("取消", this.getClass()));
        } else {
            editContainer.setVisibility(View.GONE);
            // Leaving edit mode drops the selection and resets the delete button to its plain
            // label and color. This keeps the button in step with the empty set.
            selectedEpisodes.clear();
            deleteBatch.setText("删除");
            deleteBatch.setTextColor(0xffC8C8C8);
            EventBusUtils.post(new EditButtonEvent("编辑", this.getClass()));
            EventBusUtils.post(new ChangeTitleViewVisibleEvent(true, this.getClass()));
        }
        EventBusUtils.post(new ChangeEditStateEvent(editMode, this.getClass()));
    }

    @Override
    void clearAllHistory() {
        if (PassportUtil.isLogin()) {
            BrowseLongVideoHistoryHelper.clearAllLongVideoHistory(getRxTaskID());
        }
        LongVideoHistoryManager.getInstance().clearAll();
        onEditStateChanged();
        loadData();
    }

    @Override
    void clearSelection() {
        // Does not touch selectedEpisodes; it only opens the main page.
        PageLauncher.buildMainPostcard().navigation();
    }

    public class LongHistoryFeedsViewHolder extends BaseHistoryFeedsViewHolder {
        Episode episode;
        int position;
        /**
         * Applies the edit-mode layout at creation, so holders created while editing match the
         * ones rebound in bind.
         */
        public LongHistoryFeedsViewHolder(View itemView) {
            super(itemView);
            if (editMode) {
                this.deleteCheck.setAlpha(1.0f);
                this.deleteCheck.setVisibility(View.VISIBLE);
                this.mConstraintLayout.setTranslationX(footerOffset);
            }
        }

        void sendClickPingback() {
            Map<String, String> extraParam = new HashMap<>();
            // The album id is added only when an episode has been bound.
            if (null != episode) {
                extraParam.put("album_id", String.valueOf(episode.albumId));
            }
            new ClickPbParam(getRpage()).setBlock(PageNames.longVideo).setRseat(PageNames.history).setCe(getCe()).setParams(extraParam).send();
        }

        /**
         * A null episode returns early, leaving the holder showing whatever it was last bound to.
         */
        public void bind(Episode e, int position) {
            if (null == e) {
                return;
            }

            this.episode = e;
            this.position = position;

            if (e.episodeTitle != null) {
                contentTitle.setText(e.episodeTitle.trim());
            }
            writeName.setVisibility(View.GONE);
            time.setVisibility(View.GONE);

            galleryTypeIcon.setVisibility(View.GONE);
            image.setImageURI(e.coverImage);
            videoTypeContainer.setVisibility(View.GONE);
            // The check state is read from the shared selection set on every bind. This keeps
            // recycled holders from keeping another row's check.
            if (selectedEpisodes.contains(e)) {
                deleteCheck.setActivated(true);
            } else {
                deleteCheck.setActivated(false);
            }
            if (editMode) {
                this.deleteCheck.setAlpha(1.0f);
                this.deleteCheck.setVisibility(View.VISIBLE);
                this.mConstraintLayout.setTranslationX(footerOffset);
            } else {
                this.deleteCheck.setVisibility(View.INVISIBLE);
                this.mConstraintLayout.setTranslationX(0);
            }
        }

        @OnClick(R.id.itemContainer)
        public void onClickItemContainer(View v) {
            // In edit mode a tap toggles this episode and refreshes the delete button. The count
            // goes into the label, for example 3 selected shows it with (3); at zero the plain
            // label and color return. Outside edit mode the tap opens playback and sends the click
            // pingback.
            if (fragment().editMode) {

                int selectionSize = fragment().toggleSelection(this.episode);
                if (selectionSize > 0) {
                    fragment().deleteBatch.setText(String.format("删除(%d)", selectionSize));
                    fragment().deleteBatch.setTextColor(0xffff051a);
                } else {
                    fragment().deleteBatch.setText("删除");
                    fragment().deleteBatch.setTextColor(0xffC8C8C8);
                }
                if (fragment().selectedEpisodes.contains(episode)) {
                    this.deleteCheck.setActivated(true);;
                } else {
                    this.deleteCheck.setActivated(false);;
                }

            } else {
                VideoPageOption option = VideoLauncher.createPageOption(fragment().getRpage(), PageNames.longVideo ,PageNames.history);
                VideoLauncher.launchSimple(episode, (byte) 4, option);
                sendClickPingback();
            }
        }

        /**
         * Only acts outside edit mode: it enters edit mode, then selects this row as if it had
         * been tapped. It always returns true, so the long press is consumed even when nothing
         * changes.
         */
        @Override
        public boolean onLongClick(View v) {
            if (!editMode) {
                LongVideoBrowseHistoryFragment.this.onEditStateChanged();
                int selectionSize = fragment().toggleSelection(this.episode);
                if (selectionSize > 0) {
                    fragment().deleteBatch.setText(String.format("删除(%d)", selectionSize));
                    fragment().deleteBatch.setTextColor(0xffff051a);
                } else {
                    fragment().deleteBatch.setText("删除");
                    fragment().deleteBatch.setTextColor(0xffC8C8C8);
                }
                if (fragment().selectedEpisodes.contains(episode)) {
                    this.deleteCheck.setActivated(true);;
                } else {
                    this.deleteCheck.setActivated(false);;
                }
            }
            return true;
        }

        private LongVideoBrowseHistoryFragment fragment() {
            return LongVideoBrowseHistoryFragment.this;
        }
    }


    /**
     * Holds the episode list, plus an optional footer slot counted after the last episode.
     */
    public class LongHistoryAdapter extends BaseHistoryFeedsAdapter {
        List<Episode> episodes = new ArrayList<>();

        @Override
        public long getHeaderId(int position)
        {
            // A position at or past the list size is the footer slot. It takes the last episode's
            // update time, so it falls under the final day's header.
            return DateUtils.getDay(
                    position < episodes.size() ?
                    episodes.get(position).lastUpdateTime
                    : getLastUpdateTime());
        }

        @Override
        public BaseHistoryFeedsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_feeds_history_long_item_1, parent, false));
        }

        @Override
        public void clearHolders() {
            super.clearHolders();
            episodes.clear();
        }


        @Override
        public void bindHeaderViewHolder(HistoryFeedsHeaderViewHolder holder, int position)
        {
            // The footer position gets no header text.
            if (position < episodes.size()) {
                String day = DateUtils.getDayString(episodes.get(position).lastUpdateTime);
                holder.content.setText(day);
            }
        }

        /**
         * A null list is ignored and keeps the current rows. An empty list clears them.
         */
        public void setItems(List<Episode> items)
        {
            if (items != null) {
                episodes.clear();
                episodes.addAll(items);
                notifyDataSetChanged();
            }
        }

        public int getCount()
        {
            return episodes.size();
        }

        public void appendItems(List<Episode> items)
        {
            if (items != null)
            {
                episodes.addAll(items);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the last episode's update time, or 0 when the list is empty. It serves as the
         * lastLoadTime cursor for the next page.
         */
        public long getLastUpdateTime()
        {
            return episodes.isEmpty() ? 0 : episodes.get(episodes.size() - 1).lastUpdateTime;
        }

        /**
         * Null means remove everything. Otherwise every episode whose album id is in the list is
         * removed.
         */
        public void removeAlbums(List<Long> albumIds)
        {
            if (albumIds == null) {
                episodes.clear();
            } else {
                for (Iterator<Episode> iter = episodes.iterator(); iter.hasNext();) {
                    if (albumIds.contains(iter.next().albumId)) {
                        iter.remove();
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            int count = episodes.size();
            return hasFooter ? count + 1 : count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // Footer holders are not this type, so they are skipped before episodes.get could be
            // called with a position past the list.
            if (holder instanceof LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder)
            {
                LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder h = (LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder) holder;
                Episode e = episodes.get(position);

                h.bind(e, position);
            }
        }
    }



    /**
     * A single reusable instance. Ids are set just before each post, after any earlier pending run
     * has been cancelled.
     */
    public class DeleteTask implements Runnable {
        List<Long> albumIds;
        void setAlbumIds(List<Long> albumIds) {
            this.albumIds = albumIds;
        }
        @Override
        public void run() {
            adapter.removeAlbums(albumIds);
        }
    }

    DeleteTask deleteTask = new DeleteTask();

    /**
     * Runs 300 ms after a removal. It leaves edit mode if still in it and reloads when the list
     * has become empty.
     */
    Runnable emptyCheckTask = new Runnable() {
        @Override
        public void run() {
            if (editMode) {
                onEditStateChanged();
            }
            if (adapter.getCount() == 0) {
                loadData();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearHistoryEvent(ClearHistoryResultEvent event)
    {
        // Cancelling both pending tasks first makes only the newest result apply. It also restarts
        // the 300 ms empty check.
        MainThreadHandler.removeCallbacks(deleteTask);
        MainThreadHandler.removeCallbacks(emptyCheckTask);
        if (event.isSuccess()) {
            // Null album ids make removeAlbums clear the whole list. This event is not filtered by
            // task id.
            deleteTask.setAlbumIds(null);
            MainThreadHandler.post(deleteTask);

            // 下刷空表
            MainThreadHandler.postDelayed(emptyCheckTask, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteHistoryEvent(final DeleteHistoryResultEvent event)
    {
        // Same cancel-then-post sequence as for a full clear, but only the event's album ids are
        // removed. Like the clear handler, this one does not check the task id.
        MainThreadHandler.removeCallbacks(deleteTask);
        MainThreadHandler.removeCallbacks(emptyCheckTask);
        if (event.isSuccess())
        {
            deleteTask.setAlbumIds(event.ids);
            MainThreadHandler.post(deleteTask);

            // 下刷空表
            MainThreadHandler.postDelayed(emptyCheckTask, 300);
        }
    }

    @Override
    public void onDestroy() {
        // Pending tasks are removed so that neither of them touches the adapter or reloads after
        // the fragment is destroyed.
        if (null != adapter) {
            adapter.clearHolders();
        }
        if (null != deleteTask) {
            MainThreadHandler.removeCallbacks(deleteTask);
        }
        if (null != emptyCheckTask) {
            MainThreadHandler.removeCallbacks(emptyCheckTask);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryFeedsEvent(HistoryFeedsEvent event)
    {
        // Events for other task ids are dropped, so only this fragment's own requests update it.
        if (event == null || event.taskId != getRxTaskID()) {
            return;
        }

        hideError();
        loadingMore = false;
        if (event.success)
        {
            if (event.data != null)
            {
                HistoryLongVideoFeedsBean historyFeeds = event.data;
                if (historyFeeds.data != null)
                {
                    // more == 1 means the server has another page. Page 1 replaces the list, and
                    // later pages append to it. Each page is also saved to the local manager.
                    loadingMore = historyFeeds.data.more == 1;
                    if (page == 1)
                    {
                        adapter.setItems(historyFeeds.data.scanHistory);
                    }
                    else
                    {
                        adapter.appendItems(historyFeeds.data.scanHistory);
                    }

                    LongVideoHistoryManager.getInstance().saveEpisodes(historyFeeds.data.scanHistory);
                }
            }
            else
            {
                // A successful event with no data is still shown as error 3.
                showError(3);
            }

            if (0 == adapter.getCount())
            {
                noContentContainer.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // On failure with an empty list, the no-content view is hidden so the error shows
            // instead.
            showError(3);
            if (0 == adapter.getCount())
            {
                noContentContainer.setVisibility(View.GONE);
            }
        }

        // For example, page 1 with more == 1 moves to page 2, with lastLoadTime set to the last
        // row's update time. The next loadMoreData then asks for page 2 from that time.
        if (loadingMore)
        {
            page++;
            lastLoadTime = adapter.getLastUpdateTime();
        }

        springView.onFinishFreshAndLoad();
        springView.setCanLoadmore(loadingMore);
        // The footer is shown only when no further page exists.
        if(loadingMore){
            adapter.setHasFooter(false);
        }else{
            adapter.setHasFooter(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalNewsHistoryEvent(NewsLongVideoHistoryEvent event)
    {
        if (event.taskId != getRxTaskID())
        {
            return;
        }

        List<Episode> episodes = new ArrayList<>();

        // A failed or empty local result still goes through setItems with an empty list, which
        // clears the adapter.
        if (event != null && event.isSuccess && event.data != null)
        {
            episodes.addAll(event.data);
        }

        adapter.setItems(episodes);
        if (0 == adapter.getCount())
        {
            noContentContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            // On the local path loadingMore is left unchanged, and the footer is always shown.
            springView.onFinishFreshAndLoad();
            springView.setCanLoadmore(loadingMore);
            adapter.setHasFooter(true);
        }

        hideError();
    }
}
