/*
 * Describes CacheEntity to ObjectBox: entity id 9, four properties with ids 1 to 4, id as the id
 * property, and the cursor factory. CacheEntityCursor reads the key, value and updateTimestamp ids
 * from here, and queries can use the same Property constants.
 */
package com.iqiyi.datasource.dbcache.simple;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Helper to examine the properties of {@link CacheEntity}
 * and simplify queries.
 * Use {@link CacheEntity_} in queries.
 */
public final class CacheEntity_ implements EntityInfo<CacheEntity> {

    public static final Class<CacheEntity> __ENTITY_CLASS = CacheEntity.class;
    public static final String __DB_NAME = "CacheEntity";
    public static final String __ENTITY_NAME = __DB_NAME;
    /**
     * Entity and property ids tie this type to data already in the store, so they must not be
     * reused or renumbered.
     */
    public static final int __ENTITY_ID = 9;
    public static final CursorFactory<CacheEntity> __CURSOR_FACTORY = new CacheEntityCursor.Factory();
    final static CacheEntityIdGetter __ID_GETTER = new CacheEntityIdGetter();
    /**
     * Must come before the Property constants, which receive __INSTANCE during static
     * initialization and would see null if it were declared later.
     */
    public final static CacheEntity_ __INSTANCE = new CacheEntity_();

    /**
     * The true marks this as the id property, which CacheEntityCursor's put passes as the key.
     */
    public final static Property<CacheEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<CacheEntity> key = new Property<>(__INSTANCE, 1, 2, String.class, "key");
    public final static Property<CacheEntity> value = new Property<>(__INSTANCE, 2, 3, String.class, "value");
    public final static Property<CacheEntity> updateTimestamp = new Property<>(__INSTANCE, 3, 4, long.class, "updateTimestamp");

    @SuppressWarnings("unchecked")
    public final static Property<CacheEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            key,
            value,
            updateTimestamp
    };
    public final static Property<CacheEntity> __ID_PROPERTY = id;

    @Override
    public Property<CacheEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CacheEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CacheEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CacheEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CacheEntity> getEntityClass() {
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

    static final class CacheEntityIdGetter implements IdGetter<CacheEntity> {
        @Override
        public long getId(CacheEntity object) {
            return object.id;
        }
    }

}
