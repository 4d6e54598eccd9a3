/*
 * Describes DbMessage to ObjectBox: its store name, entity id, the seven properties with their
 * ids, which property is the id, and the factory that builds DbMessageCursor. Every interface
 * getter returns one of these static constants, so all callers share the same objects.
 */
package venus.msgcenter;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;

public final class DbMessage_ implements EntityInfo<DbMessage> {

    public static final String __DB_NAME = "DbMessage";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final java.lang.Class<DbMessage> __ENTITY_CLASS = DbMessage.class;

    public static final CursorFactory<DbMessage> __CURSOR_FACTORY = new DbMessageCursor.Factory();
    static final DbMessageIdGetter __ID_GETTER = new DbMessageIdGetter();

    /**
     * Must stay above the property fields. Statics initialise in textual order, and each Property
     * is built with __INSTANCE, which would still be null if it were declared later.
     */
    public static final DbMessage_ __INSTANCE = new DbMessage_();

    // Properties
    public static final io.objectbox.Property<DbMessage> id = new io.objectbox.Property<>(DbMessage_.__INSTANCE, 0, 7, long.class, "id", true, "id");
    /**
     * The number after the position is the property id that DbMessageCursor caches through .id to
     * address this field when writing.
     */
    public static final io.objectbox.Property<DbMessage> msgId = new io.objectbox.Property<>(DbMessage_.__INSTANCE, 1, 9, String.class, "msgId");
    public static final io.objectbox.Property<DbMessage> type = new io.objectbox.Property<>(DbMessage_.__INSTANCE, 2, 4, int.class, "type");
    public static final io.objectbox.Property<DbMessage> subType = new io.objectbox.Property<>(DbMessage_.__INSTANCE, 3, 8, String.class, "subType");
    public static final io.objectbox.Property<DbMessage> ts = new io.objectbox.Property<>(DbMessage_.__INSTANCE, 4, 5, long.class, "ts");
    public static final io.objectbox.Property<DbMessage> msgBody = new io.objectbox.Property<>(DbMessage_.__INSTANCE, 5, 2, String.class, "msgBody");
    public static final io.objectbox.Property<DbMessage> hasRead = new io.objectbox.Property<>(DbMessage_.__INSTANCE, 6, 3, boolean.class, "hasRead");

    /**
     * Kept in the same order as the positions 0 to 6 given to each property.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<DbMessage>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            msgId,
            type,
            subType,
            ts,
            msgBody,
            hasRead
    };

    public static final io.objectbox.Property<DbMessage> __ID_PROPERTY = id;

    @Override
    public CursorFactory<DbMessage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity's public field; DbMessageCursor reaches it through
     * __ID_GETTER.
     */
    final static class DbMessageIdGetter implements IdGetter<DbMessage> {
        @Override
        public long getId(DbMessage messageItem) {
            return messageItem.id;
        }
    }

    @Override
    public IdGetter<DbMessage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<DbMessage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<DbMessage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<DbMessage> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

}
