/*
 * Serves CRUD calls on one database table, each resolving its URI to a table name before handing
 * the work to the helper obtained in onCreate. The matcher, table map and authority are static, so
 * init fills them once per process and every instance shares them. Until init runs, every URI
 * misses.
 */
package org.velreren.android.pingback.internal.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;

import com.iqiyi.feeds.PingbackSdkDbHelper;

/**
 * Routes content URIs under the authority set by init to tables of PingbackSdkDbHelper; a URI that
 * matches no table is a no-op returning 0 or null.
 */
public class PingbackContentProvider extends ContentProvider {
    /**
     * Starts with NO_MATCH, so match yields -1 for any URI that init has not registered.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Maps match codes to table names; the only entry is code 1, which init adds.
     */
    private static final SparseArrayCompat<String> tableNames = new SparseArrayCompat<>(1);
    static String authority;
    private PingbackSdkDbHelper dbHelper;
    private static boolean initialized;

    /**
     * An unmatched URI gives -1, which has no entry in tableNames, so the result is null and each
     * caller treats the URI as a no-op.
     */
    private String getTableName(Uri uri) {
        int match = uriMatcher.match(uri);
        return tableNames.get(match);
    }

    private static void setAuthority(String authority) {
        PingbackContentProvider.authority = authority;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        setAuthority(context.getPackageName() + ".pingback.provider");
        uriMatcher.addURI(authority, "pingback_storage", 1);
        tableNames.put(1, "pingback_storage");
        initialized = true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        if (table != null) {
            return dbHelper.delete(table, selection, selectionArgs);
        }
        return 0;
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        String table = getTableName(uri);
        if (table != null) {
            long rowId = dbHelper.insert(table, values);
            return ContentUris.withAppendedId(uri, rowId);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            // Returning false leaves dbHelper null and reports a failed startup to the framework.
            return false;
        }
        dbHelper = PingbackSdkDbHelper.getInstance(context);
        dbHelper.openDatabase(false);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        String table = getTableName(uri);
        if (table != null) {
            return dbHelper.query(table, projection, selection, selectionArgs, sortOrder, null);
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        if (table != null) {
            return dbHelper.update(table, values, selection, selectionArgs);
        }
        return 0;
    }
}
