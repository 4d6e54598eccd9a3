/*
 * Describes the FeedLocalState entity to ObjectBox: its entity id and name, property ids and
 * types, the id property, the cursor factory and the to-one relation to LikeDetail. The cursor
 * reads property ids from here, and queries use the Property constants. One shared instance
 * answers every EntityInfo call, and each getter returns a static object.
 */
package com.iqiyi.datasource.dbcache;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import venus.like.LikeDetail;
import venus.like.LikeDetail_;

/**
 * Helper to examine the properties of {@link FeedLocalState}
 * and simplify queries.
 * Use {@link FeedLocalState_} in queries.
 */
public final class FeedLocalState_ implements EntityInfo<FeedLocalState> {

    public static final Class<FeedLocalState> __ENTITY_CLASS = FeedLocalState.class;
    public static final String __DB_NAME = "FeedLocalState";
    public static final String __ENTITY_NAME = __DB_NAME;
    /**
     * Entity and property ids tie this type to data already in the store, so changing them breaks
     * the match with rows written before.
     */
    public static final int __ENTITY_ID = 7;
    public static final CursorFactory<FeedLocalState> __CURSOR_FACTORY = new FeedLocalStateCursor.Factory();
    final static FeedLocalStateIdGetter __ID_GETTER = new FeedLocalStateIdGetter();
    /**
     * Static fields initialize in textual order, so __INSTANCE must come before the Property
     * constants below; they pass it to their constructors and would otherwise get null.
     */
    public final static FeedLocalState_ __INSTANCE = new FeedLocalState_();

    /**
     * Arguments are entity, ordinal, property id, type and name; the true marks newsId as the id
     * property, stored under the db name newsId.
     */
    public final static Property<FeedLocalState> newsId = new Property<>(__INSTANCE, 0, 1, long.class, "newsId", true, "newsId");
    public final static Property<FeedLocalState> liked = new Property<>(__INSTANCE, 1, 3, int.class, "liked");
    public final static Property<FeedLocalState> stored = new Property<>(__INSTANCE, 2, 5, int.class, "stored");
    public final static Property<FeedLocalState> hasSendPingback = new Property<>(__INSTANCE, 3, 8, int.class, "hasSendPingback");
    public final static Property<FeedLocalState> isDeleted = new Property<>(__INSTANCE, 4, 9, int.class, "isDeleted");
    /**
     * Property id 6 sits between stored (5) and hasSendPingback (8). These ids belong to the
     * stored model, so they must not be renumbered to follow field order. The trailing true marks
     * it virtual: FeedLocalState has no such field, its ToOne keeps the target id.
     */
    public final static Property<FeedLocalState> likeDetailToOneId = new Property<>(__INSTANCE, 5, 6, long.class, "likeDetailToOneId", true);

    @SuppressWarnings("unchecked")
    public final static Property<FeedLocalState>[] __ALL_PROPERTIES = new Property[]{
            newsId,
            liked,
            stored,
            hasSendPingback,
            isDeleted,
            likeDetailToOneId
    };
    public final static Property<FeedLocalState> __ID_PROPERTY = newsId;
    /**
     * Ties the virtual likeDetailToOneId property to LikeDetail, and the getter hands ObjectBox
     * the entity's own ToOne field, which FeedLocalState builds from this same RelationInfo.
     */
    public final static RelationInfo<FeedLocalState, LikeDetail> likeDetailToOne = new RelationInfo<>(__INSTANCE, LikeDetail_.__INSTANCE,
            likeDetailToOneId, new ToOneGetter<FeedLocalState>() {
        @Override
        public ToOne<LikeDetail> getToOne(FeedLocalState entity) {
            return entity.likeDetailToOne;
        }
    });

    @Override
    public Property<FeedLocalState>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FeedLocalState> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FeedLocalState> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FeedLocalState> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<FeedLocalState> getEntityClass() {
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

    static final class FeedLocalStateIdGetter implements IdGetter<FeedLocalState> {
        @Override
        public long getId(FeedLocalState object) {
            return object.newsId;
        }
    }

}
