/*
 * Defines the one-method Binder contract the location service uses to push coordinates back. A
 * proxy parcels longitude and latitude as strings and sends them in a two-way transaction. The
 * Stub's onTransact checks the token, reads the strings back in the same order and calls
 * onLocationUpdate. asInterface returns the local Stub in the same process and a proxy otherwise.
 */
package com.iqiyi.news.plugin.baiduloc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.Keep;

@Keep
public interface ICallbackInterface extends IInterface {

    abstract class Stub extends Binder implements ICallbackInterface {

        static class CallbackInterfaceProxy implements ICallbackInterface {
            IBinder binder;

            CallbackInterfaceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onLocationUpdate(String longitude, String latitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Longitude is written before latitude, and onTransact reads them in that same
                    // order; changing the order on one side would swap the values.
                    _data.writeString(longitude);
                    _data.writeString(latitude);
                    // Flags 0 wait for the reply, so the sender blocks until onLocationUpdate
                    // returns; readException rethrows any exception it reported.
                    binder.transact(TRANSACTION_onLocationUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        private static final String DESCRIPTOR = "com.iqiyi.news.plugin.baiduloc.ICallbackInterface";

        /**
         * The only method code; sender and receiver must both map onLocationUpdate to
         * FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onLocationUpdate = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.iqiyi.news.plugin.baiduloc.ICallbackInterface
         * interface,
         * generating a proxy if needed.
         */
        public static ICallbackInterface asInterface(IBinder obj) {
            // A null binder yields null, not a proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof com.iqiyi.news.plugin.baiduloc.ICallbackInterface))) {
                return ((ICallbackInterface) iin);
            }
            return new CallbackInterfaceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onLocationUpdate: {
                    // Rejects a call whose interface token differs from DESCRIPTOR with a
                    // SecurityException before any string is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onLocationUpdate(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onLocationUpdate(String longitude, String latitude) throws RemoteException;
}
