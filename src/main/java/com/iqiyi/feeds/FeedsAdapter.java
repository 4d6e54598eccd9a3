/*
 * Binds a list of FeedsInfo items to RecyclerView rows. After data changes settle, it hands the
 * holders of the rows on screen a set of parameters built from the RecyclerView. Holders come from
 * a chain: the createViewHolderExtra hook, then FeedsViewHolderFactory, then the
 * createFallbackHolder hook, and each new holder receives cardConfig and the current card mode.
 * The constructor and updateFeeds run prepareSplitters, which sets each item's dividers from its
 * neighbours before rows are bound. The adapter observes its own notifications, and each one
 * restarts a one-second timer whose expiry runs refreshVisibleCards when cardConfig is set and
 * reports isEnd. attachRecyclerView must be called before that refresh can reach any holder, and
 * release stops both the observer and any pending timer.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.libraries.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import venus.CardEntity;
import venus.FeedsInfo;
import venus.card.entity.Splitters;

public class FeedsAdapter extends RecyclerView.Adapter {
    protected Context context;
    /**
     * Indexed by adapter position. The constructor and updateFeeds store the caller's list
     * reference rather than a copy, and getItemCount treats null as empty.
     */
    protected List<FeedsInfo> feeds = new ArrayList<>();
    protected FeedsViewHolderFactory cardFactory;
    /**
     * Kept in a field so release can unregister the same instance the constructor registered.
     */
    protected RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Held weakly so the adapter does not keep the RecyclerView alive. It is null until
     * attachRecyclerView, and refreshVisibleCards returns early while it is null or cleared.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Passed to every holder at creation and checked before each refresh; while it is null,
     * pending refreshes do nothing.
     */
    public FeedsCallback cardConfig;
    /**
     * Read only when a holder is created, so a later setCardMode affects new holders but not
     * existing ones.
     */
    protected int cardMode;

    public FeedsAdapter(Context context, List<FeedsInfo> feeds) {
        this.context = context;
        this.feeds = feeds;
        cardFactory = new FeedsViewHolderFactory();
        // Divider and padding setup runs on the initial list before any row is bound.
        prepareSplitters();

        // Every kind of change, from a full reset to a single moved row, funnels into
        // scheduleRefresh, so a burst of changes collapses into one delayed refresh.
        dataObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                scheduleRefresh();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                scheduleRefresh();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                scheduleRefresh();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                scheduleRefresh();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                scheduleRefresh();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                scheduleRefresh();
            }
        };

        // Registered on this adapter itself, so the adapter's own notify calls, including the one
        // in updateFeeds, schedule a refresh.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the adapter. Only messages whose what is 10001 do anything.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 10001) {
                if (cardConfig == null) {
                    return;
                }

                // When isEnd is false the message is consumed and not retried, so another data
                // change is needed to schedule a new attempt.
                if (cardConfig.isEnd()) {
                    refreshVisibleCards();
                }
            }
        }
    };


    /**
     * Notifies ParamCallback holders among the visible rows with one ClickInfo built from the
     * RecyclerView; the local named context is that ClickInfo and shadows the Context field. Both
     * ends of the visible range must fall inside feeds. With three feeds and a last visible
     * position of 5, or with -1 from an unsupported layout manager, nothing is sent.
     */
    private final void refreshVisibleCards() {
        if (recyclerViewRef == null || recyclerViewRef.get() == null) {
            return;
        }

        RecyclerView recyclerView = recyclerViewRef.get();

        View rootView = recyclerView;

        ClickInfo context = ClickInfoBuilder.buildItemParams(rootView, null, null);

        int lastVisiblePosition = findLastVisiblePosition();
        if (lastVisiblePosition < 0 || lastVisiblePosition > feeds.size() - 1) {
            return;
        }

        int firstVisiblePosition = findFirstVisiblePosition();
        if (firstVisiblePosition < 0 || firstVisiblePosition > feeds.size() - 1) {
            return;
        }


        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // Returns null for a position that is not laid out; such rows fail the instanceof
            // check and are passed over.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);

            // The first and last rows are tested with ViewVisibility.isCoveredBy, using 25 and 75,
            // and are skipped when it returns false; rows between them are never tested. For
            // visible rows 4 to 9, row 4 uses 25, row 9 uses 75, and rows 5 to 8 go straight to
            // the callback. When first and last are the same row, both tests apply to it.
            if (i == firstVisiblePosition && recyclerView != null && holder != null && holder.itemView != null) {
                if (!ViewVisibility.isCoveredBy(holder.itemView, recyclerView, 25)) {
                    continue;
                }
            }
            if (i == lastVisiblePosition && recyclerView != null && holder != null && holder.itemView != null) {
                if (!ViewVisibility.isCoveredBy(holder.itemView, recyclerView, 75)) {
                    continue;
                }
            }

            if (holder != null && holder instanceof ParamCallback) {
                ((ParamCallback) holder).onPingbackParams(context.getParamsWithoutSeat());
            }
        }
    }


    @CallSuper
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createCardHolder(viewGroup, viewType);
    }

    /**
     * The first non-null result of the three sources wins. A subclass hook therefore overrides the
     * factory for any view type it handles, and the fallback is reached only when both return
     * null.
     */
    @CallSuper
    @NonNull
    public final FeedViewHolder createCardHolder(@NonNull ViewGroup viewGroup, int viewType) {
        FeedViewHolder holder = null;
        holder = createViewHolderExtra(viewGroup, viewType);

        if (holder == null) {
            holder = cardFactory.createFeedsViewHolder(viewGroup, viewType);
        }

        if (holder == null) {
            holder = createFallbackHolder(viewGroup, viewType);
        }

        if (holder != null) {
            holder.setParentRef(cardConfig);
            holder.setCardMode(getCardMode());
        }

        return holder;
    }

    public void release() {
        // Removing the observer and every queued message means no refresh runs after release; the
        // weak RecyclerView reference is left as is.
        super.unregisterAdapterDataObserver(dataObserver);
        refreshHandler.removeCallbacksAndMessages(null);
    }

    public void setCardMode(int cardMode) {
        this.cardMode = cardMode;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerViewRef = new WeakReference<>(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder having come from createCardHolder.
        bindCardHolder((FeedViewHolder) holder, position);
    }

    public void bindCardHolder(@NonNull FeedViewHolder holder, int position) {
        holder.setFeedsInfo(feeds.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The factory picks the type from the item and its position. Subclasses can override this
        // to return types their createViewHolderExtra recognises.
        return cardFactory.getItemViewType(feeds.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isNullOrEmpty(feeds)) {
            return 0;
        }
        return feeds.size();
    }

    public int getCardMode() {
        return cardMode;
    }

    public void updateFeeds(List<FeedsInfo> feeds) {
        // The new list replaces the old reference. Dividers are recomputed before
        // notifyDataSetChanged so rebinding sees the updated splitters, and the notification also
        // schedules a refresh through the observer.
        this.feeds = feeds;
        prepareSplitters();
        super.notifyDataSetChanged();
    }

    /**
     * Returning null here sends every view type on to the factory.
     */
    public FeedViewHolder createViewHolderExtra(@NonNull ViewGroup viewGroup, int viewType) {
        return null;
    }

    /**
     * Debounces refreshes: three inserts 300 ms apart each cancel the earlier message, so one
     * refresh runs 1000 ms after the last insert.
     */
    public void scheduleRefresh() {
        refreshHandler.removeMessages(10001);
        refreshHandler.sendEmptyMessageDelayed(10001, 1000);
    }

    public FeedViewHolder createFallbackHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return null;
    }

    /**
     * Mutates each item's splitter in place, comparing it with the previous item's for the top
     * divider and the next item's for the bottom. For three items the calls get (null, s1), (s0,
     * s2) and (s1, null). A null or empty list is left untouched.
     */
    public void prepareSplitters() {
        if (CollectionUtils.isNullOrEmpty(feeds)) {
            return;
        }

        int size = feeds.size();
        for (int i = 0; i < size; i++) {
            FeedsInfo feed = feeds.get(i);
            FeedsInfo prev = null;
            FeedsInfo next = null;

            int prevIndex = i - 1;
            if (prevIndex >= 0 && prevIndex < feeds.size()) {
                prev = feeds.get(prevIndex);
            }
            int nextIndex = i + 1;
            if (nextIndex >= 0 && nextIndex < feeds.size()) {
                next = feeds.get(nextIndex);
            }

            DividerVisibility.updateTopDivider(feed._getSplitter(), prev == null ? null : prev._getSplitter());
            Splitters nextSplitter = next == null ? null : next._getSplitter();
            DividerVisibility.updateBottomDivider(feed._getSplitter(), nextSplitter);

            // CardEntity items also have their blocks' paddings merged, which uses the adapter's
            // Context.
            if (feed instanceof CardEntity) {
                BlockPaddingMerger.mergeBlockPaddings(context, ((CardEntity) feed).blocks);
            }
        }
    }


    /**
     * Reads recyclerViewRef without a null check, so callers must first confirm the reference and
     * its target, as refreshVisibleCards does. A staggered grid takes the first span's entry, and
     * any other layout manager yields -1.
     */
    protected int findFirstVisiblePosition() {
        int firstVisiblePosition = -1;

        RecyclerView.LayoutManager layoutManager = recyclerViewRef.get().getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int[] into = new int[last];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(into);
            firstVisiblePosition = into[0];
        }

        return firstVisiblePosition;
    }

    /**
     * Returns -1 for other layout managers. Staggered grids use the largest entry across all
     * spans.
     */
    protected int findLastVisiblePosition() {

        int lastVisiblePosition = -1;

        RecyclerView.LayoutManager layoutManager = recyclerViewRef.get().getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int[] into = new int[last];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            // Starting from -1 keeps the result at -1 when no span has a visible item; spans
            // reporting [7, 9] give 9.
            for (int position : into) {
                lastVisiblePosition = Math.max(lastVisiblePosition, position);
            }
        }

        return lastVisiblePosition;
    }

}
