/*
 * Writes UserLocalState objects to the store. The factory builds one cursor per transaction, and
 * put sends userId and followed with wemediaId as the id, then writes the returned id back.
 */
package com.iqiyi.datasource.dbcache;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class UserLocalStateCursor extends Cursor<UserLocalState> {


    /** Creates cursors for {@link UserLocalState}. */
    static final class Factory implements CursorFactory<UserLocalState> {
        @Override
        public Cursor<UserLocalState> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new UserLocalStateCursor(tx, cursor, boxStoreForEntities);
        }
    }
    private static final UserLocalState_.UserLocalStateIdGetter idGetter = UserLocalState_.__ID_GETTER;

    private static final int userIdPropertyId = UserLocalState_.userId.id;
    private static final int followedId = UserLocalState_.followed.id;

    public UserLocalStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserLocalState_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserLocalState entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(UserLocalState entity) {
        // One complete collect call carries both values in long slots, with followed widened from
        // int, and leaves two id-0 slots empty; a wemediaId of 0 gets a fresh id, say 12, written
        // back, so a second put updates row 12.
        long wemediaId = collect004000(cursor, entity.wemediaId, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                userIdPropertyId, entity.userId,
                followedId, entity.followed,
                0, 0,
                0, 0);
        entity.wemediaId = wemediaId;
        return wemediaId;
    }
}
