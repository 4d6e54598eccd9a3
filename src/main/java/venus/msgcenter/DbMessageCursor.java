/*
 * Writes DbMessage objects into the ObjectBox store by flattening their fields into one native
 * collect call, keyed by property ids cached from DbMessage_ when the class loads. DbMessage_
 * hands out instances through the nested factory, and each cursor stays bound to the transaction
 * it was created with.
 */
package venus.msgcenter;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DbMessageCursor extends Cursor<DbMessage> {

    private final static DbMessage_.DbMessageIdGetter ID_GETTER = DbMessage_.__ID_GETTER;

    private final static int __ID_msgId = DbMessage_.msgId.id;
    private final static int __ID_type = DbMessage_.type.id;
    private final static int __ID_subType = DbMessage_.subType.id;
    private final static int __ID_ts = DbMessage_.ts.id;
    private final static int __ID_msgBody = DbMessage_.msgBody.id;
    private final static int __ID_hasRead = DbMessage_.hasRead.id;

    public DbMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DbMessage_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DbMessage entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DbMessage entity) {
        String msgId = entity.msgId;
        int __id1 = msgId != null ? __ID_msgId : 0;
        String subType = entity.subType;
        int __id3 = subType != null ? __ID_subType : 0;
        String msgBody = entity.msgBody;
        int __id6 = msgBody != null ? __ID_msgBody : 0;

        // A null string is sent with property id 0 so its slot is skipped. The int type and the
        // boolean hasRead go into long slots, with hasRead as 1 or 0. All unused slots are
        // zero-filled.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, msgId, __id3, subType, __id6, msgBody, 0, null, __ID_ts, entity.ts, __ID_type, entity.type, __ID_hasRead, entity.hasRead ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the returned id back lets a new message, whose id is 0, carry the id the store
        // assigned.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DbMessage> {
        @Override
        public Cursor<DbMessage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DbMessageCursor(tx, cursor, boxStore);
        }
    }
}
