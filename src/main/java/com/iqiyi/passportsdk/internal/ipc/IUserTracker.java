/*
 * Defines the binder contract a client in another process uses to register and unregister a
 * user-change callback, in the shape of an AIDL interface. Stub.asInterface returns the local
 * object when the binder lives in the same process and otherwise wraps it in a Proxy. The Proxy
 * writes the interface token and the callback's binder into a Parcel, and the service side's
 * onTransact checks the token, reads the binder back and dispatches by transaction code.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The user tracker service's binder: callbacks start and stop hearing about user changes. */
public interface IUserTracker extends IInterface {
    String DESCRIPTOR = "com.iqiyi.passportsdk.internal.ipc.IUserTracker";

    void startTracking(IUserTrackerCb callback) throws RemoteException;

    void stopTracking(IUserTrackerCb callback) throws RemoteException;

    abstract class Stub extends Binder implements IUserTracker {
        /**
         * These codes are the wire contract: client and service must number the methods the same
         * way, so reordering or inserting one breaks calls between processes built from different
         * code.
         */
        static final int TRANSACTION_startTracking = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopTracking = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUserTracker asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // marshalling; otherwise every call goes through a Proxy parcel.
            return local instanceof IUserTracker ? (IUserTracker) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_startTracking || code == TRANSACTION_stopTracking) {
                data.enforceInterface(DESCRIPTOR);
                IUserTrackerCb callback = IUserTrackerCb.Stub.asInterface(data.readStrongBinder());
                if (code == TRANSACTION_startTracking) {
                    startTracking(callback);
                } else {
                    stopTracking(callback);
                }
                // Pairs with reply.readException in the Proxy, which rethrows on the caller's side
                // an exception the Stub wrote in place of this.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUserTracker {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startTracking(IUserTrackerCb callback) throws RemoteException {
                call(TRANSACTION_startTracking, callback);
            }

            @Override
            public void stopTracking(IUserTrackerCb callback) throws RemoteException {
                call(TRANSACTION_stopTracking, callback);
            }

            private void call(int code, IUserTrackerCb callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make the call synchronous: the caller blocks until the service has
                    // run startTracking or stopTracking.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
