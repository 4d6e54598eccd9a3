/*
 * Describes SimpleFeedEntity to ObjectBox. It holds the entity name and id, the Property list, the
 * id property, the cursor factory and the id getter. Each EntityInfo getter returns one of these
 * static fields. SimpleFeedEntityCursor takes its property ids and id getter from here, so the two
 * classes must agree on every column.
 */
package venus.history;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * ObjectBox metadata for {@link SimpleFeedEntity}.
 */
public final class SimpleFeedEntity_ implements EntityInfo<SimpleFeedEntity> {

    /**
     * Entity name, returned by getEntityName; __DB_NAME below holds the same text for getDbName.
     */
    public static final String __ENTITY_NAME = "SimpleFeedEntity";

    public static final String __DB_NAME = "SimpleFeedEntity";

    /**
     * Model id of the entity, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 5;

    public static final Class<SimpleFeedEntity> __ENTITY_CLASS = SimpleFeedEntity.class;

    /**
     * Creating the nested Factory does not initialize SimpleFeedEntityCursor, whose static fields
     * read the properties declared further down.
     */
    public static final CursorFactory<SimpleFeedEntity> __CURSOR_FACTORY = new SimpleFeedEntityCursor.Factory();

    /**
     * Reused by SimpleFeedEntityCursor, so both sides read the key from the same getter.
     */
    static final SimpleFeedEntityIdGetter __ID_GETTER = new SimpleFeedEntityIdGetter();

    /**
     * Must precede the Property fields: static fields initialize in textual order, and every
     * Property receives __INSTANCE.
     */
    public static final SimpleFeedEntity_ __INSTANCE = new SimpleFeedEntity_();

    /**
     * Arguments are ordinal, property id, type and name; the id property adds true and its db
     * name.
     */
    public final static Property<SimpleFeedEntity> newsId = new Property<>(__INSTANCE, 0, 1, long.class, "newsId", true, "newsId");
    /**
     * Ordinals run 0 to 10 in declaration order, while ids come from the model. toutiaoType is
     * ordinal 1 with id 2, and feedVideoStyle is ordinal 10 with id 13.
     */
    public final static Property<SimpleFeedEntity> toutiaoType = new Property<>(__INSTANCE, 1, 2, int.class, "toutiaoType");
    public final static Property<SimpleFeedEntity> coverImage = new Property<>(__INSTANCE, 2, 3, String.class, "coverImage");
    public final static Property<SimpleFeedEntity> imageCount = new Property<>(__INSTANCE, 3, 4, int.class, "imageCount");
    public final static Property<SimpleFeedEntity> duration = new Property<>(__INSTANCE, 4, 5, int.class, "duration");
    public final static Property<SimpleFeedEntity> uploaderId = new Property<>(__INSTANCE, 5, 6, long.class, "uploaderId");
    public final static Property<SimpleFeedEntity> nickName = new Property<>(__INSTANCE, 6, 7, String.class, "nickName");
    public final static Property<SimpleFeedEntity> displayName = new Property<>(__INSTANCE, 7, 8, String.class, "displayName");
    public final static Property<SimpleFeedEntity> lastUpdateTime = new Property<>(__INSTANCE, 8, 9, long.class, "lastUpdateTime");
    public final static Property<SimpleFeedEntity> jumpType = new Property<>(__INSTANCE, 9, 10, String.class, "jumpType");
    public final static Property<SimpleFeedEntity> feedVideoStyle = new Property<>(__INSTANCE, 10, 13, int.class, "feedVideoStyle");

    /**
     * Kept in ordinal order, so each property's ordinal equals its index here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SimpleFeedEntity>[] __ALL_PROPERTIES = new Property[]{
            newsId,
            toutiaoType,
            coverImage,
            imageCount,
            duration,
            uploaderId,
            nickName,
            displayName,
            lastUpdateTime,
            jumpType,
            feedVideoStyle
    };

    public final static Property<SimpleFeedEntity> __ID_PROPERTY = newsId;

    @SuppressWarnings("unchecked")
    @Override
    public Property<SimpleFeedEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SimpleFeedEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SimpleFeedEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<SimpleFeedEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<SimpleFeedEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns newsId as the object id for getIdGetter and for SimpleFeedEntityCursor.getId.
     */
    static final class SimpleFeedEntityIdGetter implements IdGetter<SimpleFeedEntity> {
        @Override
        public long getId(SimpleFeedEntity object) {
            return object.newsId;
        }
    }

}
