/*
 * Codec that sends only an object's class name: encode writes the name, and decode builds a new
 * object from it via ReflectionWrapper, so no field values travel.
 */
package com.iqiyi.apmq.codec;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.iqiyi.feeds.ReflectionWrapper;

public class SimpleContentAdapter<T> implements MQContentAdapter<T> {


    /**
     * {@inheritDoc}
     */
    @Override
    public T decode(@NonNull Parcel in) {
        String clazzName = in.readString();
        Object object = ReflectionWrapper.forName(clazzName).instantiate();
        // Throws IllegalStateException when no object could be built from the name.
        if (object == null) {
            throw new IllegalStateException("SimpleContentAdapter ERROR!");
        }
        return (T) object;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(@NonNull Parcel out, @NonNull T t) {
        out.writeString(t.getClass().getName());
    }

}
