/*
 * Writes FeedLocalState objects into the ObjectBox store. The nested factory builds one cursor per
 * transaction. put first saves a pending LikeDetail target, then sends newsId and all columns in
 * one collect call. It writes the returned id back and attaches the store so the ToOne can load
 * its target later. Property ids are read once from FeedLocalState_.
 */
package com.iqiyi.datasource.dbcache;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import venus.like.LikeDetail;

public final class FeedLocalStateCursor extends Cursor<FeedLocalState> {
    /**
     * Without this reference the entity's ToOne has no store to read the LikeDetail from.
     */
    private void attachStore(FeedLocalState object) {
        object.__boxStore = boxStoreForEntities;
    }


    /** Creates cursors for {@link FeedLocalState}. */
    static final class Factory implements CursorFactory<FeedLocalState> {
        @Override
        public Cursor<FeedLocalState> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new FeedLocalStateCursor(tx, cursor, boxStoreForEntities);
        }
    }
    private static final FeedLocalState_.FeedLocalStateIdGetter idGetter = FeedLocalState_.__ID_GETTER;

    private static final int likedId = FeedLocalState_.liked.id;
    private static final int storedId = FeedLocalState_.stored.id;
    private static final int hasSendPingbackId = FeedLocalState_.hasSendPingback.id;
    private static final int isDeletedId = FeedLocalState_.isDeleted.id;
    private static final int likeDetailToOneId = FeedLocalState_.likeDetailToOneId.id;

    public FeedLocalStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FeedLocalState_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FeedLocalState entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(FeedLocalState entity) {
        { // To-one: LikeDetail
            final ToOne<LikeDetail> toOne = entity.likeDetailToOne;
            // A target set on the ToOne but not yet saved has no id, so it is put first and
            // getTargetId below returns its real id rather than 0; the target cursor is closed in
            // finally even if that put throws.
            if (toOne != null && toOne.internalRequiresPutTarget()) {
                Cursor<LikeDetail> targetCursor = getRelationTargetCursor(LikeDetail.class);
                try {
                    toOne.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        // Both flags make this the only collect call for the object, and pairs with property id 0
        // are empty slots; a newsId of 0 gets a new id, any other writes that row.
        long newsId = collect313311(cursor, entity.newsId, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                likeDetailToOneId, entity.likeDetailToOne.getTargetId(),
                likedId, entity.liked,
                storedId, entity.stored,
                hasSendPingbackId, entity.hasSendPingback,
                isDeletedId, entity.isDeleted,
                0, 0,
                0, 0.0F,
                0, 0.0);
        entity.newsId = newsId;
        attachStore(entity);
        return newsId;
    }
}
