/*
 * Carries a Parcelable message or reply through a Bundle in two parts. The object is flattened
 * into a byte array under key, and its MQContext, when present, is stored as a binder under
 * binderKey. readParcelable reverses this: it rebuilds the object from the bytes, then reattaches
 * a context proxy made from the binder. Writer and reader must use the same pair of keys.
 */
package com.iqiyi.news;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.news.mq.MQBinderContext;
import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;

/**
 * Puts a message or reply in a bundle as parcel bytes, and its context (a binder, which parcel
 * bytes cannot hold) beside it under its own key.
 */
public final class MQBundleHelper {

    private MQBundleHelper() {
    }

    public static void writeParcelable(Bundle bundle, String key, String binderKey, Parcelable value) {
        Parcel out = Parcel.obtain();
        try {
            // writeParcelable records the value's class before its fields, which lets
            // readParcelable find the matching creator later.
            out.writeParcelable(value, 0);
            bundle.putByteArray(key, out.marshall());
        } finally {
            out.recycle();
        }
        // Only an MQMessage's sender context and an MQReply's context are carried; any other
        // Parcelable is stored as bytes alone.
        MQContext context = value instanceof MQMessage ? ((MQMessage) value).senderContext
                : value instanceof MQReply ? ((MQReply) value).mqContext : null;
        if (context != null) {
            bundle.putBinder(binderKey, context.asBinder());
        }
    }

    public static Parcelable readParcelable(Bundle bundle, String key, String binderKey) {
        byte[] bytes = bundle.getByteArray(key);
        if (bytes == null) {
            return null;
        }
        Parcelable value;
        Parcel in = Parcel.obtain();
        try {
            in.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound before
            // reading.
            in.setDataPosition(0);
            // Uses the class loader of this class to resolve the value's class; for empty or
            // unknown data the result may be null.
            value = in.readParcelable(MQBundleHelper.class.getClassLoader());
        } finally {
            in.recycle();
        }
        // When no binder was stored, the context field stays as parsing left it.
        IBinder binder = bundle.getBinder(binderKey);
        if (binder != null) {
            if (value instanceof MQMessage) {
                ((MQMessage) value).senderContext = MQBinderContext.asInterface(binder);
            } else if (value instanceof MQReply) {
                ((MQReply) value).mqContext = MQBinderContext.asInterface(binder);
            }
        }
        return value;
    }
}
