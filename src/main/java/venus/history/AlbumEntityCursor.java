/*
 * Writes AlbumEntity objects through an ObjectBox cursor. Each property's model id is cached from
 * AlbumEntity_ when the class loads, and the id is read through the getter shared with
 * AlbumEntity_. put splits the seven string columns across two native collect calls, four in the
 * first and three in the second. AlbumEntity_ hands the Factory to the store so it can open a
 * cursor inside a transaction.
 */
package venus.history;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor for {@link AlbumEntity}.
 */
public final class AlbumEntityCursor extends Cursor<AlbumEntity> {
    /**
     * Shared with AlbumEntity_, so both read the id from albumId the same way.
     */
    private final static AlbumEntity_.AlbumEntityIdGetter ID_GETTER
            = AlbumEntity_.__ID_GETTER;

    /**
     * These are property ids, not positions: tag is the third property but has id 5, so the ids
     * must come from AlbumEntity_.
     */
    private final static int __ID_albumTitle = AlbumEntity_.albumTitle.id;
    private final static int __ID_tag = AlbumEntity_.tag.id;
    private final static int __ID_hotScore = AlbumEntity_.hotScore.id;
    private final static int __ID_playType = AlbumEntity_.playType.id;
    private final static int __ID_total = AlbumEntity_.total.id;
    private final static int __ID_coverImage = AlbumEntity_.coverImage.id;
    private final static int __ID_sourceProvider = AlbumEntity_.sourceProvider.id;
    private final static int __ID_episodeInfoList = AlbumEntity_.episodeInfoList.id;
    private final static int __ID_image = AlbumEntity_.image.id;
    private final static int __ID_episodeInfoListCount = AlbumEntity_.episodeInfoListCount.id;
    private final static int __ID_verticalImage = AlbumEntity_.verticalImage.id;

    @Override
    public final long getId(AlbumEntity entity) {
        return ID_GETTER.getId(entity);
    }

    public AlbumEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AlbumEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(AlbumEntity entity) {
        // First partial put carries four strings; the second completes the entity and returns its id
        String albumTitle = entity.albumTitle;
        // A null string passes id 0 instead of the property id, which marks the slot unused so the
        // column is omitted.
        int __id1 = albumTitle != null ? __ID_albumTitle : 0;
        String tag = entity.tag;
        int __id2 = tag != null ? __ID_tag : 0;
        String coverImage = entity.coverImage;
        int __id4 = coverImage != null ? __ID_coverImage : 0;
        String sourceProvider = entity.sourceProvider;
        int __id5 = sourceProvider != null ? __ID_sourceProvider : 0;
        // PUT_FLAG_FIRST opens a partial record with id 0, because the real id is only supplied in
        // the completing call; the two calls must keep this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, albumTitle, __id2, tag,
                __id4, coverImage, __id5, sourceProvider);

        String episodeInfoList = entity.episodeInfoList;
        int __id6 = episodeInfoList != null ? __ID_episodeInfoList : 0;
        String image = entity.image;
        int __id7 = image != null ? __ID_image : 0;
        String verticalImage = entity.verticalImage;
        int __id8 = verticalImage != null ? __ID_verticalImage : 0;
        // Three string pairs and an empty byte-array pair come first. Eight numeric pairs follow:
        // the four int properties fill the first four and zero pairs pad the rest.
        long __assignedId = collect313311(cursor, entity.albumId, PUT_FLAG_COMPLETE,
                __id6, episodeInfoList, __id7, image, __id8, verticalImage, 0, null,
                __ID_hotScore, entity.hotScore,
                __ID_playType, entity.playType,
                __ID_total, entity.total,
                __ID_episodeInfoListCount, entity.episodeInfoListCount,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the returned id back keeps the object and the stored row on the same id.
        entity.albumId = __assignedId;
        return entity.albumId;
    }

    /**
     * Reached through AlbumEntity_.__CURSOR_FACTORY; builds a cursor for a given transaction and
     * native cursor handle.
     */
    static final class Factory implements CursorFactory<AlbumEntity> {
        @Override
        public Cursor<AlbumEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AlbumEntityCursor(tx, cursor, boxStore);
        }
    }
}
