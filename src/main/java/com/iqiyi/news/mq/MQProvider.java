/*
 * Content provider used as the meeting point for cross-process messaging: a caller invokes call
 * with METHOD_CONNECT and a message packed in a Bundle, and gets back a Bundle holding a reply
 * whose context it can talk to. Standard data operations are refused by throwing
 * UnsupportedOperationException, so the provider serves only as this connection endpoint.
 */
package com.iqiyi.news.mq;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.iqiyi.news.MQBundleHelper;
import com.iqiyi.news.MQContext;
import com.iqiyi.news.MQManager;
import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;
import com.iqiyi.news.mq.util.ProcessUtil;

public abstract class MQProvider extends ContentProvider {

    public static final String METHOD_CONNECT = "METHOD_CONNECT";
    public static final String EXTRA_PARAMS = "EXTRA_PARAMS";
    public static final String EXTRA_BINDER = "EXTRA_BINDER";
    public static final String EXTRA_REPLY = "EXTRA_REPLY";

    /**
     * Returns the manager's local context only when the message targets the process this code runs
     * in; otherwise null, which subclasses may replace.
     */
    public MQContext getMQContext(@NonNull MQMessage msg) {
        boolean isSameProcess = ProcessUtil.getCurrentProcess().equals(msg.targetProcess);
        return isSameProcess ? MQManager.getInstance().getLocalContext() : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("query not supported");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update not supported");
    }

    @Override
    public Bundle call(@NonNull String method, String arg, Bundle param) {
        if (METHOD_CONNECT.equals(method)) {
            // The message is read with EXTRA_PARAMS and EXTRA_BINDER, the same binder key used to
            // write the reply below.
            MQMessage msg = param != null ? (MQMessage) MQBundleHelper.readParcelable(param, EXTRA_PARAMS, EXTRA_BINDER) : null;
            if (msg == null) {
                throw new IllegalArgumentException("MQMessage cannot be null");
            }
            // Code 1 means connected even when getMQContext yields null, so a null context can
            // come back with a success code.
            MQReply reply = new MQReply(1, "connected");
            reply.mqContext = getMQContext(msg);
            param = new Bundle();
            MQBundleHelper.writeParcelable(param, EXTRA_REPLY, EXTRA_BINDER, reply);
            return param;
        }
        // Any other method name gets a null Bundle.
        return null;
    }

}
