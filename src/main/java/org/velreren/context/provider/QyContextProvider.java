package org.velreren.context.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.iqiyi.feeds.DeviceMd5QyId;
import com.iqiyi.feeds.QyContext;
import com.iqiyi.feeds.QyIdUtils;

import java.io.Serializable;

/**
 * Hands the main process's device values (qyid, qyid v2, sid) to the other processes. Each value
 * has a path ("common/qyid"); its Uri is what observers watch for changes, and obtain reads it
 * through call() in the provider's (main) process.
 */
public class QyContextProvider extends ContentProvider {

    private static final String KEY_VALUE = "value";

    public static String authority(Context context) {
        return context.getPackageName() + ".QyContextProvider";
    }

    public static Uri buildUri(Context context, String path) {
        return Uri.parse("content://" + authority(context) + "/" + path);
    }

    /** The value under path, or null when the provider has none or can't be reached. */
    public static Object obtain(Context context, String path) {
        if (QyContext.isMainProcess(context)) {
            return valueOf(context, path);
        }
        try {
            Bundle result = context.getContentResolver().call(buildUri(context, ""), path, null, null);
            return result == null ? null : result.getSerializable(KEY_VALUE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Serializable valueOf(Context context, String path) {
        if ("common/qyid".equals(path)) {
            return QyIdUtils.getQiyiId(context);
        } else if ("common/qyidv2".equals(path)) {
            return DeviceMd5QyId.getQyIdV2(context);
        } else if ("common/sid".equals(path)) {
            return QyContext.getSid();
        }
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_VALUE, valueOf(getContext(), method));
        return bundle;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
