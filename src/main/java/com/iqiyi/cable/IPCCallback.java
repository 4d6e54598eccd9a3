/*
 * Hand-written Binder interface for passing an IPCCallbackResult to another process. Stub is the
 * receiving side: it decodes the single transaction in onTransact and calls notifyResult. Proxy2
 * is the sending side, which asInterface returns for a binder that lives in another process. Each
 * request carries the interface token, then a 1 or 0 presence int and, after a 1, the result.
 */
package com.iqiyi.cable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCCallback extends IInterface {
    void notifyResult(IPCCallbackResult callbackResult) throws RemoteException;

    abstract class Stub extends Binder implements IPCCallback {
        /**
         * Stub and Proxy2 both use this code, so they must agree on it and on DESCRIPTOR.
         */
        private static final int TRANSAVTION_NOTIFT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 0;

        private static final String DESCRIPTOR = "com.iqiyi.cable.IPCCallback";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it directly, so asInterface skips parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPCCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IPCCallback))) {
                return ((IPCCallback) iin);
            }

            return new IPCCallback.Stub.Proxy2(obj);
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
                case TRANSAVTION_NOTIFT_RESULT: {
                    // Throws SecurityException when the caller wrote a different interface token.
                    data.enforceInterface(DESCRIPTOR);
                    IPCCallbackResult _arg0;

                    // A 0 flag delivers null to notifyResult.
                    if ((0 != data.readInt())) {
                        _arg0 = IPCCallbackResult.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.notifyResult(_arg0);

                    // Lets the proxy's readException complete without throwing.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static class Proxy2 implements IPCCallback {
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyResult(IPCCallbackResult callbackResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if ((null != callbackResult)) {
                        data.writeInt(1);
                        callbackResult.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flag 0 makes the call synchronous: the caller blocks until the remote
                    // notifyResult returns.
                    mRemote.transact(Stub.TRANSAVTION_NOTIFT_RESULT, data, reply, 0);
                    reply.readException();
                } finally {
                    // The parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
