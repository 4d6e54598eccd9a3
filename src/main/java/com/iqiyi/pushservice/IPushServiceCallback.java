/*
 * Defines a one-method Binder callback that hands a Bundle across processes using the Stub/Proxy
 * pattern. Stub is the receiving side: onTransact checks the interface token, decodes the optional
 * Bundle and calls response on the local implementation. Proxy is the sending side: it encodes the
 * same layout and fires a one-way transaction. asInterface chooses between the two for a given
 * binder.
 */
package com.iqiyi.pushservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushServiceCallback extends IInterface {
    public void response(Bundle data) throws RemoteException;

    public static abstract class Stub extends Binder implements IPushServiceCallback {
        private static final String DESCRIPTOR = "com.iqiyi.pushservice.IPushServiceCallback";

        /**
         * Proxy sends this code and onTransact matches it, so both sides must use the same value.
         */
        static final int TRANSACTION_response = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface find this object through
            // queryLocalInterface when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPushServiceCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPushServiceCallback))) {
                return ((IPushServiceCallback) iin);
            }
            // A binder with no local match is wrapped, so each call goes through a parcel.
            return new IPushServiceCallback.Stub.Proxy(obj);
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
                case TRANSACTION_response: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // Presence flag: 0 decodes as a null Bundle, and any other value means Bundle
                    // data follows. This matches the 1 or 0 that Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.response(_arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IPushServiceCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void response(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply means the call returns without waiting, so no
                    // result or remote exception comes back.
                    mRemote.transact(Stub.TRANSACTION_response, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even when transact throws, so the pooled parcel is always returned.
                    _data.recycle();
                }
            }
        }
    }
}
