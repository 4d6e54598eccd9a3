/*
 * Shows the short-video browsing history as a list grouped by day under sticky headers, loading
 * pages from the server for logged-in users and from the local history store otherwise. Load
 * results arrive as EventBus events that are accepted only when their task id matches
 * getRxTaskID(): HistoryFeeds fills or extends the adapter and advances page and lastLoadTime,
 * while NewsHistoryEvent replaces the list with local entries. Edit mode, flipped by
 * onEditStateChanged, lets rows be toggled into selectedEntities and then deleted. A successful
 * delete or clear posts clearTask to prune the adapter and, 300 ms later, refreshTask to switch
 * the mode back and reload if the list is empty.
 */
package com.iqiyi.feeds.ui.fragment.browserHistory;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.iqiyi.datasource.events.history.NewsHistoryEvent;
import com.iqiyi.feeds.BaseHistoryFeedsAdapter;
import com.iqiyi.feeds.BrowseHistoryHelper;
import com.iqiyi.feeds.ChangeEditStateEvent;
import com.iqiyi.feeds.ChangeTitleViewVisibleEvent;
import com.iqiyi.feeds.ClearHistoryEvent;
import com.iqiyi.feeds.DeleteHistoryEvent;
import com.iqiyi.feeds.SecondsDurationFormatter;
import com.iqiyi.feeds.EditButtonEvent;
import com.iqiyi.feeds.EventBus;
import com.iqiyi.feeds.FeedHistoryManager;
import com.iqiyi.feeds.HistoryFeeds;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.StickyHeadersDecoration;
import com.iqiyi.feeds.ui.viewholder.history.BaseHistoryFeedsViewHolder;
import com.iqiyi.feeds.ui.viewholder.history.HistoryFeedsHeaderViewHolder;
import com.iqiyi.feeds.video.vvlog.VVLogConstants;
import com.iqiyi.libraries.utils.DateUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.history.BrowseFeed;
import venus.history.HistoryFeedsBean;
import venus.history.SimpleFeedEntity;

public class ShortVideoBrowseHistoryFragment extends BaseBrowseHistoryFragment {

    HistoryAdapter adapter ;

    /**
     * Entities chosen in edit mode, capped at 100 by toggleSelection; rows check membership here
     * when they bind, and leaving edit mode empties the set.
     */
    HashSet<SimpleFeedEntity> selectedEntities = new HashSet<>();

    /**
     * A single reusable task; callers set its ids just before posting it to the main thread.
     */
    RemoveItemsTask clearTask = new RemoveItemsTask();

    /**
     * Runs 300 ms after clearTask. It flips edit mode through onEditStateChanged, and if the prune
     * left no rows it reloads so the list state is refreshed.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            onEditStateChanged();
            if (adapter.getCount() == 0)
                loadData();
        }
    };

    /**
     * Builds delete keys from the selection, skipping null entries, and returns without action
     * when no keys remain.
     */
    @Override
    void onGoSomewhereClick(View v) {
        final List<BrowseFeed> ids = new ArrayList<>();
        for (SimpleFeedEntity feed : selectedEntities) {
            if (feed != null)
                ids.add(new BrowseFeed(feed.newsId, feed.lastUpdateTime));
        }

        if (ids.isEmpty())
            return;

        // Logged-in users delete on the server. Signed-out users delete from FeedHistoryManager,
        // and this method then posts a successful DeleteHistoryEvent carrying this fragment's task
        // id, so onDeleteHistoryEvent prunes the adapter the same way it does after a server
        // delete.
        if (PassportUtil.isLogin()) {
            if (!ids.isEmpty())
                BrowseHistoryHelper.deleteHistory2(getRxTaskID(), ids);
        } else {
            for (BrowseFeed key : ids) {
                FeedHistoryManager.getInstance().removeNews(key.newsId);
            }
            DeleteHistoryEvent event = new DeleteHistoryEvent();
            event.setTaskId(getRxTaskID());
            event.setIsSuccess(true);
            for (BrowseFeed browseFeed : ids) {
                event.ids.add(browseFeed.newsId);
            }
            EventBus.post(event);
        }
    }

    @Override
    public String getTitle() {
        return "短视频";
    }

    @Override
    void setupViews() {
        super.setupViews();
        goSomewhere.setVisibility(View.VISIBLE);
    }

    @Override
    void setupAdapter() {
        adapter = new HistoryAdapter();
        contentView.setAdapter(adapter);
        StickyHeadersDecoration decoration = new StickyHeadersDecoration(adapter);
        contentView.addItemDecoration(decoration);
    }

