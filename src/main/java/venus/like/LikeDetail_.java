/*
 * Describes the LikeDetail entity to ObjectBox: its names and entity id, the Property constants
 * used for queries, how to read an object's id and which cursor factory to use. Five properties
 * are declared, id, totalCount, emoCountMap, currentUserEmo and currentUserName, so uploaderId and
 * likeHudong are not stored. LikeDetailCursor takes its property ids from these constants.
 */
package venus.like;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;

/**
 * Holds all properties of "LikeDetail" entity for type-safe queries.
 */
public final class LikeDetail_ implements EntityInfo<LikeDetail> {
    // Constants for Java entity.
    public static final String __ENTITY_NAME = "LikeDetail";
    public static final java.lang.Class<LikeDetail> __ENTITY_CLASS = LikeDetail.class;
    public static final String __DB_NAME = "LikeDetail";
    public static final int __ENTITY_ID = 6;

    /**
     * __INSTANCE must stay declared above the properties, since static fields initialize in order
     * and each property takes it as its owner.
     */
    @SuppressWarnings("unchecked")
    public final static LikeDetail_ __INSTANCE = new LikeDetail_();

    // Constants for DB (properties).
    public static final io.objectbox.Property<LikeDetail> id = new io.objectbox.Property<LikeDetail>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Arguments are owner, ordinal, property id, Java type and name; ordinals run 0 to 4, ids 1 to
     * 5, and only id is flagged as the key.
     */
    public static final io.objectbox.Property<LikeDetail> totalCount = new io.objectbox.Property<LikeDetail>(__INSTANCE, 1, 2, int.class, "totalCount");
    /**
     * Declared as a String column with MapConvert as converter and HashMap as the custom type, so
     * the map is stored as a string and turned back into a HashMap when read.
     */
    public static final io.objectbox.Property<LikeDetail> emoCountMap = new io.objectbox.Property<LikeDetail>(__INSTANCE, 2, 3, java.lang.String.class, "emoCountMap", false,
            "emoCountMap", com.iqiyi.datasource.db.convert.MapConvert.class, java.util.HashMap.class);
    public static final io.objectbox.Property<LikeDetail> currentUserEmo = new io.objectbox.Property<LikeDetail>(__INSTANCE, 3, 4, int.class, "currentUserEmo");
    public static final io.objectbox.Property<LikeDetail> currentUserName = new io.objectbox.Property<LikeDetail>(__INSTANCE, 4, 5, java.lang.String.class, "currentUserName");
    /**
     * Listed in ordinal order, matching the second argument of each Property.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<LikeDetail>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            totalCount,
            emoCountMap,
            currentUserEmo,
            currentUserName
    };
    public static final io.objectbox.Property<LikeDetail> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<LikeDetail> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.Property<LikeDetail>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<LikeDetail> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LikeDetail> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LikeDetail> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class LikeDetailIdGetter implements IdGetter<LikeDetail> {
        public long getId(LikeDetail object) {
            return object.id;
        }
    }

    static final LikeDetailIdGetter __ID_GETTER = new LikeDetailIdGetter();

    /**
     * Hands ObjectBox the LikeDetailCursor factory, so cursors for this entity are
     * LikeDetailCursor instances.
     */
    public static final CursorFactory<LikeDetail> __CURSOR_FACTORY = new LikeDetailCursor.Factory();
}
