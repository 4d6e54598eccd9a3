/*
 * ObjectBox cursor that writes DefaultEntity objects, and its nested Factory lets the store create
 * one per transaction and cursor handle.
 */
package com.iqiyi.datasource.db.dbentity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DefaultEntityCursor extends Cursor<DefaultEntity> {
    static final class Factory implements CursorFactory<DefaultEntity> {
        @Override
        public Cursor<DefaultEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DefaultEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final DefaultEntity_.EntityIdGetter idGetter = DefaultEntity_.__ID_GETTER;

    public DefaultEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DefaultEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DefaultEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(DefaultEntity entity) {
        long __assignedId;

        // Only the id is written because the entity has no other property, and the collect call
        // returns the id the store settled on.
        __assignedId = collect004000(cursor, entity.id, 3,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the returned id back means an entity put with id 0 carries its new id
        // afterwards, so a later put updates the same object.
        entity.id = __assignedId;
        return __assignedId;
    }
}
