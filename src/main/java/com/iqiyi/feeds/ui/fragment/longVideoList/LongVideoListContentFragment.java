/*
 * Shows the long-video channel as a feed list whose first row is a header placeholder; a header
 * holder inside it shows hot-rank data and banners. Each refresh goes through getTaskId, which
 * marks the feed, banner and header requests pending and starts the two loaders. Results arrive
 * through onFetchFeed and two EventBus subscribers that drop events from other task ids. Each
 * handler clears its own flag. Header and banner data are bound to the shared headerHolder once
 * the feed is no longer pending; if the feed is still pending, onFeedRefresh binds them when it
 * arrives. checkEmptyState decides whether the error page replaces everything.
 */
package com.iqiyi.feeds.ui.fragment.longVideoList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.feeds.BannerList;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.ChannelFeedFragment;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedsAdapter;
import com.iqiyi.feeds.FeedsAdapterWithAd;
import com.iqiyi.feeds.FeedsPlaceholder;
import com.iqiyi.feeds.FlagEvent;
import com.iqiyi.feeds.GrowthUIController;
import com.iqiyi.feeds.LongVideoHeaderEvent;
import com.iqiyi.feeds.LongVideoHistoryManager;
import com.iqiyi.feeds.LongVideoListLoader;
import com.iqiyi.feeds.OperatorFactory;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.feeds.ui.adapter.longVideoList.LongVideoListContentAdapter;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.BaseDataBean;
import venus.CardEvent;
import venus.FeedJSONObject;
import venus.longVideoList.LongVideoListHeaderEntity;
import venus.usergrowth.BannerEntity;
import venus.usergrowth.GrowthBannerListEntity;

public class LongVideoListContentFragment extends ChannelFeedFragment {
    /**
     * Static, so one value is shared by every instance; when set, the next onPageRestart posts the
     * history once and clears it.
     */
    public static boolean needsExposure = false;
    LongVideoListHeaderEntity headerEntity;
    List<BannerEntity> banners;
    /**
     * All three are set together in getTaskId and each is cleared only by its own response;
     * binding and the empty check both read them.
     */
    boolean feedPending,headerPending,bannerPending;
    LongVideoListHeaderContentViewHolder headerHolder;

