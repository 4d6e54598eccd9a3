/*
 * Writes CacheEntity rows. The factory makes one cursor per transaction, and put sends key, value
 * and updateTimestamp with id as the key in one collect call, then stores the returned id on the
 * entity.
 */
package com.iqiyi.datasource.dbcache.simple;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class CacheEntityCursor extends Cursor<CacheEntity> {


    /** Creates cursors for {@link CacheEntity}. */
    static final class Factory implements CursorFactory<CacheEntity> {
        @Override
        public Cursor<CacheEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CacheEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
    private static final CacheEntity_.CacheEntityIdGetter idGetter = CacheEntity_.__ID_GETTER;

    private static final int keyId = CacheEntity_.key.id;
    private static final int valueId = CacheEntity_.value.id;
    private static final int updateTimestampId = CacheEntity_.updateTimestamp.id;

    public CacheEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CacheEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CacheEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CacheEntity entity) {
        String key = entity.key;
        // A null string gets property id 0, which empties its slot, so that column is not written;
        // for example key "a" with a null value gives __id2 = 2 and __id3 = 0.
        int __id2 = key != null ? keyId : 0;
        String value = entity.value;
        int __id3 = value != null ? valueId : 0;

        long id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, key,
                __id3, value,
                0, null,
                0, null,
                updateTimestampId, entity.updateTimestamp,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
        // Writing the id back makes a later put of this object update the same row instead of
        // adding one.
        entity.id = id;
        return id;
    }
}
