/*
 * Reads and writes preference values held behind a ContentProvider, so every call goes through the
 * ContentResolver rather than a local file. Each request names the page, the value type and the
 * key in the path, as baseUri/page/type/key. Reads use getType, which returns the value as a
 * string; writes send it under "value" through update, and removals use delete. init must run
 * first, since every method uses sContext and the URI it sets.
 */
package com.iqiyi.feeds;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public abstract class SpKitClient {
    /**
     * Written by init on its first call; every request uses its ContentResolver.
     */
    public static Context sContext;

    protected SpKitClient() {
    }

    protected void clear(String str) {
        sContext.getContentResolver().delete(Uri.parse(SpKitConstants.baseUri + "/" + str + "/clean"), null, null);
    }

    /**
     * Null, empty or "null" mean absent; otherwise the answer is matched ignoring case, so "TRUE"
     * counts as true.
     */
    protected boolean contains(String str, String str2) {
        String type = sContext.getContentResolver().getType(Uri.parse(SpKitConstants.baseUri + "/" + str + "/contains/" + str2));
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (type.equals("null")) {
            return false;
        }
        return "true".equals(type.toLowerCase());
    }

    protected boolean getBoolean(String str, String str2, boolean z) {
        String type = sContext.getContentResolver().getType(Uri.parse(SpKitConstants.baseUri + "/" + str + "/boolean/" + str2));
        if (type == null || type.equals("null")) {
            return z;
        }
        if (TextUtils.isEmpty(type)) {
            return z;
        }
        // Boolean.parseBoolean ignores case and turns any other text into false rather than into
        // the default.
        return Boolean.parseBoolean(type);
    }

    protected int getInt(String str, String str2, int i) {
        String type = sContext.getContentResolver().getType(Uri.parse(SpKitConstants.baseUri + "/" + str + "/int/" + str2));
        // isDigitsOnly rejects a sign, so a stored -3 reads back as the default; a digit string
        // beyond int range, such as 3000000000, passes the check and makes parseInt throw
        // NumberFormatException.
        if (type == null || type.equals("null") || TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
            return i;
        }
        return Integer.parseInt(type);
    }

    protected long getLong(String str, String str2, long j) {
        String type = sContext.getContentResolver().getType(Uri.parse(SpKitConstants.baseUri + "/" + str + "/long/" + str2));
        // As in getInt, negatives give the default, and digit strings beyond long range make
        // parseLong throw.
        if (type == null || type.equals("null") || TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
            return j;
        }
        return Long.parseLong(type);
    }

    protected String getString(String str, String str2, String str3) {
        String type = sContext.getContentResolver().getType(Uri.parse(SpKitConstants.baseUri + "/" + str + "/string/" + str2));
        if (type == null || type.equals("null")) {
            return str3;
        }
        // An empty string comes back as the default, so a stored "" cannot be told apart from a
        // missing key.
        if (TextUtils.isEmpty(type)) {
            return str3;
        }
        return type;
    }

    /**
     * Synchronized on this client, so puts from one instance reach the provider one at a time.
     */
    protected synchronized void putBoolean(String str, String str2, Boolean bool) {
        ContentResolver contentResolver = sContext.getContentResolver();
        Uri parse = Uri.parse(SpKitConstants.baseUri + "/" + str + "/boolean/" + str2);
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", bool);
        contentResolver.update(parse, contentValues, null, null);
    }

    protected synchronized void putInt(String str, String str2, Integer num) {
        ContentResolver contentResolver = sContext.getContentResolver();
        Uri parse = Uri.parse(SpKitConstants.baseUri + "/" + str + "/int/" + str2);
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", num);
        contentResolver.update(parse, contentValues, null, null);
    }

    protected synchronized void putLong(String str, String str2, Long l) {
        ContentResolver contentResolver = sContext.getContentResolver();
        Uri parse = Uri.parse(SpKitConstants.baseUri + "/" + str + "/long/" + str2);
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", l);
        contentResolver.update(parse, contentValues, null, null);
    }

    protected synchronized void putString(String str, String str2, String str3) {
        ContentResolver contentResolver = sContext.getContentResolver();
        Uri parse = Uri.parse(SpKitConstants.baseUri + "/" + str + "/string/" + str2);
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", str3);
        contentResolver.update(parse, contentValues, null, null);
    }

    protected void remove(String str, String str2) {
        // Deletes through the long path segment, whatever type the key holds.
        sContext.getContentResolver().delete(Uri.parse(SpKitConstants.baseUri + "/" + str + "/long/" + str2), null, null);
    }

    public static void init(Context context) {
        if (sContext == null) {
            sContext = context;
            SpKitConstants.authority = sContext.getPackageName() + ".spkit";
            SpKitConstants.baseUri = "content://" + SpKitConstants.authority;
        }
    }
}
