/*
 * Server-side Binder base for the cache service. Subclasses supply putCache and getCacheCount.
 * onTransact unpacks each call from the request parcel, invokes the matching method, and writes
 * the result into the reply.
 */
package com.iqiyi.news.network.cache.aidl;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICacheServiceAidlInterface$Stub
        extends Binder
        implements ICacheServiceAidlInterface {
    public ICacheServiceAidlInterface$Stub() {
        // Registering itself under this descriptor lets queryLocalInterface with the same string
        // return this object directly to callers in the same process.
        this.attachInterface(this, "ICacheServiceAidlInterface");
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel reply, int flags)
            throws RemoteException {
        boolean z = true;
        switch (i) {
            // Answers a descriptor query by writing the interface name, without checking any
            // header.
            case 1598968902: {
                reply.writeString("ICacheServiceAidlInterface");
                return z;
            }
            case 1: {
                parcel.enforceInterface("ICacheServiceAidlInterface");
                // Arguments are read in a fixed order: int, long, boolean sent as an int (nonzero
                // is true), float, double, string. The caller must write them in exactly this
                // order.
                this.putCache(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0 ? z : false, parcel.readFloat(), parcel.readDouble(), parcel.readString());
                reply.writeNoException();
                return z;
            }
            case 2: {
                parcel.enforceInterface("ICacheServiceAidlInterface");
                int count = this.getCacheCount();
                reply.writeNoException();
                reply.writeInt(count);
                return z;
            }
        }
        // Any other code goes to Binder's default handling.
        return super.onTransact(i, parcel, reply, flags);
    }
}
