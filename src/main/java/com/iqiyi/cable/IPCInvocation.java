/*
 * Parcelable description of a method call to run in another process: implementation class name,
 * method name, arguments, their parameter types and an optional binder. obtain takes an instance
 * from a synchronized pool that holds at most three, and recycle clears the instance and returns
 * it there. The Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.iqiyi.cable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import com.iqiyi.feeds.CableParcel;

public class IPCInvocation extends CableParcel implements Parcelable {
    private String    implClassName;
    private IBinder   binder;
    private String    methodName;
    private Class<?>[] paramTypes;
    private Object[]  args;

    private IPCInvocation() {}

    protected IPCInvocation(Parcel in) {
        // Arguments come first and go through CableParcel's flag-and-value helper; isDirectFlag is
        // checked only after that helper has run.
        args = (Object[]) readFlagAndValue(in);
        implClassName = in.readString();
        methodName = in.readString();
        // Parameter types travel only with a non-empty argument array, so a call sent with zero
        // args arrives with null paramTypes even if the sender set an empty array.
        if (hasArgs()) {
            paramTypes = (Class[]) in.readSerializable();
        }
        if (isDirectFlag()) {
            binder = in.readStrongBinder();
        }
    }

    public static IPCInvocation obtain(String implClass, String methodName, Object[] args, Class<?>[] paramTypes) {
        return obtain(implClass, methodName, args, paramTypes, null);
    }

    public static IPCInvocation obtain(String implClass, String methodName, Object[] args, Class<?>[] paramTypes, IBinder binder) {
        // acquire returns null while the pool is empty, and then a fresh instance is made.
        IPCInvocation it = sPool.acquire();
        if (it == null) {
            it = new IPCInvocation();
        }

        it.implClassName = implClass;
        it.methodName = methodName;
        it.args = args;
        it.paramTypes = paramTypes;
        it.binder = binder;

        return it;
    }

    private boolean hasArgs() {
        return args != null && args.length > 0;
    }

    public void recycle() {
        // writeToParcel only ever sets the direct flag, so the flags are reset here before the
        // instance can be reused.
        resetFlags();

        implClassName = null;
        methodName = null;
        args = null;
        paramTypes = null;
        binder = null;
        // Call once per obtain: releasing an instance already in the pool throws
        // IllegalStateException, and one released into a full pool is dropped.
        sPool.release(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object[] getArgs() {
        return args;
    }

    public String getImplClassName() {
        return implClassName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class<?>[] getParamTypes() {
        return paramTypes;
    }

    public IBinder getBinder() {
        return binder;
    }

    @Override
    public String toString() {
        return "IPCInvocation{" +
                "mImplClassName='" + implClassName + '\'' +
                ", mMethodName='" + methodName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marks that a strong binder follows at the end of the parcel; the flag stays set until
        // recycle.
        if (binder != null) {
            setDirectFlag();  // indicator binder exists
        }

        writeFlagAndValue(dest, args);
        dest.writeString(implClassName);
        dest.writeString(methodName);
        if (hasArgs()) {
            dest.writeSerializable(paramTypes);
        }


        if (isDirectFlag()) {
            dest.writeStrongBinder(binder);
        }
    }

    public static final Parcelable.Creator<IPCInvocation> CREATOR = new Creator<IPCInvocation>() {
        @Override
        public IPCInvocation createFromParcel(Parcel source) {
            return new IPCInvocation(source);
        }

        @Override
        public IPCInvocation[] newArray(int size) {
            return new IPCInvocation[size];
        }
    };

    private static final Pools.Pool<IPCInvocation> sPool = new Pools.SynchronizedPool<IPCInvocation>(3);
}
