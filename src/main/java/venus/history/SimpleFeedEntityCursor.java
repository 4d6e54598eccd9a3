/*
 * Writes SimpleFeedEntity objects through an ObjectBox cursor. Property ids are cached from
 * SimpleFeedEntity_ when the class loads, and the id is read through the getter shared with it.
 * put sends all four string columns in a first partial call. A completing call then carries the
 * numbers and the newsId. The nested Factory lets the store open this cursor within a transaction.
 */
package venus.history;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor for {@link SimpleFeedEntity}.
 */
public final class SimpleFeedEntityCursor extends Cursor<SimpleFeedEntity> {
    /**
     * Shared with SimpleFeedEntity_, so the id is always read from newsId.
     */
    private final static SimpleFeedEntity_.SimpleFeedEntityIdGetter ID_GETTER
            = SimpleFeedEntity_.__ID_GETTER;

    /**
     * These are model property ids, not positions; feedVideoStyle, for example, is the eleventh
     * property but has id 13.
     */
    private final static int __ID_toutiaoType = SimpleFeedEntity_.toutiaoType.id;
    private final static int __ID_coverImage = SimpleFeedEntity_.coverImage.id;
    private final static int __ID_imageCount = SimpleFeedEntity_.imageCount.id;
    private final static int __ID_duration = SimpleFeedEntity_.duration.id;
    private final static int __ID_uploaderId = SimpleFeedEntity_.uploaderId.id;
    private final static int __ID_nickName = SimpleFeedEntity_.nickName.id;
    private final static int __ID_displayName = SimpleFeedEntity_.displayName.id;
    private final static int __ID_lastUpdateTime = SimpleFeedEntity_.lastUpdateTime.id;
    private final static int __ID_jumpType = SimpleFeedEntity_.jumpType.id;
    private final static int __ID_feedVideoStyle = SimpleFeedEntity_.feedVideoStyle.id;

    @Override
    public final long getId(SimpleFeedEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Binds the native cursor handle to this entity's metadata instance.
     */
    public SimpleFeedEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SimpleFeedEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(SimpleFeedEntity entity) {
        // First partial put carries the strings; the second completes the entity and returns its id
        String coverImage = entity.coverImage;
        // A null string passes id 0, which marks its slot unused so that column is not written.
        int __id1 = coverImage != null ? __ID_coverImage : 0;
        String nickName = entity.nickName;
        int __id2 = nickName != null ? __ID_nickName : 0;
        String displayName = entity.displayName;
        int __id4 = displayName != null ? __ID_displayName : 0;
        String jumpType = entity.jumpType;
        int __id5 = jumpType != null ? __ID_jumpType : 0;
        // Opens the record with id 0; the real id goes only into the completing call below, which
        // must follow.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, coverImage, __id2, nickName,
                __id4, displayName, __id5, jumpType);

        // All four string slots and the byte-array slot are empty because the strings went in the
        // first call. Eight numeric pairs follow: two longs, four ints, then two zero pairs as
        // padding.
        long __assignedId = collect313311(cursor, entity.newsId, PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_uploaderId, entity.uploaderId,
                __ID_lastUpdateTime, entity.lastUpdateTime,
                __ID_toutiaoType, entity.toutiaoType,
                __ID_imageCount, entity.imageCount,
                __ID_duration, entity.duration,
                __ID_feedVideoStyle, entity.feedVideoStyle,
                0, 0, 0, 0);
        // Stores the id returned by ObjectBox back on the object, so it matches the saved row.
        entity.newsId = __assignedId;
        return entity.newsId;
    }

    /**
     * Reached through SimpleFeedEntity_.__CURSOR_FACTORY when the store needs a cursor for a
     * transaction.
     */
    static final class Factory implements CursorFactory<SimpleFeedEntity> {
        @Override
        public Cursor<SimpleFeedEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SimpleFeedEntityCursor(tx, cursor, boxStore);
        }
    }
}
