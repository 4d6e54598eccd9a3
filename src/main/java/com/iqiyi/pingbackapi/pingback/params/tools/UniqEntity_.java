/*
 * Model metadata that ObjectBox uses for UniqEntity: its names, entity id 1, the id, key and value
 * properties, an id getter and a cursor factory. These are static singletons, and UniqEntityCursor
 * reads its id getter and property ids from them. The getters return the static fields unchanged.
 */
package com.iqiyi.pingbackapi.pingback.params.tools;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class UniqEntity_ implements EntityInfo<UniqEntity> {

    public final static String __DB_NAME = "UniqEntity";

    public final static Class<UniqEntity> __ENTITY_CLASS = UniqEntity.class;

    public final static String __ENTITY_NAME = "UniqEntity";

    public final static int __ENTITY_ID = 1;

    /**
     * Created before the Property fields below because each of them passes __INSTANCE to its
     * constructor, and static initializers run in textual order.
     */
    public final static UniqEntity_ __INSTANCE = new UniqEntity_();

    /**
     * The arguments are the ordinal, the property id, the Java type, the name, the id flag and the
     * database name. The property ids 1, 3 and 2 of id, key and value differ from the ordinals 0,
     * 1 and 2, and UniqEntityCursor looks them up through .id.
     */
    public final static Property<UniqEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<UniqEntity> key = new Property<>(__INSTANCE, 1, 3, String.class, "key");

    public final static Property<UniqEntity> value = new Property<>(__INSTANCE, 2, 2, String.class, "value");

    @SuppressWarnings("unchecked")
    public final static Property<UniqEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            key,
            value
    };

    public final static Property<UniqEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UniqEntity> getEntityClass() {
        return __ENTITY_CLASS;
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
    public Property<UniqEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UniqEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UniqEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UniqEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * UniqEntityCursor's static idGetter points at this same instance.
     */
    static final IdGetterImpl __ID_GETTER = new IdGetterImpl();

    static final class IdGetterImpl implements IdGetter {
        @Override
        public long getId(Object object) {
            return readId((UniqEntity) object);
        }

        /**
         * Reads the public id field directly, so an unsaved entity reports 0.
         */
        public long readId(UniqEntity entity) {
            return entity.id;
        }
    }

    public final static CursorFactory<UniqEntity> __CURSOR_FACTORY = new UniqEntityCursor.Factory();
}
