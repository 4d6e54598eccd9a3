/*
 * Parcelable description of a method call to be made in another process: the target class, an
 * optional proxy class, the Method, its arguments and an extra value. Classes travel as names and
 * are resolved again through ReflectionWrapper on read. The method, arguments and extra go through
 * ParcelPayloadCodec, and argument encoding uses adapters that the codec derives from the method.
 */
package com.iqiyi.apmq.msg;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.ParcelPayloadCodec;
import com.iqiyi.feeds.ReflectionWrapper;

import java.lang.reflect.Method;

public class InvocationPayload implements Parcelable {

    public Class<?> targetClass;
    public Class<?> proxyClass;
    public Method method;
    public Object[] arguments;
    /**
     * The constructor does not set this field; it stays null unless assigned before writing.
     */
    public Object extra;

    /**
     * not instantiable by a developer
     */
    InvocationPayload() {
    }

    public InvocationPayload(@NonNull Class<?> targetClass, @Nullable Class<?> proxyClass,
                             Method method, Object[] arguments) {
        this.targetClass = targetClass;
        this.proxyClass = proxyClass;
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public void readFromParcel(Parcel in) {
        // Field order must mirror writeToParcel exactly: target name, proxy flag and name, method,
        // arguments, extra.
        targetClass = ReflectionWrapper.forName(in.readString()).getClazz();
        proxyClass = in.readInt() != 0 ? ReflectionWrapper.forName(in.readString()).getClazz() : null;
        method = ParcelPayloadCodec.readMethod(in);
        arguments = ParcelPayloadCodec.readObjects(in);
        extra = ParcelPayloadCodec.readObject(in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // targetClass must be non-null here, since getName is called on it.
        dest.writeString(targetClass.getName());
        // An int 1 or 0 marks whether a proxy class name follows, so a null proxyClass round-trips
        // as null.
        if (proxyClass != null) {
            dest.writeInt(1);
            dest.writeString(proxyClass.getName());
        } else {
            dest.writeInt(0);
        }
        ParcelPayloadCodec.writeMethod(dest, method);
        ParcelPayloadCodec.writeObjects(dest, arguments, ParcelPayloadCodec.getParameterAdapters(method));
        ParcelPayloadCodec.writeObjectAnnotated(dest, extra, method);
    }

    /**
     * {@link Parcelable.Creator}
     */
    public static final Parcelable.Creator<InvocationPayload> CREATOR = new Creator<InvocationPayload>() {

        public InvocationPayload createFromParcel(Parcel source) {
            InvocationPayload obj = new InvocationPayload();
            obj.readFromParcel(source);
            return obj;
        }

        public InvocationPayload[] newArray(int size) {
            return new InvocationPayload[size];
        }
    };

}
