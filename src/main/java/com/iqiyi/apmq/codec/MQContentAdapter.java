/*
 * Codec contract: encode writes a value into a Parcel, and decode reads it back in the same order.
 */
package com.iqiyi.apmq.codec;

import android.os.Parcel;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public interface MQContentAdapter<T> {

    Object decode(@NonNull Parcel in);

    void encode(@NonNull Parcel out, @NonNull T t);

}
