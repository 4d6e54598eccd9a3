/*
 * Stores MQMessage and MQReply objects in Bundles as byte arrays. putValue writes the value into a
 * Parcel and marshals it to bytes, and getValue unmarshals those bytes and reads the value back
 * with this module's class loader. Messages use the key EXTRA_PARAMS and replies use EXTRA_REPLY,
 * so both ends must share these keys.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.os.Parcel;

import com.iqiyi.apmq.msg.MQMessage;
import com.iqiyi.apmq.msg.MQReply;

public final class MQBundles {

    public static MQMessage getMessage(Bundle bundle) {
        if (bundle != null) {
            return (MQMessage) getValue(bundle, "EXTRA_PARAMS");
        }
        return null;
    }

    public static Object getValue(Bundle bundle, String key) {
        byte[] bytes = bundle.getByteArray(key);
        // A missing key gives null rather than an exception.
        if (bytes == null) {
            return null;
        }

        Parcel in = Parcel.obtain();
        try {
            in.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it must be rewound before readValue.
            in.setDataPosition(0);

            return in.readValue(ParcelPayloadCodec.class.getClassLoader());
        } finally {
            // Recycling in finally returns the pooled Parcel even when reading throws.
            in.recycle();
        }
    }

    public static void putMessage(Bundle bundle, MQMessage message) {
        if (bundle != null) {
            putValue(bundle, "EXTRA_PARAMS", message);
        }
    }

    public static void putReply(Bundle bundle, MQReply reply) {
        putValue(bundle, "EXTRA_REPLY", reply);
    }

    public static void putValue(Bundle bundle, String key, Object value) {
        Parcel out = Parcel.obtain();
        byte[] bytes;
        try {
            // writeValue accepts only types Parcel supports, such as Parcelable; any other type
            // throws here.
            out.writeValue(value);
            bytes = out.marshall();
        } finally {
            // The bytes are taken before recycle, so they stay valid after the Parcel goes back to
            // the pool.
            out.recycle();
        }

        bundle.putByteArray(key, bytes);
    }

    public static MQReply getReply(Bundle bundle) {
        return (MQReply) getValue(bundle, "EXTRA_REPLY");
    }
}
