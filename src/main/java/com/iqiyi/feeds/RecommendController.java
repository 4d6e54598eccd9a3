/*
 * Runs a paged recommendation list in a RecyclerView: it requests feeds, appends them, and sends
 * show and click pingbacks. loadMore sends a request tagged with this controller's task id and
 * sets loading. onRecommend, subscribed on the main thread, accepts only CardEvents with that id;
 * it builds the adapter on first use, appends feeds and clears loading. Each idle scroll calls
 * onScrolled, which may load more and schedules sendShowPingbacks one second later through
 * scrollHandler. currentFeed must be set before loadMore, and unregister must be called to stop
 * events and pending checks.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.CardEvent;
import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;

public class RecommendController {
    public RecyclerView recyclerView;
    /**
     * Tags requests so that events meant for other controllers are ignored.
     */
    int taskId;

    Handler scrollHandler;

    public long sourceId;

    /**
     * Sent with each request and incremented after every accepted response.
     */
    int requestCount = 0;
    boolean loading = false;

    LinearLayoutManager layoutManager;
    private DetailRecommendAdapter adapter;

    private List<FeedsInfo> feeds = new ArrayList<>();
    public FeedsInfo currentFeed;
    private int loadMessage = 1;

    public RecommendController(RecyclerView recyclerView, long sourceId) {

        // Created without a Looper, so it binds to the constructing thread's looper; construct
        // this object on a thread that has one.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == loadMessage) {
                    // The view holders are checked against the list's parent, which must be a
                    // View.
                    sendShowPingbacks(RecommendController.this.recyclerView, (View) RecommendController.this.recyclerView.getParent());
                }
            }
        };

        this.recyclerView = recyclerView;
        this.sourceId = sourceId;

        taskId = ApiFactory.getInstance().nextTaskId();

        EventBusUtils.register(this);
    }

    protected int findFirstVisiblePosition(RecyclerView list) {
        int pos = -1;

        RecyclerView.LayoutManager lm = list.getLayoutManager();

        if (lm instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();

        } else if (lm instanceof StaggeredGridLayoutManager) {
            int positions[] = new int[((StaggeredGridLayoutManager) lm).getSpanCount()];
            ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(positions);

            // For a staggered grid only the first span's entry is used; other layout managers
            // leave -1.
            pos = positions[0];
        }

        return pos;
    }

    public void setup() {
        // Runs its body only once, however many responses arrive.
        if (adapter == null) {
            adapter = new DetailRecommendAdapter();
            adapter.enableTitle();
            adapter.setTitle("大家都在看");
            adapter.enableFooter();
            adapter.setTitleVisible(false);
            // feeds is handed to the adapter; each later append is followed by
            // notifyDataSetChanged.
            adapter.setItems(feeds);

            layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.d("addOnScrollListener", "addOnScrollListener");

                    // Only settling into the idle state triggers the load and pingback checks.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecommendController.this.onScrolled();
                    }

                }
            });

            adapter.setEventListener(new ItemEventListener() {
                @Override
                public void onDataLoading(boolean isDataLoading) {
                }

                @Override
                public void onItemSelected(View v, Object data, int statisticType, int page) {
                    ClickInfo pc = ClickInfoBuilder.buildItemParams(v, null, null);
                    Map<String, String> params = pc.getAllParams();
                    FeedsInfo f = (FeedsInfo) data;
                    params.putAll(CardPingbackConst.make_feed_pingback_customPrams(f));
                    // The click pingback goes out before navigation, with block personal_feed,
                    // rseat play and the feed's own params.
                    new ClickPbParam(pc.rpage).setBlock("personal_feed").setRseat("play").setParams(params).send();

                    if (data instanceof FeedsInfo) {
                        // The clicked feed is stored in CurrentFeedHolder before the episode page
                        // opens with the click's rpage.
                        CurrentFeedHolder.currentFeed = f;
                        PageLauncher.buildEpisodePostcard(FeedsInfoAccessor.getNewsId(f), pc.rpage, "feed_card", "play", "12").navigation();
                    }
                }

                @Override
                public void onItemBound(RecyclerView.ViewHolder holder, View v, Object data) {

                }
            });
        }
    }

    public final void sendShowPingbacks(RecyclerView list, View parent) {
        int lastVisiblePos = findLastVisiblePosition(list);

        // Both ends must index into feeds. With an empty list, size - 1 is -1, so nothing is sent.
        if (lastVisiblePos < 0 || lastVisiblePos > feeds.size() - 1) return;
        int firstVisiblePos = findFirstVisiblePosition(list);
        if (firstVisiblePos < 0 || firstVisiblePos > feeds.size() - 1) return;

        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            // The first and last visible items are checked against the parent (thresholds 25 and 75)
            RecyclerView.ViewHolder vh = list.findViewHolderForLayoutPosition(i);
            if (vh == null) continue;

            // When one item is both the first and the last visible, it must pass both coverage
            // checks.
            if (i == firstVisiblePos && list != null && vh != null && vh.itemView != null && !ViewVisibility.isCoveredBy(vh.itemView, parent, 25)) {
                continue;
            }
            if (i == lastVisiblePos && list != null && vh != null && vh.itemView != null && !ViewVisibility.isCoveredBy(vh.itemView, parent, 75)) {
                continue;
            }
            FeedsInfo currentFeed = feeds.get(i);

            // The flag on the feed's temp info limits each feed to one show pingback across
            // repeated checks.
            if (currentFeed._getTempInfoEntity().hasSendPingback) continue;

            ClickInfo pc = ClickInfoBuilder.buildItemParams(vh.itemView, null, null);
            Map<String, String> params = pc.getAllParams();
            FeedsInfo f = feeds.get(i);
            params.putAll(CardPingbackConst.make_feed_pingback_customPrams(f));
            new ShowPbParam(pc.rpage).setBlock("personal_feed").setParams(params).send();
            feeds.get(i)._getTempInfoEntity().hasSendPingback = true;

        }
    }

    protected int findLastVisiblePosition(RecyclerView list) {
        int pos = -1;

        RecyclerView.LayoutManager lm = list.getLayoutManager();

        if (lm instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int positions[] = new int[((StaggeredGridLayoutManager) lm).getSpanCount()];
            ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(positions);

            pos = positions[0];
        }

        return pos;
    }


    public void onScrolled() {
        // Rescheduled on every idle scroll, even while a request is pending.
        postScrollCheck();

        // One request at a time; loading clears when a CardEvent for this task arrives.
        if (loading) return;

        if (layoutManager != null) {
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            final int count = layoutManager.getItemCount();

            // Loads when within four rows of the end: with 20 rows, a last visible position of 16
            // loads and 15 does not.
            if (lastVisibleItem >= count - 4) {
                loadMore();
            }
        }
    }

    public void loadMore() {
        // Without base info on currentFeed, nothing is requested and loading stays false.
        if (FeedsInfoAccessor.getBase(currentFeed) == null) {
            return;
        }
        if (adapter != null) {
            adapter.startLoading();
        }

        loading = true;

        // The base's displayName and requestCount go into the request; onRecommend accepts only
        // the event carrying this taskId.
        FeedCardRequests.loadNewsArticleRecommend(taskId, 0, FeedsInfoAccessor.getBase(currentFeed).displayName, 10, requestCount);
    }

    public void unregister() {
        EventBusUtils.unregister(this);
        // Drops any pending visibility check so the handler sends nothing more.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    public void postScrollCheck() {
        // Debounce: removing the pending message first means calls less than 1000 ms apart yield
        // one check, 1 s after the last call.
        scrollHandler.removeMessages(loadMessage);
        scrollHandler.sendEmptyMessageDelayed(loadMessage, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommend(CardEvent event) {
        // Cleared after the task id filter, so only a CardEvent for this task re-enables
        // loading.
        if (event.taskId != taskId) return;

        loading = false;

        // The first accepted response creates the adapter and wires up the list.
        setup();

        // Rows are appended only when the response's feed list is non-empty.
        if (event.data != null && event.data.data != null && !CollectionUtils.isNullOrEmpty(event.data.data._getFeeds())) {
            feeds.addAll(event._getCardList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if (event.data != null && event.data.data != null && event.data.data.recommendation != null) {
            // hasMoreData keeps the footer in its loading state; otherwise the footer is reset.
            if (event.data.data.recommendation.hasMoreData) {
                if (adapter != null) {
                    adapter.startLoading();
                }
            } else {
                if (adapter != null) {
                    adapter.resetLoading();
                }
            }

            // adapter is non-null here because setup ran above.
            adapter.notifyDataSetChanged();
        }
        // Counted for every accepted event, even one that carried no feeds.
        requestCount++;
        // Checks the visibility of newly added rows one second later.
        postScrollCheck();
    }
}