    /**
     * One reused object, so remove(headerPlaceholder) and the identity check in onRefreshRequested
     * find the same instance.
     */
    FeedJSONObject headerPlaceholder = null;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posted each time scrolling comes to rest, not while the list is moving.
                    EventBusUtils.post(new FeedsPlaceholder());
                }
            }
        });
        // Runs after super.initViews so the adapter to notify already exists.
        insertHeader();
    }

    void onFeedRefresh(CardEvent event) {
        if (event != null && event.isPullToRefresh) {
            // Removing before adding keeps exactly one placeholder, at index 0; a second add
            // without the remove would insert a duplicate row.
            removeHeaderPlaceholder(false);
            addHeaderPlaceholder(false);
            // Binds only data whose request has already answered; a still-pending one binds from
            // its own handler.
            if (!headerPending)
                bindHeader();
            if (!bannerPending)
                bindBanners();
        }
    }

    @Override
    public void onRefreshRequested(boolean pullToRefresh, int offset) {
        // When a pull refresh starts on a list holding only the placeholder, the placeholder is
        // taken out first; onFeedRefresh puts it back at index 0 when the pull-to-refresh response
        // arrives.
        if (pullToRefresh && !CollectionUtils.isNullOrEmpty(feeds) && feeds.size() == 1) {
            if(feeds.get(0) == headerPlaceholder) {
                removeHeaderPlaceholder(false);
            }
        }
        super.onRefreshRequested(pullToRefresh, offset);
    }

    void addHeaderPlaceholder(boolean notify) {
        if (headerPlaceholder == null) {
            headerPlaceholder = new FeedJSONObject();
        }
        // The view type is reassigned on every add, not only when the object is first created.
        headerPlaceholder._getTempInfoEntity().viewHolderType = 115567;
        feeds.add(0, headerPlaceholder);
        if (notify)
            ((FeedsAdapterWithAd) adapter).notifyDataSetChanged();
    }

    void removeHeaderPlaceholder(boolean notify) {
        // Does nothing if the placeholder is not in the list.
        feeds.remove(headerPlaceholder);
        if (notify)
            ((FeedsAdapterWithAd) adapter).notifyDataSetChanged();
    }

    @Override
    public String getRpage() {
        return StatKeys.longVideoTabKey;
    }

    @Override
    public FeedsAdapterWithAd canRotateScreen() {
        // Each call builds a new adapter over the same feeds list; createAdapter simply delegates
        // here.
        return new LongVideoListContentAdapter(getContext(), feeds);
    }
    @Override
    public FeedsAdapter createAdapter() {
        return canRotateScreen();
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public GrowthUIController initGrowthUIController() {
        // Stays null unless the parent fragment is a BaseFeedFragment, and that null is passed on
        // to the factory.
        BaseFeedFragment parent = null;
        if (getParentFragment() != null && getParentFragment() instanceof BaseFeedFragment)
            parent = (BaseFeedFragment) getParentFragment();

        return OperatorFactory
                .createOperatorWithOptions(getRxTaskID(),this,true,
                        parent);
    }

    @Override
    public void onFirstPageStart() {
        // The last refresh time is reset to 0 before the parent starts the first page.
        dataLoader.setLastRefreshTime(0L);
        super.onFirstPageStart();
    }

    @Override
    public void onPageRestart() {
        super.onPageRestart();
        if(needsExposure) {
            needsExposure = false;
            LongVideoHistoryManager.getInstance().postLongVideoHistory(23894);
        }
    }

    @Override
    public void onStartRefresh() {
        super.onStartRefresh();
        // Runs after the parent's refresh start, so every refresh also restarts the header and
        // banner requests.
        getTaskId();
    }

    @Override
    public boolean isActivityFinishing() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(headerHolder != null)
            headerHolder.unregister();
        headerHolder = null;
    }

    @Override
    public void onFetchFeed(CardEvent event) {
        if (event.getRxTaskID() != getRxTaskID())
            return ;
        feedPending = false;
        // Called before and after the parent handles the event, so the placeholder ends up at
        // index 0 of the list as the parent leaves it; if the error page is shown, the second call
        // and the flag event are skipped.
        onFeedRefresh(event);
        super.onFetchFeed(event);
        if(checkEmptyState())return;
        onFeedRefresh(event);
        EventBusUtils.post(
                event != null && event.data != null && event.data.data != null && !CollectionUtils.isNullOrEmpty(event.data.data.cards)
                        ? new FlagEvent(true)
                        : new FlagEvent(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBannersEvent(BannerList bannerList) {
        if (bannerList.getRxTaskID() != getRxTaskID())
            return;
        // Cleared even when the response has no usable data; banners then keep their previous
        // value.
        bannerPending = false;
        if (bannerList != null && bannerList.isSuccess() && bannerList.data != null && ((BaseDataBean) bannerList.data).data != null && ((GrowthBannerListEntity) ((BaseDataBean) bannerList.data).data).list != null)
            banners = ((GrowthBannerListEntity) ((BaseDataBean) bannerList.data).data).list;
        if(checkEmptyState())return;
        // While the feed is pending, binding is left to onFeedRefresh.
        if (!feedPending)
            bindBanners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongVideoListHeaderEvent(LongVideoHeaderEvent headerEvent) {
        if (headerEvent.taskId != getRxTaskID())
            return;
        // As with banners, a response without data clears the flag but keeps the old headerEntity.
        headerPending = false;
        if (headerEvent != null && headerEvent.data != null && headerEvent.data.data != null)
            headerEntity = headerEvent.data.data;
        if(checkEmptyState())return;
        if (!feedPending)
            bindHeader();
    }

    @Override
    public void onLoadError() {
        // The parent's error page is not shown directly here; checkEmptyState shows it only once
        // all three requests are done and nothing can be displayed.
        EventBusUtils.post(new FlagEvent(false));
        checkEmptyState();
    }

    void getTaskId() {
        hideError();
        // Each flag is set before its request starts.
        feedPending = true;
        bannerPending = true;
        LongVideoListLoader.startPage(getRxTaskID());
        headerPending = true;
        LongVideoListLoader.loadLongVideoHeader(getRxTaskID());
    }

    void insertHeader() {
        addHeaderPlaceholder(true);
    }

    // 所有请求均已返回且头部、banner、feed都没有内容时显示错误页
    boolean checkEmptyState() {
        if (feedPending || headerPending || bannerPending)
            return false;
        // A list of size 1 counts as empty because it holds only the placeholder; for example
        // feeds = [placeholder], no banners and a header with no hotRank gives the error page.
        if ((headerEntity == null || headerEntity.hotRank == null) && CollectionUtils.isNullOrEmpty(banners) && (CollectionUtils.isNullOrEmpty(feeds) || feeds.size() <= 1)) {
            // Calls the parent directly, skipping this class's override and its extra FlagEvent.
            super.onLoadError();
            return true;
        }
        return false;
    }

    void bindHeader() {
        if (headerHolder == null) {
            // The holder is fetched lazily from the adapter; if it is still null, this bind is
            // skipped and the next bind call retries.
            headerHolder = ((LongVideoListContentAdapter) adapter).refreshVisibleCards();
        }
        if (headerHolder != null)
            headerHolder.bindData(headerEntity);
    }

    void bindBanners() {
        if (headerHolder == null) {
            // Same lazy lookup as bindHeader, so whichever bind runs first obtains the holder for
            // both.
            headerHolder = ((LongVideoListContentAdapter) adapter).refreshVisibleCards();
        }
        if (headerHolder != null)
            headerHolder.setBanners(banners);
    }

}
