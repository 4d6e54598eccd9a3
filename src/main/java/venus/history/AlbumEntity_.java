/*
 * Describes AlbumEntity to ObjectBox. It holds the entity name and id, the Property list, the id
 * property, the cursor factory and the id getter. Each EntityInfo getter returns one of these
 * static fields. AlbumEntityCursor reads its property ids and id getter from here, so a column
 * changed in one class must be matched in the other.
 */
package venus.history;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * ObjectBox metadata for {@link AlbumEntity}.
 */
public final class AlbumEntity_ implements EntityInfo<AlbumEntity> {

    public static final String __ENTITY_NAME = "AlbumEntity";

    public static final String __DB_NAME = "AlbumEntity";

    /**
     * Model id of the entity, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 11;

    public static final Class<AlbumEntity> __ENTITY_CLASS = AlbumEntity.class;

    /**
     * AlbumEntityCursor's static fields read this class's properties. Building only the nested
     * Factory here does not initialize the cursor class, so those reads wait until the properties
     * below are set.
     */
    public static final CursorFactory<AlbumEntity> __CURSOR_FACTORY = new AlbumEntityCursor.Factory();

    static final AlbumEntityIdGetter __ID_GETTER = new AlbumEntityIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialize in textual order, and each
     * Property receives __INSTANCE, which would still be null if it were declared later.
     */
    public static final AlbumEntity_ __INSTANCE = new AlbumEntity_();

    /**
     * Arguments are ordinal, property id, type and name; the id property adds true and its db
     * name. Ordinals count 0 to 11 in declaration order, while ids are the model's own values. For
     * example, tag is ordinal 2 with id 5, and coverImage is ordinal 6 with id 10.
     */
    public final static Property<AlbumEntity> albumId = new Property<>(__INSTANCE, 0, 1, long.class, "albumId", true, "albumId");
    public final static Property<AlbumEntity> albumTitle = new Property<>(__INSTANCE, 1, 2, String.class, "albumTitle");
    public final static Property<AlbumEntity> tag = new Property<>(__INSTANCE, 2, 5, String.class, "tag");
    public final static Property<AlbumEntity> hotScore = new Property<>(__INSTANCE, 3, 6, int.class, "hotScore");
    public final static Property<AlbumEntity> playType = new Property<>(__INSTANCE, 4, 7, int.class, "playType");
    public final static Property<AlbumEntity> total = new Property<>(__INSTANCE, 5, 8, int.class, "total");
    public final static Property<AlbumEntity> coverImage = new Property<>(__INSTANCE, 6, 10, String.class, "coverImage");
    public final static Property<AlbumEntity> sourceProvider = new Property<>(__INSTANCE, 7, 11, String.class, "sourceProvider");
    public final static Property<AlbumEntity> episodeInfoList = new Property<>(__INSTANCE, 8, 12, String.class, "episodeInfoList");
    public final static Property<AlbumEntity> image = new Property<>(__INSTANCE, 9, 13, String.class, "image");
    public final static Property<AlbumEntity> episodeInfoListCount = new Property<>(__INSTANCE, 10, 14, int.class, "episodeInfoListCount");
    public final static Property<AlbumEntity> verticalImage = new Property<>(__INSTANCE, 11, 15, String.class, "verticalImage");

    /**
     * Listed in ordinal order, so each property's ordinal is its index in this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AlbumEntity>[] __ALL_PROPERTIES = new Property[]{
            albumId,
            albumTitle,
            tag,
            hotScore,
            playType,
            total,
            coverImage,
            sourceProvider,
            episodeInfoList,
            image,
            episodeInfoListCount,
            verticalImage
    };

    public final static Property<AlbumEntity> __ID_PROPERTY = albumId;

    @SuppressWarnings("unchecked")
    @Override
    public Property<AlbumEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AlbumEntity> getIdProperty() {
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
    public Class<AlbumEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<AlbumEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AlbumEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns albumId as the object id; it serves getIdGetter here and getId in AlbumEntityCursor.
     */
    static final class AlbumEntityIdGetter implements IdGetter<AlbumEntity> {
        @Override
        public long getId(AlbumEntity object) {
            return object.albumId;
        }
    }

}
