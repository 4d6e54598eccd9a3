/*
 * Exposes the message queue through ContentProvider.call. Another process passes a Bundle carrying
 * an MQMessage, an InvocationMessageHandler runs it, and the handler's reply is sent back in a new
 * Bundle. Insert, delete, update and query all throw, so call is the only working entry point.
 */
package com.iqiyi.apmq;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.iqiyi.apmq.msg.MQMessage;
import com.iqiyi.feeds.InvocationMessageHandler;
import com.iqiyi.feeds.MQBundles;
import com.iqiyi.feeds.MessageHandler;

public class MQProvider extends ContentProvider {

    /**
     * One handler per provider instance, shared by every call.
     */
    private MessageHandler handler = new InvocationMessageHandler();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreate() {
        // Nothing needs setting up; returning true lets the system publish the provider.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle call(@NonNull String authority, String method, Bundle bundle) {
        // A call without extras yields a null result rather than an error.
        if (bundle == null) {
            return null;
        }

        MQMessage message = MQBundles.getMessage(bundle);
        // A bundle that holds no MQMessage is treated as a caller error and throws back to the
        // caller.
        if (message == null) {
            throw new IllegalArgumentException("MQMessage cannot be null");
        }

        Bundle result = new Bundle();
        // The method name is ignored; the reply depends only on the message.
        MQBundles.putReply(result, handler.handle(message));
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /********** unsupported **********/

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("delete not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update not supported");
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("query not supported");
    }

}
