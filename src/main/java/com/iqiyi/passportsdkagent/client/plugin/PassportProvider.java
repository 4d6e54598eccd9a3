/*
 * Shares the current UserInfo across processes through a content provider. call answers the method
 * name getUserInfo with a Bundle holding PassportStore's user under the key userInfo. The static
 * getUserInfo reads that Bundle back through the authority com.iqiyi.passport.feeds. Only call
 * does work; the query, getType, insert, delete and update overrides all throw
 * UnsupportedOperationException.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.PassportStore;
import com.iqiyi.passportsdk.model.UserInfo;

@Deprecated
public class PassportProvider extends ContentProvider {

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if ("getUserInfo".equals(method)) {
            UserInfo loginUserInfo = PassportStore.getUserInfo();
            Bundle bundle = new Bundle();
            bundle.putParcelable("userInfo", loginUserInfo);
            return bundle;
        }
        // Any other method name gets the ContentProvider default behaviour.
        return super.call(method, arg, extras);
    }

    public static UserInfo getUserInfo(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = resolver.acquireContentProviderClient(Uri.parse("content://com.iqiyi.passport.feeds"));
        // The client is closed in finally on every path; a RemoteException is printed and an empty
        // UserInfo returned.
        try {
            Bundle dd = client.call("getUserInfo", null, null);
            UserInfo XXX = dd.getParcelable("userInfo");
            return XXX;
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            client.close();
        }
        return new UserInfo();
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here; call reads from PassportStore only when asked.
        return false;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
