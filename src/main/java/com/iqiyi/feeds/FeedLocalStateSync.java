/*
 * Keeps one local state record per news item, holding liked, stored, pingback and deleted values
 * plus a linked LikeDetail, and overlays these records onto FeedsInfo objects through the hooks
 * StateCache calls. keyOf gives the news id of a record or of a feed, createEntity makes a fresh
 * record for an id, and applyState copies one record onto one feed. One shared instance is reached
 * through getInstance.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.dbcache.FeedLocalState;

import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.like.LikeDetail;

public class FeedLocalStateSync extends StateCache {
    private FeedLocalStateSync() {
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object. The
     * second null check inside the lock stops two threads from each creating one.
     */
    private volatile static FeedLocalStateSync instance;
    public static FeedLocalStateSync getInstance(){
        if (instance==null){
            synchronized (FeedLocalStateSync.class){
                if (instance==null){
                    instance = new FeedLocalStateSync();
                }
            }
        }
        return instance;
    }


    /** Loads the news item's state, or a new one, lets the consumer change it, and stores it. */
    public void updateState(long newsId, FeedConsumer<FeedLocalState> consumer) {
        fetch(newsId, consumer);
    }

    /** Applies the stored states to the feeds, then hands them to the consumer. */
    public void syncFeeds(List<? extends FeedsInfo> feeds, FeedConsumer<List<FeedsInfo>> consumer) {
        fetchByFeeds((List<FeedsInfo>) feeds, consumer);
    }

    protected long getId(FeedLocalState model) {
        return model.newsId;
    }

    @Override
    protected long keyOf(Object item) {
        return getId(((FeedLocalState) item));
    }


    @Override
    protected long keyOf(FeedsInfo info) {
        return FeedsInfoAccessor.getNewsId(info);
    }

    @Override
    protected Object createEntity(long id) {
        return createState(id);
    }


    protected FeedLocalState createState(long id) {
        FeedLocalState localState = new FeedLocalState();
        localState.newsId = id;
        return localState;
    }

    @Override
    protected void applyState(FeedsInfo info, Map entityMap) {
        // Records are looked up by the feed's news id, and a feed with no record is left as it is.
        // Each field below is applied only when it differs from stateDefault, so an untouched
        // field never overwrites what the feed already has.
        FeedLocalState localState = (FeedLocalState) entityMap.get(FeedsInfoAccessor.getNewsId(info));
        if (localState==null){
            return;
        }

        if (localState.likeDetailToOne!=null){
            if (localState.likeDetailToOne.getTarget()!=null){
                LikeDetail likeDetail = localState.likeDetailToOne.getCachedTarget();
                FeedsInfoAccessor.setLikeDetail(info,likeDetail);
            }
        }

        if (localState.liked!=stateDefault){
            // A liked value equal to STATE_FOLLOWED sets the current user's emo to 1; any other
            // non-default value sets -1.
            FeedsJsonUtils.setCurrentUserEmo(info, localState.liked==STATE_FOLLOWED ? 1 : -1);
        }

        if (localState.stored!=stateDefault){
            FeedsInfoAccessor.setStored(info, localState.stored==STATE_FOLLOWED);
        }

        if (localState.hasSendPingback!=stateDefault){
            info._getTempInfoEntity().hasSendPingback = localState.hasSendPingback==STATE_FOLLOWED;
        }
        if (localState.isDeleted!=stateDefault){
            info._getTempInfoEntity().isDeleted = localState.isDeleted==STATE_FOLLOWED;
        }
    }


    @Override
    protected Class<FeedLocalState> getEntityClass() {
        return FeedLocalState.class;
    }
}
