/*
 * Describes UserLocalState to ObjectBox with entity id 8, three properties, wemediaId as the id
 * property, and the cursor factory. The cursor reads the userId and followed property ids from
 * here, and the id getter reads wemediaId. Every EntityInfo method returns one of the static
 * constants.
 */
package com.iqiyi.datasource.dbcache;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Helper to examine the properties of {@link UserLocalState}
 * and simplify queries.
 * Use {@link UserLocalState_} in queries.
 */
public final class UserLocalState_ implements EntityInfo<UserLocalState> {

    public static final Class<UserLocalState> __ENTITY_CLASS = UserLocalState.class;
    public static final String __DB_NAME = "UserLocalState";
    public static final String __ENTITY_NAME = __DB_NAME;
    public static final int __ENTITY_ID = 8;
    public static final CursorFactory<UserLocalState> __CURSOR_FACTORY = new UserLocalStateCursor.Factory();
    final static UserLocalStateIdGetter __ID_GETTER = new UserLocalStateIdGetter();
    /**
     * Created before the Property constants because static fields initialize in order and each
     * Property takes __INSTANCE.
     */
    public final static UserLocalState_ __INSTANCE = new UserLocalState_();

    /**
     * The true marks wemediaId as the id property, so put uses it as the object's key; property
     * ids 1 to 3 identify the stored columns and must stay fixed.
     */
    public final static Property<UserLocalState> wemediaId = new Property<>(__INSTANCE, 0, 1, long.class, "wemediaId", true, "wemediaId");
    public final static Property<UserLocalState> userId = new Property<>(__INSTANCE, 1, 2, long.class, "userId");
    public final static Property<UserLocalState> followed = new Property<>(__INSTANCE, 2, 3, int.class, "followed");

    @SuppressWarnings("unchecked")
    public final static Property<UserLocalState>[] __ALL_PROPERTIES = new Property[]{
            wemediaId,
            userId,
            followed
    };
    public final static Property<UserLocalState> __ID_PROPERTY = wemediaId;

    @Override
    public Property<UserLocalState>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserLocalState> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserLocalState> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserLocalState> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserLocalState> getEntityClass() {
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

    static final class UserLocalStateIdGetter implements IdGetter<UserLocalState> {
        @Override
        public long getId(UserLocalState object) {
            return object.wemediaId;
        }
    }

}
