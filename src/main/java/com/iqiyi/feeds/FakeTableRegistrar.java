package com.iqiyi.feeds;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.velreren.basecore.db.QiyiContentProvider;

/**
 * Constructing it is enough to register "end_fake_tbl", which reports itself as the end of
 * registration. It creates no schema.
 */
public class FakeTableRegistrar implements QiyiContentProvider.TableHandler {
    private Context context;

    public FakeTableRegistrar(Context context) {
        this.context = context;

        QiyiContentProvider.register(context, "end_fake_tbl", this);
    }

    @Override
    public String getSelection(ContentValues values) {
        // No selection and an empty argument array.
        return null;
    }

    @Override
    public boolean isEndOfRegistration() {
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.DatabaseHelper.Callback callback) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseHelper.Callback callback) {

    }

    @Override
    public String[] getSelectionArgs(ContentValues values) {
        return new String[0];
    }
}
