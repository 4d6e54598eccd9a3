/*
 * Shared codec that defers entirely to Parcel.writeValue and readValue, so it handles only the
 * types those methods support.
 */
package com.iqiyi.apmq.codec;

import android.os.Parcel;
import android.support.annotation.NonNull;

public class DefaultContentAdapter implements MQContentAdapter<Object> {

    public static final DefaultContentAdapter INSTANCE = new DefaultContentAdapter();

    /**
     * {@inheritDoc}
     */
    @Override
    public Object decode(@NonNull Parcel in) {
        // Decoding resolves classes with this adapter's own loader, which Parcelable values need.
        return in.readValue(DefaultContentAdapter.class.getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(@NonNull Parcel out, @NonNull Object t) {
        out.writeValue(t);
    }
}
