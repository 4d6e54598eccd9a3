/*
 * Binder callback interface through which a location update, a location string and an extra
 * string, is delivered across processes. Stub receives transaction code 1, reads the two strings
 * in order and calls onLocationUpdate. Proxy sends from the other side, writing the token and both
 * strings to a parcel and making a blocking transact call. Stub.asInterface chooses between them:
 * a binder local to this process is returned as itself, and any other is wrapped in a Proxy.
 */
package com.iqiyi.feeds.qigsaw.bdloc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.Keep;

@Keep
public interface ICallbackInterface extends IInterface {
    void onLocationUpdate(String location, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ICallbackInterface {
        private static final String DESCRIPTOR = "com.iqiyi.feeds.qigsaw.bdloc.ICallbackInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null; a binder that resolves locally is returned as-is, avoiding
         * parceling, and a remote binder becomes a Proxy.
         */
        public static ICallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof ICallbackInterface ? (ICallbackInterface) iin : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order must match the Proxy's write order, location then extra, or
                    // the values swap.
                    String location = data.readString();
                    String extra = data.readString();
                    this.onLocationUpdate(location, extra);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static class Proxy implements ICallbackInterface {
            /**
             * Remote binder that every proxied call is sent through.
             */
            IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onLocationUpdate(String location, String extra) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(location);
                    _data.writeString(extra);
                    // Flags 0 makes this a blocking two-way call that waits for the reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows an exception recorded in the reply; after writeNoException on the
                    // Stub side it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
