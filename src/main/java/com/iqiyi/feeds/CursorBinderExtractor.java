package com.iqiyi.feeds;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Carries a binder in a cursor's extras, so a content provider query can hand it to another
 * process.
 */
public class CursorBinderExtractor {
    private static final String KEY_BINDER = "cable_binder";

    public static Cursor extract(IBinder binder) {
        final Bundle extras = new Bundle();
        extras.putBinder(KEY_BINDER, binder);
        return new MatrixCursor(new String[]{"_id"}) {
            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
    }

    public static IBinder readBinder(Cursor cursor) {
        Bundle extras = cursor.getExtras();
        return extras == null ? null : extras.getBinder(KEY_BINDER);
    }
}
