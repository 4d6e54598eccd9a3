/*
 * Exposes preference stores to other components through a ContentProvider, with the URI path
 * shaped as /name/type/key. getType serves as the read call and returns the value as text. insert
 * and update write the ContentValues "value", delete removes one key or clears a store, and query
 * is not used. Each call asks SharedPrefsPageFactory for the store by name and does nothing when
 * it gets null.
 */
package com.iqiyi.spkit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.SharedPrefsPageBase;
import com.iqiyi.feeds.SharedPrefsPageFactory;

public class SPKitProvider extends ContentProvider {
    public SPKitProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String path = uri.getPath();

        // For /setting_config/int/someKey, split gives ["", "setting_config", "int", "someKey"],
        // so name, type and key sit at 1, 2 and 3. A path like /setting_config/int/ drops its
        // trailing empty piece and has length 3, which returns "" below.
        String[] urlStr = path.split("/");

        if (urlStr.length == 3) {
           return "";
        }
        String name = urlStr[1];
        String type = urlStr[2];

        String key = urlStr[3];

        SharedPrefsPageBase pageBase = SharedPrefsPageFactory.createPrefsPage(getContext(),name);

        if (pageBase != null) {
            boolean contains = pageBase.contains(key);
            //检查对应key是否存在
            if (type.equals("contains")) {
                return contains+"";
            }

            // A missing key returns "" rather than a default, so the caller cannot tell it from a
            // stored empty string.
            if (!contains) {
               return "";
            }
            String returnValue = "";

            // Type names match in any case, so "INT" works; an unknown type matches no case and
            // returns "".
            switch (type.toLowerCase()) {
                case "string":
                    returnValue = pageBase.getString(key);
                    break;
                case "int":
                    int iVal = pageBase.getInt(key);
                    returnValue =  iVal + "";
                    break;
                case "long":
                    long lVal = pageBase.getLong(key);
                    returnValue = lVal + "";
                    break;

                case "boolean":
                    boolean blVal = pageBase.getBoolean(key, false);
                    returnValue = blVal + "";
                    break;
            }

            return returnValue;
        }


        return "";
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        String path = uri.getPath();
        String[] urlStr = path.split("/");

        if (urlStr.length == 3) {
            return null;
        }

        String name = urlStr[1];
        String method = urlStr[2];
        String key = urlStr[3];

        SharedPrefsPageBase pageBase = SharedPrefsPageFactory.createPrefsPage(getContext(),name);

        if (pageBase != null) {
            Object value = contentValues.get("value");
            // A missing or null "value" writes nothing; insert returns null in every case.
            if (value != null) {
                pageBase.putValue(key, value);
            }
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        String path = uri.getPath();
        String[] urlStr = path.split("/");

        if (urlStr.length == 3) {
            return 0;
        }

        String name = urlStr[1];
        String method = urlStr[2];
        String key = urlStr[3];

        SharedPrefsPageBase pageBase = SharedPrefsPageFactory.createPrefsPage(getContext(),name);

        if (pageBase != null) {
            // A "clean" request still needs a key segment, because length-3 paths returned above.
            // That key is then ignored and the whole store is cleared.
            if (method.equals("clean")) {
                pageBase.clear();
                return 0;
            }

            if (pageBase.contains(key)) {
                pageBase.remove(key);
            }
        }

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        // update is a plain write through insert, and it returns 0 whether or not anything
        // changed.
        insert(uri, contentValues);
        return 0;
    }
}
