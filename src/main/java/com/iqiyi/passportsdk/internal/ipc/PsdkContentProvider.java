/*
 * Serves the current user across processes through the content provider call mechanism.
 * getUserInfo, run in any process, sends the getUserInfo method to this provider's authority;
 * call, run in the provider's process, puts the session's current user into a Bundle under
 * KEY_USER_INFO. The query, insert, update and delete paths return nothing, so call is the only
 * channel that carries data.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.UserSessionManager;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Lets a process where the passport was not started read the current user from the process that
 * holds it (the one this provider runs in).
 */
public class PsdkContentProvider extends ContentProvider {

    private static final String METHOD_GET_USER_INFO = "getUserInfo";
    private static final String KEY_USER_INFO = "userinfo";

    private static Uri getUri(Context context) {
        // The authority must match the one the provider is declared under for this package, or the
        // resolver finds no provider and call throws.
        return Uri.parse("content://" + context.getPackageName() + ".psdk.provider");
    }

    /** The current user, or a logged-out one when the provider can't be reached. */
    public static UserInfo getUserInfo() {
        Context context = PassportFacade.getAppContext();
        if (context != null) {
            try {
                Bundle result = context.getContentResolver().call(getUri(context), METHOD_GET_USER_INFO, null, null);
                if (result != null) {
                    // The Bundle arrives unmarshalled from another process; without UserInfo's
                    // class loader getParcelable may not find the UserInfo class.
                    result.setClassLoader(UserInfo.class.getClassLoader());
                    UserInfo info = result.getParcelable(KEY_USER_INFO);
                    if (info != null) {
                        return info;
                    }
                }
            } catch (RuntimeException e) {
                // no provider process to ask
            }
        }
        return new UserInfo();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_GET_USER_INFO.equals(method)) {
            return null;
        }
        Bundle bundle = new Bundle();
        // A null current user goes in as null, and getUserInfo then falls back to a new,
        // logged-out UserInfo.
        bundle.putParcelable(KEY_USER_INFO, UserSessionManager.getInstance().getCurrentUser());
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
