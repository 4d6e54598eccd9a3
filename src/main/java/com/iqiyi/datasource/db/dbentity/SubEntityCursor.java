/*
 * ObjectBox cursor that writes SubEntity objects, storing name as text and the param map as JSON
 * text through its own MapConvert. The nested Factory creates one cursor per transaction and
 * cursor handle.
 */
package com.iqiyi.datasource.db.dbentity;

import com.iqiyi.datasource.db.convert.MapConvert;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Map;

public final class SubEntityCursor extends Cursor<SubEntity> {
    static final class Factory implements CursorFactory<SubEntity> {
        @Override
        public Cursor<SubEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SubEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SubEntity_.EntityIdGetter idGetter = SubEntity_.__ID_GETTER;

    private final static int nameId = SubEntity_.name.id;
    private final static int paramId = SubEntity_.param.id;

    private final MapConvert mapConverter = new MapConvert();

    public SubEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SubEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SubEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SubEntity entity) {
        String name = entity.name;
        // Each field goes to the store as a property id and value pair, and a null field passes id
        // 0; for example, a null name sends 0 and null.
        int __id1 = name != null ? nameId : 0;
        Map<String, String> param = entity.param;
        int __id2 = param != null ? paramId : 0;
        // __id3 only decides whether to convert. The map becomes text only when it is non-null,
        // and __id2 is passed on together with that text.
        int __id3 = param != null ? paramId : 0;
        java.lang.String paramValue = __id3 != 0 ? mapConverter.convertToDatabaseValue(param) : null;
        long __assignedId;

        __assignedId = collect313311(cursor, entity.id, 3,
                __id1, name, __id2, paramValue, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id assigned by the store is written back, so a new entity with id 0 holds its id
        // after put.
        entity.id = __assignedId;
        return __assignedId;
    }
}