    /**
     * Logged-in loads restart paging at page 1 with lastLoadTime 0. Otherwise local history is
     * requested after a 50 ms delay on a Handler tied to the calling thread's looper.
     */
    @Override
    void fetchData() {
        if (PassportUtil.isLogin()) {
            lastLoadTime = 0;
            page = 1;
            BrowseHistoryHelper.fetchHistoryFeeds(getRxTaskID(), lastLoadTime, page);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FeedHistoryManager.getInstance().postNewsHistory(getRxTaskID());
                }
            }, 50);
        }
    }

    /**
     * Continues from the page and lastLoadTime advanced by onHistoryFeedsEvent. For example, after
     * a first page with more == 1 it requests page 2 with the last shown item's time.
     */
    @Override
    void loadMoreData() {
        BrowseHistoryHelper.fetchHistoryFeeds(getRxTaskID(), lastLoadTime, page);
    }

    @Override
    public void onEditStateChanged() {
        super.onEditStateChanged();
        // Each call flips editMode, so callers such as refreshTask, clearAllHistory and
        // onLongClick toggle the mode rather than set it.
        editMode = !editMode;
        adapter.applyHolderOffset(editMode, footerOffset);
        if (editMode) {
            editContainer.setVisibility(View.VISIBLE);
            EventBus.post(new ChangeTitleViewVisibleEvent(false, getClass()));
            EventBus.post(new EditButtonEvent("取消", getClass()));
        } else {
            editContainer.setVisibility(View.GONE);
            // Leaving edit mode drops the selection and resets the delete button to its grey label
            // without a count.
            selectedEntities.clear();
            deleteBatch.setText("删除");
            deleteBatch.setTextColor(0xFFC8C8C8);
            EventBus.post(new EditButtonEvent("编辑", getClass()));
            EventBus.post(new ChangeTitleViewVisibleEvent(true, getClass()));
        }
        EventBus.post(new ChangeEditStateEvent(editMode, getClass()));
    }

    /**
     * Signed-out clearing completes at once, so edit mode is toggled and the list is reloaded
     * immediately; the logged-in path waits for onClearHistoryEvent instead.
     */
    @Override
    void clearAllHistory() {
        if (PassportUtil.isLogin()) {
            BrowseHistoryHelper.clearAllHistory(getRxTaskID());
        } else {
            FeedHistoryManager.getInstance().clearAll();
            onEditStateChanged();
            loadData();
        }
    }

    @Override
    void clearSelection() {
        PageLauncher.buildHomePostcard().navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearHistoryEvent(ClearHistoryEvent event) {
        // Reacts to any successful clear without checking the task id, and passes null ids so
        // clearTask empties the whole list.
        if (event.isSuccess()) {
            clearTask.setIds(null);
            MainThreadHandler.post(clearTask);
            MainThreadHandler.postDelayed(refreshTask, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteHistoryEvent(DeleteHistoryEvent event) {
        // Only deletes started under this fragment's task id are applied; the adapter then drops
        // the rows whose newsId is in event.ids.
        if (event.taskId != getRxTaskID())
            return;
        if (event.isSuccess()) {
            clearTask.setIds(event.ids);
            MainThreadHandler.post(clearTask);
            MainThreadHandler.postDelayed(refreshTask, 300);
        }
    }

    @Override
    public void onDestroy() {
        // Removes any pending clearTask and refreshTask so neither touches the adapter or views
        // after the fragment is destroyed.
        if (adapter != null)
            adapter.clearHolders();
        if (clearTask != null)
            MainThreadHandler.removeCallbacks(clearTask);
        if (refreshTask != null)
            MainThreadHandler.removeCallbacks(refreshTask);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryFeedsEvent(HistoryFeeds event) {
        // Events for other task ids are ignored. loadingMore is reset first, so a failed load
        // turns off further paging.
        if (event != null && event.taskId == getRxTaskID()) {
            hideError();
            loadingMore = false;
            if (event.success) {
                if (event.data != null) {
                    HistoryFeedsBean data = event.data;
                    if (data.data != null) {
                        // more == 1 means another page exists; page 1 replaces the list and later
                        // pages are appended to it.
                        loadingMore = data.data.more == 1;
                        if (page == 1) {
                            adapter.setData(data.data.scanHistory);
                        } else {
                            adapter.appendData(data.data.scanHistory);
                        }
                    }
                } else {
                    showError(3);
                }

                if (adapter.getCount() == 0) {
                    noContentContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // On failure the error state is shown and the empty placeholder is hidden rather
                // than shown.
                showError(3);
                if (adapter.getCount() == 0) {
                    noContentContainer.setVisibility(View.GONE);
                }
            }
            // Paging advances only when more pages exist. After page 1 with more == 1, page
            // becomes 2 and lastLoadTime becomes the last item's lastUpdateTime, which
            // loadMoreData sends next.
            if (loadingMore) {
                page++;
                lastLoadTime = adapter.getLastUpdateTime();
            }
            springView.onFinishFreshAndLoad();
            springView.setCanLoadmore(loadingMore);
            // The footer is shown only when no further page can be loaded.
            if (loadingMore) {
                adapter.setHasFooter(false);
            } else {
                adapter.setHasFooter(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalNewsHistoryEvent(NewsHistoryEvent event) {
        if (event.taskId != getRxTaskID())
            return;

        List<SimpleFeedEntity> feeds = new ArrayList<>();
        // A failed or null local result still reaches setData as an empty list, which clears the
        // adapter and shows the no-content view.
        if (event != null && event.isSuccess) {
            if (event.data != null)
                feeds.addAll((Collection) event.data);
        }
        adapter.setData(feeds);
        if (adapter.getCount() == 0)
            noContentContainer.setVisibility(View.VISIBLE);
        else {
            // Local history arrives in one batch, so when there are rows the footer is always
            // shown.
            springView.onFinishFreshAndLoad();
            springView.setCanLoadmore(loadingMore);
            adapter.setHasFooter(true);
        }
        hideError();
    }

    /**
     * 切换条目的选中状态（最多100个），并返回准备删除的个数
     */
    private int toggleSelection(SimpleFeedEntity entity) {
        if (selectedEntities.contains(entity)) {
            selectedEntities.remove(entity);
        } else {
            // At the cap, for example with 100 already selected, the new entity is not added, a
            // toast is shown and 100 is returned.
            if (selectedEntities.size() < 100) {
                selectedEntities.add(entity);
            } else {
                TextToast.makeText(getContext().getApplicationContext(), "不能选择更多了", Toast.LENGTH_SHORT).show();
            }
        }
        return selectedEntities.size();
    }

    /**
     * Prunes the adapter by the ids set just before it is posted.
     */
    public class RemoveItemsTask implements Runnable {

        List<Long> ids;

        void setIds(List<Long> ids) {
            this.ids = ids;
        }

        @Override
        public void run() {
            adapter.removeByIds(ids);
        }
    }

    /**
     * Holds the rows in display order, so position i maps to items.get(i). When hasFooter is set,
     * one footer position follows the last item.
     */
    public class HistoryAdapter extends BaseHistoryFeedsAdapter {

        List<SimpleFeedEntity> items = new ArrayList<>();

        @Override
        public long getHeaderId(int position) {
            // Rows are grouped into sticky headers by the day of lastUpdateTime. A position past
            // the items, such as the footer, takes the last item's day, so it joins the final
            // group.
            return DateUtils.getDay(position < items.size() ? items.get(position).lastUpdateTime : getLastUpdateTime());
        }

        @Override
        public BaseHistoryFeedsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ShortHistoryFeedsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_browse_history, parent, false));
        }

        @Override
        public void clearHolders() {
            super.clearHolders();
            items.clear();
        }

        @Override
        public void bindHeaderViewHolder(HistoryFeedsHeaderViewHolder holder, int position) {
            if (position < items.size()) {
                String time = DateUtils.getDayString(items.get(position).lastUpdateTime);
                holder.content.setText(time);
            }
        }

        public void setData(List<SimpleFeedEntity> data) {
            // A null list is ignored and the current items are kept; a non-null list replaces
            // them.
            if (data != null) {
                items.clear();
                items.addAll(data);
                notifyDataSetChanged();
            }
        }

        public int getCount() {
            return items.size();
        }

        public void appendData(List<SimpleFeedEntity> data) {
            if (data != null) {
                items.addAll(data);
                notifyDataSetChanged();
            }
        }

        public long getLastUpdateTime() {
            // Returns 0 when the list is empty; otherwise it returns the last item's time, which
            // serves as the cursor for the next page.
            if (items.isEmpty())
                return 0;
            return items.get(items.size() - 1).lastUpdateTime;
        }

        // null 表示清空全部条目
        public void removeByIds(List<Long> ids) {
            if (ids == null) {
                items.clear();
            } else {
                // An explicit iterator lets matching rows be removed while the list is being
                // walked.
                for (Iterator<SimpleFeedEntity> iterator = items.iterator(); iterator.hasNext(); ) {
                    SimpleFeedEntity feed = iterator.next();
                    if (ids.contains(feed.newsId)) {
                        iterator.remove();
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // With 5 items and hasFooter true this returns 6.
            int count = items.size();
            return hasFooter ? count + 1 : count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item holders are bound here, so footer positions never reach items.get.
            if (holder instanceof ShortHistoryFeedsViewHolder) {
                SimpleFeedEntity cellSet = items.get(position);
                ((ShortHistoryFeedsViewHolder) holder).bind(cellSet, position);
            }
        }
    }

    public class ShortHistoryFeedsViewHolder extends BaseHistoryFeedsViewHolder {

        int position;
        SimpleFeedEntity entity;

        /**
         * A holder created while edit mode is on starts with the checkbox shown and the row
         * shifted by footerOffset, matching the rows already on screen.
         */
        public ShortHistoryFeedsViewHolder(View itemView) {
            super(itemView);
            if (editMode) {
                deleteCheck.setAlpha(1f);
                deleteCheck.setVisibility(View.VISIBLE);
                mConstraintLayout.setTranslationX(footerOffset);
            }
        }

        /**
         * Every view is set on each bind, including hiding both type badges first, because a
         * recycled holder keeps the state of its previous row.
         */
        public void bind(SimpleFeedEntity feed, int position) {
            this.entity = feed;
            this.position = position;

            contentTitle.setText(feed.displayName);
            if (!TextUtils.isEmpty(feed.nickName)) {
                writeName.setText(feed.nickName);
                writeName.setVisibility(View.VISIBLE);
            } else
                writeName.setVisibility(View.GONE);

            time.setText(DateUtils.getHmString(feed.lastUpdateTime));
            image.setImageURI(feed.coverImage);

            videoTypeContainer.setVisibility(View.GONE);
            galleryTypeIcon.setVisibility(View.GONE);

            // toutiaoType 2 shows a duration badge and 3 shows an image-count badge; any other
            // type shows neither.
            switch (feed.toutiaoType) {
                case 2:
                    videoTypeContainer.setVisibility(View.VISIBLE);
                    videoTypeContent.setText(SecondsDurationFormatter.format("" + feed.duration));
                    break;
                case 3:
                    galleryTypeIcon.setVisibility(View.VISIBLE);
                    galleryTypeIcon.setText(feed.imageCount + "图");
                    break;

                default:
                    break;
            }


            // The checkbox state comes from selectedEntities, so a selection survives scrolling
            // and rebinding.
            if (selectedEntities.contains(feed)) {
                deleteCheck.setActivated(true);
            } else {
                deleteCheck.setActivated(false);
            }

            // Edit-mode layout is reapplied on each bind so recycled rows follow the current mode.
            if (editMode) {
                deleteCheck.setAlpha(1f);
                deleteCheck.setVisibility(View.VISIBLE);
                mConstraintLayout.setTranslationX(footerOffset);
            } else {
                deleteCheck.setVisibility(View.INVISIBLE);
                mConstraintLayout.setTranslationX(0);
            }
        }

        @OnClick(R.id.item_container)
        public void onClickItemContainer(View view) {
            // In edit mode a tap toggles the row and relabels the delete button with the count,
            // shown in red while it is above zero. Outside edit mode the tap opens the detail page
            // for the two small-video styles and the episode page otherwise.
            if (editMode) {
                int number = toggleSelection(entity);
                if (number > 0) {
                    deleteBatch.setText(String.format("删除(%d)", number));
                    deleteBatch.setTextColor(0xFFFF051A);
                } else {
                    deleteBatch.setText("删除");
                    deleteBatch.setTextColor(0xFFC8C8C8);
                }
                if (selectedEntities.contains(entity)) {
                    deleteCheck.setActivated(true);
                } else {
                    deleteCheck.setActivated(false);
                }
            } else {
                (entity.feedVideoStyle == SimpleFeedEntity.FEED_VIDEO_TYPE_SMALL_VIDEO_1
                        || entity.feedVideoStyle == SimpleFeedEntity.FEED_VIDEO_TYPE_SMALL_VIDEO_2
                        ? PageLauncher.buildDetailPostcard(entity.newsId, getS2(), getS3(), getS4(), VVLogConstants.VvFtype.VV_FTYPE_6.getValue())
                        : PageLauncher.buildEpisodePostcard(entity.newsId, getS2(), getS3(), getS4(), VVLogConstants.VvFtype.VV_FTYPE_6.getValue())).navigation();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press outside edit mode enters edit mode and selects the pressed row in one
            // step. The method returns true in every case, so the press is always consumed.
            if (!editMode) {
                onEditStateChanged();
                int number = toggleSelection(entity);
                if (number > 0) {
                    deleteBatch.setText(String.format("删除(%d)", number));
                    deleteBatch.setTextColor(0xFFFF051A);
                } else {
                    deleteBatch.setText("删除");
                    deleteBatch.setTextColor(0xFFC8C8C8);
                }
                if (selectedEntities.contains(entity)) {
                    deleteCheck.setActivated(true);
                } else {
                    deleteCheck.setActivated(false);
                }
            }
            return true;
        }
    }
}
