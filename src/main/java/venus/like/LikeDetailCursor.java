/*
 * Writes LikeDetail objects into an ObjectBox store: put gathers the persisted fields, hands them
 * to the native collect call and writes the returned id back onto the entity. The nested Factory
 * is what LikeDetail_ uses to build these cursors inside a transaction.
 */
package venus.like;

import com.iqiyi.datasource.db.convert.MapConvert;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.HashMap;

/**
 * Cursor implementation for "LikeDetail" entity.
 */
public final class LikeDetailCursor extends Cursor<LikeDetail> {
    // Constants for property IDs.
    private static final int __ID_totalCount = LikeDetail_.totalCount.id;
    /**
     * Property ids come from LikeDetail_ so both classes agree on the numbering.
     */
    private static final int __ID_emoCountMap = LikeDetail_.emoCountMap.id;
    private static final int __ID_currentUserEmo = LikeDetail_.currentUserEmo.id;
    private static final int __ID_currentUserName = LikeDetail_.currentUserName.id;

    /**
     * Turns the emotion map into the value stored for its column, which LikeDetail_ declares as a
     * string.
     */
    private final MapConvert emoCountMapConverter = new MapConvert();

    public LikeDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LikeDetail_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory<LikeDetail> {
        public Cursor<LikeDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LikeDetailCursor(tx, cursor, boxStore);
        }
    }

    private static final LikeDetail_.LikeDetailIdGetter ID_GETTER = LikeDetail_.__ID_GETTER;

    @Override
    public final long getId(LikeDetail entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LikeDetail entity) {
        HashMap emoCountMap = entity.emoCountMap;
        // A null map or name is passed with property id 0 and a null value, the same way the
        // unused slots further along are filled, and the converter is not called for it.
        int __id3 = emoCountMap != null ? __ID_emoCountMap : 0;
        String currentUserName = entity.currentUserName;
        int __id5 = currentUserName != null ? __ID_currentUserName : 0;

        long __assignedId=collect313311(cursor,entity.id,3,__id3,__id3 != 0 ? emoCountMapConverter.convertToDatabaseValue(emoCountMap) : null,__id5,currentUserName,0,null,0,null,__ID_totalCount,entity.totalCount,__ID_currentUserEmo,entity.currentUserEmo,0,0L,0,0,0,0,0,0,0,0.0F,0,0.0);

		// Writing the assigned id back lets a later put of the same object update its record
		// instead of adding another.
		entity.id=__assignedId;
        return __assignedId;
    }
}
