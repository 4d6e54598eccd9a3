/*
 * Keeps a small pool of PlayerContainerViews keyed by tvId. The current feed plays in one view
 * while neighbouring feeds in feedList are loaded into others. playDataSource reuses the view
 * mapped to the tvId, or takes one from idlePlayers, creating or reclaiming views when that list
 * is empty. onHolderChanged records the current feed and calls prefetchNeighbors. That method
 * returns views whose tvId falls outside a window of poolSize items around the current feed, then
 * prepares the other items in the window. Views move from idlePlayers into playersByTvId when
 * given a source and back when reclaimed.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import venus.FeedsInfo;

import videoplayer.model.DataSourceDesc;

public abstract class FeedPlayerPool<BEAN, T extends CardPlayer<BEAN>> extends BaseVideoPlayHelper<BEAN, T> {
    /**
     * tvId to the view holding that tvId's source.
     */
    ConcurrentHashMap<Long, PlayerContainerView> playersByTvId;
    /**
     * Views with no tvId mapping, taken from the head when a source needs one.
     */
    LinkedList<PlayerContainerView> idlePlayers;
    protected BEAN currentFeed;
    List<BEAN> feedList;

    /**
     * With 1, the prefetch window is only the current item, so no neighbour is prepared.
     */
    private int poolSize = 1;

    public FeedPlayerPool(Context context, RecyclerView recyclerView, ViewGroup container) {
        super(context, recyclerView, container);
        initView();
    }

    /**
     * The new view is appended to idlePlayers and added to the container. Callers take it from
     * there.
     */
    private PlayerContainerView createPlayer() {
        PlayerContainerView playerView = new PlayerContainerView(context);
        attachPlayerView(playerView);
        idlePlayers.add(playerView);
        container.addView(playerView);
        return playerView;
    }

    /**
     * Moves every mapped view back to idlePlayers and empties the map. The views keep their old
     * source until they are given a new one.
     */
    private void recyclePlayers() {
        Iterator<Map.Entry<Long, PlayerContainerView>> iterator = playersByTvId.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Long, PlayerContainerView> playerContainerView = iterator.next();
            idlePlayers.add(playerContainerView.getValue());
            iterator.remove();
        }
    }

    @Override
    protected void initView() {
        playersByTvId = new ConcurrentHashMap<>();
        idlePlayers = new LinkedList<>();
    }

    @Override
    protected void onHolderChanged(T t) {
        super.onHolderChanged(t);
        if(t != null) {
            currentFeed = t.getCurrent();
        }
        prefetchNeighbors();
    }

    public void setFeedList(List<BEAN> feedList) {
        this.feedList = feedList;
    }

    protected abstract long getTvId(BEAN feed);

    @Override
    protected void playDataSource(DataSourceDesc dataSourceDesc) {
        if(dataSourceDesc == null) {
            return ;
        }
        // Three cases. A mapped view with no source gets one. A mapped view that has a source is
        // resumed. Otherwise an idle view is mapped and loaded. sourceSet is raised in each case.
        playerView = playersByTvId.get(dataSourceDesc.tvId);
        if(playerView != null) {
            if(playerView.getControl() == null
                    || playerView.getControl().getPlayerImpl() == null
                    || playerView.getControl().getPlayerImpl().getDataSource() == null) {
                sourceSet = true;
                playerView.setDataSource(dataSourceDesc, true);
            } else {
                sourceSet = true;
                playerView.resume();
            }
        } else {
            // An empty idle list grows while fewer than poolSize views are mapped, and otherwise
            // reclaims every mapped view. Example: with poolSize 1 and tvId A playing, switching
            // to B reclaims A's view and loads B into it.
            if(idlePlayers.isEmpty()) {
                if(playersByTvId.size() < poolSize) {
                    createPlayer();
                } else {
                    recyclePlayers();
                }
            }
            playerView = idlePlayers.removeFirst();
            playersByTvId.put(dataSourceDesc.tvId, playerView);
            sourceSet = true;
            playerView.setDataSource(dataSourceDesc, true);
        }
        moveOffscreen(playerView);
    }

    @Override
    protected void onHolderDetached(T t) {
        // The stopped view keeps its tvId mapping, so a later playDataSource for that tvId finds
        // it again.
        super.onHolderDetached(t);
        if(playerView != null) playerView.stop();
        playerView = null;
        currentFeed = null;
    }

    /**
     * Returns early if the tvId already has a view. It creates a view when none is idle, with no
     * check against poolSize. The source is set with the second argument false, unlike
     * playDataSource.
     */
    protected void preparePlayer(DataSourceDesc dataSourceDesc) {
        if(playersByTvId.containsKey(dataSourceDesc.tvId)) {
            return;
        }
        if(idlePlayers.isEmpty()) {
            createPlayer();
        }
        if(idlePlayers.size() > 0) {
            PlayerContainerView playerView = idlePlayers.removeFirst();
            playerView.setDataSource(dataSourceDesc, false);
            playersByTvId.put(dataSourceDesc.tvId, playerView);
        }
    }

    @Override
    protected void dispatchEvent(Object event) {
        // A PlayerErrorInfo goes to the current card only when the card's video tvId equals the
        // event's errorTime; otherwise it is dropped. Without a current holder, error events fall
        // through to the base.
        if(currentHolder != null && event != null && event instanceof PlayerErrorInfo) {
            if(currentHolder.getCurrent() != null
                    && currentHolder.getCurrent() instanceof FeedsInfo
                    && FeedsInfoAccessor.getVideo((FeedsInfo) currentHolder.getCurrent()) != null
                    && FeedsInfoAccessor.getVideo((FeedsInfo) currentHolder.getCurrent()).tvId == ((PlayerErrorInfo) event).errorTime) {
                currentHolder.setData(event);
            }
        } else {
            super.dispatchEvent(event);
        }
    }

    @Override
    @CallSuper
    public void onRelease() {
        super.onRelease();
        releaseAll();
    }

    protected void prefetchNeighbors() {
        // keep only the players of the items around the current one and prepare the others in that range
        if(currentFeed == null || feedList == null || feedList.isEmpty()) {
            return;
        }
        // Items are found with equals, so currentFeed must match an element of feedList.
        if(!feedList.contains(currentFeed)) {
            return;
        }
        int midIndex = feedList.indexOf(currentFeed);
        // The end is computed before the start is clamped. Example: poolSize 5 and current index 1
        // give start -1 and end 3; clamping yields the window 0..3. Current index 8 in a 10-item
        // list gives 6..10, clamped to 6..9.
        int offset = poolSize / 2;
        int startIndex = midIndex - offset;
        int endIndex = startIndex + poolSize - 1;
        if(startIndex < 0) {
            startIndex = 0;
        }
        if(endIndex >= feedList.size()) {
            endIndex = feedList.size() - 1;
        }
        Long tvId = null;
        Iterator<Map.Entry<Long, PlayerContainerView>> iterator = playersByTvId.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Long, PlayerContainerView> playerContainerView = iterator.next();
            tvId = playerContainerView.getKey();
            boolean exists = false;
            for (int i=startIndex; i <= endIndex; i++) {
                BEAN feed = feedList.get(i);
                if(tvId != null && tvId.longValue() == getTvId(feed)) {
                    exists = true;
                    break;
                }
            }
            // Views whose tvId matches no feed in the window are returned to idlePlayers.
            if(!exists) {
                PlayerContainerView v = playerContainerView.getValue();
                idlePlayers.add(v);
                iterator.remove();
            }
        }
        // The current item is skipped because playDataSource loads it.
        for (int i=startIndex; i <= endIndex; i++) {
            if(i == midIndex) {
                continue;
            }
            BEAN feed = feedList.get(i);
            if(feed != null) {
                DataSourceDesc dataSourceDesc = createDataSource(feed);
                if(dataSourceDesc != null) {
                    preparePlayer(dataSourceDesc);
                }
            }
        }
    }

    /**
     * Every pooled view and the active view are reset and all references dropped; the views are
     * not removed from the container.
     */
    public void releaseAll() {
        for (PlayerContainerView v: idlePlayers) {
            v.reset();
        }
        for (Map.Entry<Long, PlayerContainerView> entry: playersByTvId.entrySet()) {
            entry.getValue().reset();
        }
        if(playerView != null) {
            playerView.reset();
        }
        playerView = null;
        idlePlayers.clear();
        playersByTvId.clear();
    }

    protected List<BEAN> getFeedList() {
        return feedList;
    }

    protected BEAN getCurrentFeed() {
        return currentFeed;
    }
}
