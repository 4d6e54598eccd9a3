/*
 * Keeps per-uploader follow state in local ObjectBox rows of UserLocalState, keyed by wemediaId,
 * through one lazily created shared instance. It plugs into StateCache: each feed maps to its
 * we-media uploader id, and stored rows are loaded for those ids. applyState then copies a stored
 * follow flag onto each feed before the consumer receives the list. Rows not yet stored are
 * created by newState with only the id set.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.dbcache.UserLocalState;

import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.wemedia.WeMediaEntity;

public class FollowStateCache extends StateCache<UserLocalState> {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static FollowStateCache instance;

    private FollowStateCache() {
    }

    public static FollowStateCache getInstance() {
        if (instance == null) {
            synchronized (FollowStateCache.class) {
                if (instance == null) {
                    instance = new FollowStateCache();
                }
            }
        }
        return instance;
    }

    @Override
    protected long keyOf(UserLocalState feeds) {
        if (feeds == null) {
            return 0;
        }
        return feeds.wemediaId;
    }

    @Override
    protected long keyOf(FeedsInfo entity) {
        if (entity == null) {
            return 0;
        }
        WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(entity);
        if (weMedia == null) {
            return 0;
        }
        return weMedia.uploaderId;
    }

    /**
     * A fresh row has only its id set; its followed flag stays at the field's default until a
     * fetch consumer changes it.
     */
    protected UserLocalState newState(long id) {
        UserLocalState localState = new UserLocalState();
        localState.wemediaId = id;
        return localState;
    }

    @Override
    public void fetchByFeeds(List<FeedsInfo> infos, FeedConsumer<List<FeedsInfo>> consumer) {
        super.fetchByFeeds(infos, consumer);
    }

    /** Applies the stored follow states to the feeds, then hands them to the consumer. */
    public void applyToFeeds(List<? extends FeedsInfo> feeds, FeedConsumer<List<FeedsInfo>> consumer) {
        // The unchecked cast lets lists of FeedsInfo subtypes reach fetchByFeeds, which only reads
        // the feeds and sets their follow flag.
        fetchByFeeds((List<FeedsInfo>) feeds, consumer);
    }

    /**
     * Leaves the feed untouched when it has no uploader, no stored row, or a stored value equal to
     * stateDefault (0). Otherwise STATE_FOLLOWED (1) sets followed true and any other value, for
     * example 2, sets it false.
     */
    @Override
    protected void applyState(FeedsInfo feeds, Map<Long, UserLocalState> map) {
        if (FeedsInfoAccessor.getWeMedia(feeds) == null) return;
        UserLocalState localState = map.get(FeedsInfoAccessor.getWeMedia(feeds).uploaderId);
        if (localState == null) return;
        if (localState.followed != stateDefault) {
            FeedsInfoAccessor.setFollowed(feeds, localState.followed == STATE_FOLLOWED);
        }
    }

    @Override
    protected Class<UserLocalState> getEntityClass() {
        return UserLocalState.class;
    }

    @Override
    protected UserLocalState createEntity(long id) {
        return newState(id);
    }
}
