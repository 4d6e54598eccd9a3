/*
 * Content provider that hands out this process's binder: a ContentResolver query on its URI
 * returns a Cursor that CursorBinderExtractor builds from CableBinderHolder's binder. getUri
 * derives that URI from a process name, using the bare package for the main process and a
 * sanitised process suffix otherwise; it reads CableContext, which onCreate initialises. Only
 * query is supported and the other operations throw. The thirty empty subclasses P0 to P29 share
 * this behaviour under distinct class names.
 */
package com.iqiyi.cable;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.feeds.CableContext;
import com.iqiyi.feeds.CableBinderHolder;
import com.iqiyi.feeds.CursorBinderExtractor;
import com.iqiyi.feeds.ProcessUtils;

@SuppressLint("Registered")
public class CableProvider extends ContentProvider {
    /**
     * Formatted with the package name first and the child-process alias second.
     */
    private static final String CONTENT_URI_SUB  = "content://%s.cable.%s/bridge";
    private static final String CONTENT_URI_MAIN = "content://%s.cable/bridge";

    /**
     * Keeps the text after the last colon and turns dots into underscores, e.g. "app.pkg:web.core"
     * becomes "web_core"; a name without a colon is kept whole, so "a.b" becomes "a_b".
     */
    private static String getSimpleProcessNameAlias(String processName) {
        if (processName.contains(":")) {
            processName = processName.substring(processName.lastIndexOf(":") + 1);
        }

        if (processName.contains(".")) {
            // The dot is escaped because replaceAll takes a regular expression, where a bare dot
            // would match every character.
            processName = processName.replaceAll("\\.", "_");
        }

        return processName;
    }

    /**
     * @param processName name of a process, can be main process or child process.
     *                    the main process maps to "content://<package>.cable/bridge",
     *                    a child process "<package>:<name>" maps to "content://<package>.cable.<name>/bridge"
     * @return an uri used for query by ContentResolver
     */
    public static Uri getUri(String processName) {
        // Stays null for the main process, which then selects CONTENT_URI_MAIN; an empty alias, as
        // from a name ending in a colon, selects it too.
        String alias = null;
        if (!ProcessUtils.isPackageName(CableContext.getContext(), processName)) {
            alias = getSimpleProcessNameAlias(processName);
        }

        String pkg = CableContext.getContext().getPackageName();

        return Uri.parse(TextUtils.isEmpty(alias) ?
                String.format(CONTENT_URI_MAIN, pkg)
                : String.format(CONTENT_URI_SUB, pkg, alias));
    }

    public CableProvider() {}

    @Override
    public boolean onCreate() {
        // Initialises CableContext with the provider's context, which getUri reads back through
        // CableContext.getContext().
        CableContext.init(getContext());
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Writes and type lookups are not part of the bridge and are rejected.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
       // URI, projection, selection and sort order are ignored; each query answers with the
       // holder's current binder wrapped in a Cursor.
       return CursorBinderExtractor.extract(CableBinderHolder.getBinder());
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Keep public static class P0 extends CableProvider {}
    @Keep public static class P1 extends CableProvider {}
    @Keep public static class P2 extends CableProvider {}
    @Keep public static class P3 extends CableProvider {}
    @Keep public static class P4 extends CableProvider {}
    @Keep public static class P5 extends CableProvider {}
    @Keep public static class P6 extends CableProvider {}
    @Keep public static class P7 extends CableProvider {}
    @Keep public static class P8 extends CableProvider {}
    @Keep public static class P9 extends CableProvider {}
    @Keep public static class P10 extends CableProvider {}
    @Keep public static class P11 extends CableProvider {}
    @Keep public static class P12 extends CableProvider {}
    @Keep public static class P13 extends CableProvider {}
    @Keep public static class P14 extends CableProvider {}
    @Keep public static class P15 extends CableProvider {}
    @Keep public static class P16 extends CableProvider {}
    @Keep public static class P17 extends CableProvider {}
    @Keep public static class P18 extends CableProvider {}
    @Keep public static class P19 extends CableProvider {}
    @Keep public static class P20 extends CableProvider {}
    @Keep public static class P21 extends CableProvider {}
    @Keep public static class P22 extends CableProvider {}
    @Keep public static class P23 extends CableProvider {}
    @Keep public static class P24 extends CableProvider {}
    @Keep public static class P25 extends CableProvider {}
    @Keep public static class P26 extends CableProvider {}
    @Keep public static class P27 extends CableProvider {}
    @Keep public static class P28 extends CableProvider {}
    @Keep public static class P29 extends CableProvider {}
}
