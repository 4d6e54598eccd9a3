/*
 * Describes DefaultEntity to ObjectBox with entity id 1, its names, its single id property, an id
 * getter that reads the id field, and the factory for DefaultEntityCursor. The getters return
 * these static constants, and the cursor takes its id getter from here.
 */
package com.iqiyi.datasource.db.dbentity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class DefaultEntity_ implements EntityInfo<DefaultEntity> {

    public static final String __DB_NAME = "DefaultEntity";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "DefaultEntity";
    public static final Class<DefaultEntity> __ENTITY_CLASS = DefaultEntity.class;

    static final class EntityIdGetter implements IdGetter<DefaultEntity> {
        @Override
        public long getId(DefaultEntity object) {
            return object.id;
        }
    }

    public static final DefaultEntity_ __INSTANCE = new DefaultEntity_();

    /**
     * Ordinal 0, property id 1, type long, marked as the id property and stored under the name id;
     * the ordinal matches its place in __ALL_PROPERTIES.
     */
    public static final Property<DefaultEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public static final Property<DefaultEntity>[] __ALL_PROPERTIES = new Property[]{
            id
    };

    public static final Property<DefaultEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "DefaultEntity";
    }

    /**
     * Must match __ENTITY_ID, and both are 1.
     */
    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Class<DefaultEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "DefaultEntity";
    }

    @Override
    public Property<DefaultEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DefaultEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DefaultEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DefaultEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Static fields initialize in text order, so this field and __ID_GETTER are still null while
     * __INSTANCE and id are built above. The getters read them only when called, after class
     * setup.
     */
    public static final CursorFactory<DefaultEntity> __CURSOR_FACTORY = new DefaultEntityCursor.Factory();

    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();
}
