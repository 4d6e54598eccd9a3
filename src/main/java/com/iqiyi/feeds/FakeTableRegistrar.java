/*
 * Registers itself with QiyiContentProvider under a fixed table name as a table that does nothing:
 * it gives a null selection, empty selection arguments, and empty create and upgrade hooks.
 */
package com.iqiyi.feeds;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.velreren.basecore.cdb.QiyiContentProvider;

/**
 * Constructing it is enough to register "end_fake_tbl", the table that ends the registration (it
 * is enabled). It creates no schema.
 */
public class FakeTableRegistrar implements QiyiContentProvider.ITable {
    private Context context;

    public FakeTableRegistrar(Context context) {
        this.context = context;

        // Registration happens inside the constructor, so the provider receives the instance as
        // soon as it exists, with the context field already assigned.
        QiyiContentProvider.register(context, "end_fake_tbl", this);
    }

    @Override
    public String getSelection(ContentValues values) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onCreateTable(SQLiteDatabase db, QiyiContentProvider.DatabaseHelper.SqlRunner helper) {

    }

    @Override
    public void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseHelper.SqlRunner helper) {

    }

    @Override
    public String[] getSelectionArgs(ContentValues values) {
        return new String[0];
    }
}
