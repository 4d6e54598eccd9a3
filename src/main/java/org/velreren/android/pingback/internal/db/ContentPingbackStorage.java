/*
 * Stores pingbacks waiting to be sent as rows of a content provider table, reached through the uri
 * built in the constructor. save serializes each pingback with Java serialization and writes its
 * send policy ordinal and target time beside it, so queries can filter without reading the blob.
 * The load methods filter on those columns, read rows in _id order and rebuild the pingbacks with
 * their row ids, which deleteAll later uses to remove them. The query and write methods log a
 * failure and return 0, -1 or what they have gathered instead of throwing.
 */
package org.velreren.android.pingback.internal.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iqiyi.feeds.PingbackLogger;
import com.iqiyi.feeds.PingbackStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Keeps waiting pingbacks in PingbackContentProvider's pingback_storage table: the send policy as
 * type, the send target time, and the serialized pingback. A loaded pingback carries its row id.
 */
public class ContentPingbackStorage implements PingbackStorage {
    private static final String TAG = "PingbackManager.ContentPingbackStorage";

    private final ContentResolver resolver;
    private final Uri uri;

    public ContentPingbackStorage(Context context) {
        // init is called before PingbackContentProvider.authority is read for the uri.
        PingbackContentProvider.init(context);
        resolver = context.getContentResolver();
        uri = Uri.parse("content://" + PingbackContentProvider.authority + "/pingback_storage");
    }

    @Override
    public int countByType(int sendPolicy) {
        try (Cursor cursor = resolver.query(uri, new String[]{"_id"}, "type=?",
                new String[]{String.valueOf(sendPolicy)}, null)) {
            // Counts rows by fetching only their ids; a null cursor or a failed query counts as 0.
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            PingbackLogger.error(TAG, e);
            return 0;
        }
    }

    @Override
    public int saveAll(List<Pingback> pingbacks) {
        int count = 0;
        for (Pingback pingback : pingbacks) {
            // Counts only pingbacks whose insert returned a positive row id.
            if (save(pingback) > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public long save(Pingback pingback) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(pingback);
            }
            ContentValues values = new ContentValues();
            if (pingback.hasValidId()) {
                // A pingback loaded earlier keeps its row id, so it is written under the same _id.
                values.put("_id", pingback.getId());
            }
            // The type is the PbSendPolicy ordinal, so reordering that enum would change what
            // stored rows mean to loadByRange.
            values.put("type", pingback.getSendPolicy().ordinal());
            values.put("target_timestamp", pingback.getSendTargetTimeMillis());
            values.put("object", bytes.toByteArray());
            Uri row = resolver.insert(uri, values);
            // The new row id is the last path segment of the returned uri. No uri gives -1, and
            // the id is copied onto the pingback only when it is positive.
            long id = row == null ? -1 : Long.parseLong(row.getLastPathSegment());
            if (id > 0) {
                pingback.setId(id);
            }
            return id;
        } catch (Exception e) {
            PingbackLogger.error(TAG, e);
            return -1;
        }
    }

    /**
     * The first argument is the send policy type, as PingbackManager2 passes it.
     */
    @Override
    public List<Pingback> loadByRange(int type, int count) {
        return load("type=?", new String[]{String.valueOf(type)}, count);
    }

    @Override
    public List<Pingback> loadByRangeBefore(int type, int count, long time) {
        return load("type=? AND target_timestamp<=?", new String[]{String.valueOf(type), String.valueOf(time)}, count);
    }

    @Override
    public List<Pingback> loadBefore(long time) {
        return load("target_timestamp<=?", new String[]{String.valueOf(time)}, Integer.MAX_VALUE);
    }

    @Override
    public int deleteAll(List<Pingback> pingbacks) {
        if (pingbacks == null || pingbacks.isEmpty()) {
            return 0;
        }
        // Builds one placeholder per pingback. Example: three pingbacks give "_id IN (?,?,?)" with
        // their three ids as arguments.
        StringBuilder where = new StringBuilder("_id IN (");
        String[] ids = new String[pingbacks.size()];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            ids[i] = String.valueOf(pingbacks.get(i).getId());
        }
        try {
            return resolver.delete(uri, where.append(')').toString(), ids);
        } catch (Exception e) {
            PingbackLogger.error(TAG, e);
            return 0;
        }
    }

    private List<Pingback> load(String where, String[] args, int count) {
        List<Pingback> pingbacks = new LinkedList<>();
        try (Cursor cursor = resolver.query(uri, new String[]{"_id", "object"}, where, args, "_id")) {
            // At most count pingbacks are returned. A row whose blob cannot be read back is logged
            // and skipped, and it does not count toward the limit.
            while (cursor != null && pingbacks.size() < count && cursor.moveToNext()) {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(1)))) {
                    Pingback pingback = (Pingback) in.readObject();
                    pingback.setId(cursor.getLong(0));
                    pingbacks.add(pingback);
                } catch (Exception e) {
                    PingbackLogger.error(TAG, e);
                }
            }
        } catch (Exception e) {
            // A failed query still returns the pingbacks read before the failure, possibly none.
            PingbackLogger.error(TAG, e);
        }
        return pingbacks;
    }
}
