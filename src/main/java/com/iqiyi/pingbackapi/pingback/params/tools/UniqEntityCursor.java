/*
 * ObjectBox cursor for UniqEntity. It reads ids through UniqEntity_'s id getter and writes the key
 * and value strings under the property ids that UniqEntity_ declares. The nested Factory lets the
 * store build one cursor per transaction.
 */
package com.iqiyi.pingbackapi.pingback.params.tools;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class UniqEntityCursor extends Cursor {
    private final static UniqEntity_.IdGetterImpl idGetter = UniqEntity_.__ID_GETTER;



    /**
     * Property ids cached from the model: key is 3 and value is 2, and collect313311 needs these
     * ids rather than ordinals.
     */
    private final static int keyIndex = UniqEntity_.key.id;
    private final static int valueIndex = UniqEntity_.value.id;

    @SuppressWarnings("unused")
    public UniqEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UniqEntity_.__INSTANCE, boxStore);
    }

    public final long getEntityId(UniqEntity entity) {
        return idGetter.readId(entity);
    }

    public final long putEntity(UniqEntity entity) {
        String key = entity.key;
        // A null string is passed with property id 0, so that slot is not written.
        int __id1 = key != null ? keyIndex : 0;
        String value = entity.value;
        int __id2 = value != null ? valueIndex : 0;

        // The id the store returns is written back into the entity, so a new entity (id 0) carries
        // its stored id after put.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, key, __id2, value, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    @Override
    public long getId(Object entity) {
        return getEntityId((UniqEntity) entity);
    }

    @Override
    public long put(Object entity) {
        return putEntity((UniqEntity) entity);
    }

    static final class Factory implements CursorFactory<UniqEntity> {
        @Override
        public Cursor<UniqEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UniqEntityCursor(tx, cursor, boxStore);
        }
    }
}
