/*
 * Describes SubEntity to ObjectBox with entity id 2, its names, its three properties, an id getter
 * and the factory for SubEntityCursor. SubEntityCursor reads the name and param property ids from
 * here, and the getters hand out these static constants.
 */
package com.iqiyi.datasource.db.dbentity;

import com.iqiyi.datasource.db.convert.MapConvert;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Map;

public final class SubEntity_ implements EntityInfo<SubEntity> {

    public static final String __DB_NAME = "SubEntity";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "SubEntity";
    public static final Class<SubEntity> __ENTITY_CLASS = SubEntity.class;

    static final class EntityIdGetter implements IdGetter<SubEntity> {
        @Override
        public long getId(SubEntity object) {
            return object.id;
        }
    }

    public static final SubEntity_ __INSTANCE = new SubEntity_();

    public static final Property<SubEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The name property has ordinal 1 and property id 2 and is stored as a String. SubEntityCursor
     * passes this id when name is non-null.
     */
    public static final Property<SubEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    /**
     * param is stored as a String but appears as a Map on the entity, with MapConvert as the
     * converter and Map.class as the entity-side type. For this reason the cursor converts it
     * before writing.
     */
    public static final Property<SubEntity> param = new Property<>(__INSTANCE, 2, 3, String.class, "param", false, "param", MapConvert.class, Map.class);

    @SuppressWarnings("unchecked")
    public static final Property<SubEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            param
    };

    public static final Property<SubEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "SubEntity";
    }

    /**
     * Must match __ENTITY_ID; both are 2, which is distinct from DefaultEntity's 1.
     */
    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Class<SubEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SubEntity";
    }

    @Override
    public Property<SubEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SubEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SubEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SubEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Static fields initialize in text order, so this field and __ID_GETTER are still null while
     * __INSTANCE and the properties are built above. The getters read them only when called.
     */
    public static final CursorFactory<SubEntity> __CURSOR_FACTORY = new SubEntityCursor.Factory();

    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();
}
